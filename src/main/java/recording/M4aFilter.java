/*
 * Accepts files whose names end in ".m4a". The match is case-sensitive, so ".M4A" is rejected.
 */
package recording;

import java.io.File;
import java.io.FileFilter;

/**
 * Accept all {@code .m4a} files.
 */
public final class M4aFilter implements FileFilter {
    @Override
    public final boolean accept(final File file) {
        return file.getName().endsWith(".m4a");
    }
}
