/*
 * Shows a grid of pictures for the survey whose id comes in the launching intent, and returns the
 * chosen item to the caller as an activity result. onCreate builds the presenter with a weakly
 * held callback and asks it to fill the grid. Grid taps are passed to the presenter's
 * onPictureSelected. The presenter answers through WeakActivityCallback: deliverResult finishes
 * with RESULT_OK and showTitle sets the dialog title. If the presenter reports that nothing was
 * loaded, the activity finishes with RESULT_CANCELED.
 */
package com.galsavo.offlinesurveys.picMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.activites.BaseDialogActivity;

import java.lang.ref.WeakReference;

import unnamed.LayoutIds;
import unnamed.PicMenuPresenter;
import unnamed.PicMenuPresenterImpl;
import unnamed.PicMenuView;
import unnamed.Survey;
import unnamed.ViewIds;

public class PicMenuActivity extends BaseDialogActivity {

    /**
     * Created in onCreate before the grid is wired. The click listener reaches it through
     * getMenuHelper.
     */
    public PicMenuPresenter menuHelper;

    private void cancelPicking() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void finishWithResult(Intent intent) {
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.prompt_pic_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.menuHelper = new PicMenuPresenterImpl(
                new WeakActivityCallback(this),
                OfflineSurveys.getInstance().getAppComponent().cacheStore()
        );

        Intent intent = getIntent();
        // A missing extra reads as -1. Any negative id therefore finishes at once without calling
        // setResult, which leaves Android's default result of RESULT_CANCELED.
        Long surveyId = getIntent().getLongExtra("surveyId", -1);
        if (surveyId < 0) {
            finish();
            return;
        }
        Survey survey = OfflineSurveys.getInstance().getAppComponent().recordDao().findById(surveyId);
        GridView gridView = findViewById(ViewIds.std_image_gridview);
        // The presenter's boolean picks the path: true attaches the click listener, false cancels
        // the picking.
        if (menuHelper.loadPictures(getApplicationContext(), intent, survey, gridView)) {
            // pictures were loaded into the grid

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    getMenuHelper(PicMenuActivity.this).onPictureSelected(getApplicationContext(),
                            parent, view, position, id);
                }
            });
        } else {
            // no pictures could be loaded
            cancelPicking();
        }
    }

    /**
     * Swallows the back press by not calling super, so the dialog closes only through a selection
     * result or a cancellation.
     */
    @Override
    public void onBackPressed() {
        // Don't allow back button
    }

    /**
     * Holds the activity through a WeakReference so the presenter does not keep it reachable. When
     * get() returns null, the next call dereferences null; the caught NullPointerException is
     * printed and the request is dropped.
     */
    public static class WeakActivityCallback implements PicMenuView {

        public final WeakReference activityRef;

        public WeakActivityCallback(PicMenuActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void deliverResult(Intent intent) {
            try {
                PicMenuActivity activity = (PicMenuActivity) activityRef.get();
                finishWithIntent(activity, intent);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showTitle(String title) {
            try {
                PicMenuActivity activity = (PicMenuActivity) activityRef.get();
                activity.setTitle(title);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

    }

    public static PicMenuPresenter getMenuHelper(PicMenuActivity instance) {
        return instance.menuHelper;
    }

    public static void finishWithIntent(PicMenuActivity instance, Intent intent) {
        instance.finishWithResult(intent);
    }

}
