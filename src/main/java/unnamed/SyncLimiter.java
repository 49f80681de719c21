package unnamed;

/**
 * The free sync limit: a survey without a Pro licence may sync FREE_SYNC_LIMIT responses in all
 * (its synced count); a Pro licence has no limit.
 */
public class SyncLimiter {

    public static final int FREE_SYNC_LIMIT = 100;

    public boolean isWithinLimit(Survey survey, SyncNotifier notifier) {
        return notifier.isProLicensed(survey) || survey.getSyncedCount() < FREE_SYNC_LIMIT;
    }
}
