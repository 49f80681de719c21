package unnamed;

import android.content.Context;

import com.galsavo.offlinesurveys.OfflineSurveys;

import java.util.Collections;

/**
 * The kiosk screen's counts (complete, total, synced, size as the survey row shows them), the
 * licence watch while it is shown, and the rule of MainActivity.openOfflineSurvey: a locked survey
 * with responses still stored does not start. An unlocked survey closes the screen.
 */
public class LockScreenPresenterImpl implements LockScreenPresenter {

    public final LockScreenView view;
    public final RecordDao surveyStore;
    public final RecordDao responseStore;
    public final SyncNotifier notifier;
    public final CacheStore cacheStore;
    public Survey survey;

    public LockScreenPresenterImpl(Context context, Survey survey, LockScreenView view, RecordDao surveyStore,
                                   RecordDao responseStore, SyncNotifier notifier) {
        this.survey = survey;
        this.view = view;
        this.surveyStore = surveyStore;
        this.responseStore = responseStore;
        this.notifier = notifier;
        this.cacheStore = OfflineSurveys.getInstance().getAppComponent().getCacheStore();
    }

    @Override
    public void start() {
        notifier.setSurveys(Collections.singletonList(survey));
    }

    @Override
    public void stop() {
        notifier.release();
    }

    @Override
    public void refresh() {
        survey = surveyStore.resolveSurvey(survey);
        if (survey == null || !survey.isLocked()) {
            view.close();
            return;
        }
        int total = responseStore.countAllResponses(survey);
        int incomplete = responseStore.countIncompleteResponses(survey);
        int size = survey.hasCache() ? cacheStore.getSizeKb(survey) : 0;
        view.showCounts(total - incomplete, total, survey.getSyncedCount(), size);
    }

    @Override
    public void onSurveyUpdated() {
        refresh();
    }

    @Override
    public boolean canTakeSurvey() {
        survey = surveyStore.resolveSurvey(survey);
        if (survey.isLocked() && responseStore.countAllResponses(survey) > 0) {
            view.showUnsyncedSurveyError();
            return false;
        }
        return true;
    }
}
