package app.profile2;

import java.io.File;
import java.io.FilenameFilter;

/** Files of one kind in a folder: 0 = offline game sessions (*.esi), 1 = pending notifications (*.new). */
public final class FilenameFilter2 implements FilenameFilter {
    public final int kind;

    public FilenameFilter2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(kind == 0 ? ".esi" : ".new");
    }
}
