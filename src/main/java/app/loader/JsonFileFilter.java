package app.loader;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts files whose names end in ".json". */
public final class JsonFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        // Case-sensitive suffix check, so "a.JSON" is rejected; dir is ignored.
        return name.endsWith(".json");
    }
}
