package galdalia.db.task;

import app.codec.ResultHandler;
import app.news.db.NewsDao;

/**
 * Generic task that removes a database item by ID.
 */
public final class DatabaseIntTask implements Runnable {
    public final NewsRepository dao;

    public final int value;

    public final ResultHandler[] callbacks;

    @Override
    public final void run() {
        NewsDao newsDao = dao.dao;
        int id = value;
        // Deletes by the stored id.
        newsDao.deleteById(id);
        ResultHandler[] callbacks = this.callbacks;
        // The id itself, not a row count, goes to the first handler. An empty array or a null
        // first entry means no callback.
        ResultHandler callback = callbacks.length > 0 ? callbacks[0] : null;
        if (callback != null) {
            callback.onResult(id);
        }
    }

    /**
     * Initializes the task.
     *
     * @param dao       Repository providing the DAO to perform the operation with
     * @param value     Parameter used by the task
     * @param callbacks A ResultHandler to be called after completion.
     */
    public DatabaseIntTask(NewsRepository dao, int value, ResultHandler[] callbacks) {
        this.dao = dao;
        this.value = value;
        this.callbacks = callbacks;
    }
}
