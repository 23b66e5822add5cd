package galdalia.db.task;

import app.codec.ResultHandler;

import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import app.news.db.NewsDao;

/**
 * Inserts one news object through the repository's DAO, then hands that same object to the first
 * callback, if there is one.
 */
public final class SpeedyNewsSaveTask implements Runnable {

    public final NewsRepository repository;

    public final SpeedyNewsObject news;

    public final ResultHandler[] callbacks;

    @Override
    public final void run() {
        SpeedyNewsObject o = news;
        NewsRepository newsRepository = repository;
        SpeedyNewsObject[] entities = {o};
        NewsDao newsDao = newsRepository.dao;
        SpeedyNewsObject speedyNewsObject = entities[0];
        newsDao.insertAll(entities);
        ResultHandler[] callbacks = this.callbacks;
        // Only the first handler is used. An empty array or a null first entry skips the callback.
        // The callback runs on this task's thread after the insert returns.
        ResultHandler callback = callbacks.length > 0 ? callbacks[0] : null;
        if (callback != null) {
            callback.onResult(speedyNewsObject);
        }
    }

    /**
     * Creates a SpeedyNewsSaveTask.
     *
     * @param repository The NewsRepository the task will use to insert news items.
     * @param news       The SpeedyNewsObject which will be saved with this task.
     * @param callbacks  ResultHandlers to pass the result to when the work on the task has finished.
     */
    public SpeedyNewsSaveTask(NewsRepository repository, SpeedyNewsObject news, ResultHandler[] callbacks) {
        this.repository = repository;
        this.news = news;
        this.callbacks = callbacks;
    }
}
