/*
 * Scrolls a DictionaryController's scroll view smoothly to the top of its translations container,
 * as a Runnable that can be posted and run later.
 */
package app.dictionary;

public final class ScrollToTopRunnable implements Runnable {

    public final app.dictionary.DictionaryController host;

    @Override
    public final void run() {
        host.scrollView.smoothScrollTo(0, host.translationsContainer.getTop());
    }

    public ScrollToTopRunnable(app.dictionary.DictionaryController host) {
        this.host = host;
    }
}
