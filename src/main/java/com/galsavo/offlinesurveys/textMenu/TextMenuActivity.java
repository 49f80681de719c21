/*
 * Shows a modal expandable menu for one survey and returns the user's choice to the caller as an
 * activity result. An ExpandableMenuHandler gets the menu source and a callback that holds this
 * activity weakly. It fills the list in onShow and handles group and child clicks. When it has a
 * result, it calls back to finish with RESULT_OK and the intent. If onShow returns false, the
 * screen closes with RESULT_CANCELED.
 */
package com.galsavo.offlinesurveys.textMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.galsavo.offlinesurveys.OfflineSurveys;
import com.galsavo.offlinesurveys.activites.BaseDialogActivity;

import java.lang.ref.WeakReference;

import unnamed.Survey;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.ExpandableMenuCallbacks;
import unnamed.ExpandableMenuHandler;
import unnamed.MenuResultCallback;

public class TextMenuActivity extends BaseDialogActivity {

  public ExpandableMenuCallbacks presenter;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The handler is built before the survey id check, so it exists even when the screen closes at
    // once.
    presenter = new ExpandableMenuHandler(new ActivityCallback(this),
        OfflineSurveys.getInstance().getAppComponent().getMenuSource());

    Intent startIntent = getIntent();

    Long surveyId = startIntent.getLongExtra("surveyId", -1L);
    if (surveyId < 0) {
      finish();
      return;
    }
    Survey survey = OfflineSurveys.getInstance().getAppComponent().getRecordDao().findById(surveyId);

    ExpandableListView expListView = (ExpandableListView) findViewById(ViewIds.lvExp);
    // Null removes the list's default expand indicator.
    expListView.setGroupIndicator(null);

    if (! presenter.onShow(getApplicationContext(), startIntent, survey, expListView)) {
      cancelAndFinish();
      return;
    }

    expListView.setOnGroupClickListener(
        new ExpandableListView.OnGroupClickListener() {
          @Override
          public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return presenter.onGroupClick(parent, v, groupPosition, id);
          }
        });

    // The expand and collapse listeners do nothing. Whether a group click expands the group is
    // decided by the handler's onGroupClick, since returning true consumes the click.
    expListView.setOnGroupExpandListener(
        new ExpandableListView.OnGroupExpandListener() {
          @Override
          public void onGroupExpand(int groupPosition) {
          }
        });

    expListView.setOnGroupCollapseListener(
        new ExpandableListView.OnGroupCollapseListener() {
          @Override
          public void onGroupCollapse(int groupPosition) {
          }
        });

    expListView.setOnChildClickListener(
        new ExpandableListView.OnChildClickListener() {
          @Override
          public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                      int childPosition, long id) {
            return presenter.onChildClick(getApplicationContext(), parent, v, groupPosition, childPosition, id);
          }
        });
  }

  @Override
  public int getLayoutResId() {
    return LayoutIds.prompt_text_menu;
  }

  @Override
  public void onBackPressed() {
    // Cancel the back action by doing nothing.
  }

  /**
   * Cancel the dialog and finish the activity
   */
  private void cancelAndFinish() {
    setResult(Activity.RESULT_CANCELED);
    finish();
  }

  /**
   * Succeed the dialog and finish the activity
   */
  private void finishWithResult(Intent intent) {
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  /**
   * Callback structure for results; holds the activity through a WeakReference.
   */
  public static class ActivityCallback implements MenuResultCallback {

    /**
     * Weak, so a pending callback does not keep a closed activity in memory.
     */
    public final WeakReference<TextMenuActivity> activityRef;

    public ActivityCallback(TextMenuActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onResult(Intent intent) {
      try {
        // If the activity has been collected, get() returns null and the resulting
        // NullPointerException is caught and printed, so the result is dropped.
        activityRef.get().finishWithResult(intent);
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
    }

    @Override
    public void setTitle(String title) {
      try {
        // Same null handling as onResult: a title for a collected activity is discarded.
        activityRef.get().setTitle(title);
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
    }
  }
}
