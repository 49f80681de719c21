package unnamed;

/** A running caching job, as CacheSurveyActivity sees it. */
public interface CacheTask {
    void cancel();
    void release();
}
