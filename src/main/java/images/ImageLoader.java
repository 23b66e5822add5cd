/*
 * Hands out one lazily created, shared ImageLoader; each load(url) call returns a new ImageRequest
 * for that URL.
 */
package images;

/**
 * Loads remote images into views: getInstance().load(url).into(imageView).
 */
public class ImageLoader {

    private static ImageLoader instance;

    /**
     * synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }
}
