#!/usr/bin/env bash
# mvn -Pall: compiles every Java file under src/main/java (the exclude list ignored) with the stand-ins
# under $STUBS, with no cap on
# the number of errors, writes javac's output to $OUT_DIR/all-errors.txt and prints the count of
# errors per folder. Inputs come from the pom as environment variables.
set -uo pipefail
: "${SRC:?}" "${R_DIR:?}" "${CLASSPATH_FILE:?}" "${CLASSES:?}" "${OUT_DIR:?}"
mkdir -p "$OUT_DIR/all-classes" "$OUT_DIR/empty"
{ find "$SRC" -name '*.java'; find "$R_DIR" -name '*.java'; [ -z "${STUBS:-}" ] || [ ! -d "$STUBS" ] || find "$STUBS" -name '*.java'; } > "$OUT_DIR/all-sources.txt"
CP="$(tr ':' '\n' < "$CLASSPATH_FILE" | grep '\.jar$' | tr '\n' ':')$CLASSES"
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 1000000 -sourcepath "$OUT_DIR/empty" \
  -d "$OUT_DIR/all-classes" -cp "$CP" @"$OUT_DIR/all-sources.txt" > "$OUT_DIR/all-errors.txt" 2>&1
errors=$(grep -c ': error: ' "$OUT_DIR/all-errors.txt")
echo "javac errors per folder (all files; details in $OUT_DIR/all-errors.txt):"
grep -oE "^$SRC/[^:]+\.java:[0-9]+: error: " "$OUT_DIR/all-errors.txt" | sed -E "s#^$SRC/##; s#/[^/]+\.java:[0-9]+: error: ##" \
  | sort | uniq -c | sort -k2
echo "javac errors in all: $errors, in $(grep -oE "^$SRC/[^:]+\.java:[0-9]+: error: " "$OUT_DIR/all-errors.txt" | cut -d: -f1 | sort -u | wc -l) files"
