package listener;

/** Bytes done out of the total, while a request uploads or downloads. */
public interface ProgressListener {
    void onProgress(long current, long total);
}
