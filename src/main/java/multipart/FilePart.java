package multipart;

import java.io.File;

/** One file sent as a part of a multipart upload. */
public class FilePart {

    public final File file;

    public FilePart(File file) {
        this.file = file;
    }
}
