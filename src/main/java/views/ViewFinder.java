package views;

import android.view.View;

/**
 * Child-view lookup for view bindings: the view with the given id under root, or null.
 */
public final class ViewFinder {
    /** Sound effects in assets, played by their 1-based position (GameAudioManager.playSound). */
    public static final String[] soundFiles = {
            "sounds/1.wav", "sounds/2.wav", "sounds/3.wav", "sounds/4.wav", "sounds/5.wav",
            "sounds/6.wav", "sounds/7.wav", "sounds/8.wav", "sounds/9.wav"
    };

    public static ViewFinder instance;

    /** Recordings asked for per page on the Discover screen. */
    public int pageSize = 20;

    public static ViewFinder getInstance() {
        if (instance == null) {
            instance = new ViewFinder();
        }
        return instance;
    }

    public static <T extends View> T findChildViewById(int id, View root) {
        return root.findViewById(id);
    }

    public static <T extends View> T find(int id, View root) {
        return findChildViewById(id, root);
    }

    public static <T extends View> T findView(int id, View root) {
        return findChildViewById(id, root);
    }

    public static <T extends View> T findChildView(int id, View root) {
        return findChildViewById(id, root);
    }

    public static <T extends View> T findById(int id, View root) {
        return findChildViewById(id, root);
    }
}
