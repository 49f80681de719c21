/*
 * List adapter that draws each Survey as a row with its name, response counts, cache size, license
 * labels and a set of action controls, and sends clicks to SurveyCallbacks. Two id sets track
 * which rows have their survey controls or response controls expanded, and toggling either one
 * only redraws. For each row, getView picks one of three control states: active when
 * licenseChecker accepts the survey, disabled when it does not and the survey is not paused, and
 * inactive when it is paused. refreshSurveys passes the non-example surveys to the SyncNotifier
 * and reports pending sync to StatusCallbacks; it runs on construction, in setSurveys and in
 * updateSurvey.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SurveyListAdapter extends BaseAdapter
implements View.OnClickListener, SurveyListListener {

    /**
     * Receives every action click; onSelected is also called when a row's group is expanded, with
     * the row position.
     */
    public final SurveyCallbacks callbacks;
    public final StatusCallbacks statusCallbacks;
    /**
     * Decides for each survey whether the active controls are shown, and whether a click on the
     * image runs the survey or saves it.
     */
    public final LicenseChecker licenseChecker;
    /**
     * Ids of surveys whose responses controls row is expanded. It is keyed by Survey id rather
     * than position, so the state follows the survey when rows are redrawn.
     */
    public final HashSet<Long> selectedSurveyIds;
    /**
     * Ids of surveys whose survey controls row is expanded; the manage survey container toggles
     * it.
     */
    public final HashSet<Long> expandedSurveyIds;

    public final Context context;
    /**
     * Backing list that setSurveys replaces and updateSurvey edits in place. It must be non-null
     * when the constructor runs, because refreshSurveys iterates it.
     */
    public ArrayList<Survey> surveys;

    public final SurveyStore surveyStore;
    public final CacheStore cacheStore;
    /**
     * Supplies sync matching, Pro license status and expiry text, and receives the visible
     * non-example surveys.
     */
    public SyncNotifier filter;

    public SurveyListAdapter(Context context, ArrayList<Survey> surveys,
                             SurveyCallbacks callbacks,
                             StatusCallbacks statusCallbacks,
                             SyncNotifier filter,
                             SurveyStore surveyStore,
                             LicenseChecker licenseChecker,
                             CacheStore cacheStore) {
        this.context = context;
        this.surveys = surveys;
        this.callbacks = callbacks;
        this.statusCallbacks = statusCallbacks;
        selectedSurveyIds = new HashSet<>();
        expandedSurveyIds = new HashSet<>();

        this.filter = filter;
        this.surveyStore = surveyStore;
        this.licenseChecker = licenseChecker;

        this.cacheStore = cacheStore;

        // Runs last, since refreshSurveys reads surveys, filter and statusCallbacks, which must
        // already be assigned.
        refreshSurveys();
    }

    private int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * Fills the count, size, synced, expiry and license labels of one row. The license label is
     * chosen in order Example, Pro, Free, so an example survey shows Example even when hasPro is
     * true.
     */
    private void bindSurveyCounts(int complete, int totalResponses, int cacheSize, int syncedCount,
                                  TextView surveyCountTv, TextView surveySizeTv,
                                  TextView syncedTv, boolean isExample, TextView licenseTv,
                                  boolean hasPro, TextView lblsub, String date /* Expiry */) {
        surveyCountTv.setText(TextHelper.formatResourceWithTwo(context,
                StringResources.survey_list_local_count,
                complete, totalResponses));

        surveySizeTv.setText(TextHelper.formatResource(context,
                StringResources.survey_list_size, cacheSize));

        // cacheSize comes from cacheStore.getSizeKb, so a size of 51201 shows in red while 51200
        // stays light black.
        if (cacheSize > 51200) {
            surveySizeTv.setTextColor(getColor(context, ColorIds.app_red));
        } else {
            surveySizeTv.setTextColor(getColor(context, ColorIds.app_light_black));
        }

        syncedTv.setText(TextHelper.formatResource(context,
                StringResources.survey_list_synced_count, syncedCount));

        // The expiry text from filter.getLicenseExpiry is passed through unchanged.
        lblsub.setText(TextHelper.formatResource(context,
                StringResources.survey_list_license_Expiry, date));

        // Set on every bind, so the label is shown whichever of the three branches below runs.
        licenseTv.setVisibility(View.VISIBLE);

        if (isExample) {
            licenseTv.setText(TextHelper.formatResource(
                    context, StringResources.survey_list_license, "Example"));
            licenseTv.setTextColor(ContextCompat.getColor(context, ColorIds.app_light_black));
        } else if (hasPro) {
            licenseTv.setText(TextHelper.formatResource(
                    context, StringResources.survey_list_license, "Pro"));
            licenseTv.setTextColor(ContextCompat.getColor(context, ColorIds.app_green));
        } else {
            licenseTv.setText(TextHelper.formatResource(
                    context, StringResources.survey_list_license, "Free"));
            licenseTv.setTextColor(ContextCompat.getColor(context, ColorIds.app_red));
        }
    }

    // Application specific methods.
    @Override
    public void refreshSurveys() {
        List<Survey> toUpdate = new ArrayList();
        boolean toSync = false;
        // Example surveys are left out of both the sync check and the visible list. toSync becomes
        // true if any remaining survey passes filter.matchesLimit with 10; for example, three
        // surveys where only the second matches still give true.
        for (Survey s : surveys) {
            if (!s.isExample()) {
                toUpdate.add(s);
                if (filter.matchesLimit(s, 10)) {
                    toSync = true;
                }
            }
        }
        // An empty list, or one holding only examples, reports false and passes an empty visible
        // list.
        statusCallbacks.setHasPending(toSync);
        filter.setVisibleSurveys(toUpdate);
    }

    @Override
    public void updateSurvey(Survey s) {
        if (s != null) {
            // indexOf matches with Survey.equals, so s replaces the stored element equal to it. If
            // s is null or has no match, nothing changes and no refresh runs.
            int position = surveys.indexOf(s);
            if (position >= 0) {
                surveys.set(position, s);
                // Passing true also reruns refreshSurveys, so the pending sync status reflects the
                // new survey.
                notifyChanged(true);
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list asks for no views.
        return (surveys == null) ? 0 : surveys.size();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listView;
        // Read before the try block, so an out-of-range position throws here instead of returning
        // null.
        final Survey surv = surveys.get(position);

        try {
            // Set the view
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A recycled convertView is reused as it is, so each bind below must set every
                // view's visibility, clickability and icon rather than rely on layout defaults.
                listView = inflater.inflate(LayoutIds.item_survey, null);
            } else {
                listView = convertView;
            }

            // Update label name
            TextView nameTv = listView.findViewById(ViewIds.list_item_name);
            // Example surveys show only their name; the others show the owner name, a colon and a
            // space, then the survey name.
            String name = ((surv.isExample()) ? "" : surv.getOwnerName() + ": ")
                    + surv.getName();
            nameTv.setText(name);
            nameTv.setTextColor(getColor(context, ColorIds.app_black));

            //Get all view to populate.
            final ImageView listImageView = listView.findViewById(ViewIds.list_item_image);
            final LinearLayout saveContainer = listView.findViewById(ViewIds.save_container);
            final LinearLayout refreshContainer = listView.findViewById(ViewIds.refresh_container);
            final LinearLayout deleteContainer = listView.findViewById(ViewIds.delete_container);
            final LinearLayout pContainer = listView.findViewById(ViewIds.preferences_container);
            final LinearLayout mailContainer = listView.findViewById(ViewIds.mail_container);
            final LinearLayout runContainer = listView.findViewById(ViewIds.run_container);
            final LinearLayout clearContainer = listView.findViewById(ViewIds.clear_container);
            final LinearLayout syncContainer = listView.findViewById(ViewIds.sync_container);
            final LinearLayout lockContainer = listView.findViewById(ViewIds.lock_survey_container);
            final LinearLayout errorContainer = listView.findViewById(ViewIds.error_container);
            final LinearLayout exportContainer = listView.findViewById(ViewIds.export_container);
            final LinearLayout shareContainer = listView.findViewById(ViewIds.share_container);
            final LinearLayout manageGroupContainer = listView.findViewById(ViewIds.manage_survey_container);
            final LinearLayout respGroupContainer = listView.findViewById(ViewIds.manage_responses_container);
            final LinearLayout viewResponsesContainer = listView.findViewById(ViewIds.view_responses_container);
            final LinearLayout respControlsLayout = listView.findViewById(ViewIds.responses_controls_row);
            final LinearLayout surveyControlsLayout = listView.findViewById(ViewIds.survey_controls_row);
            final LinearLayout moreRow = listView.findViewById(ViewIds.second_row);


            // set a listener for the survey list.
            saveContainer.setOnClickListener(new ItemClickListener(position));
            // Each part, including saveContainer above, gets its own ItemClickListener holding
            // this row's position, and onClick tells the parts apart by view id. The listeners are
            // attached before the state methods run because setOnClickListener makes a view
            // clickable, which would undo their setClickable(false) calls. deleteContainer is
            // never disabled by those methods, so it stays clickable in every state.
            refreshContainer.setOnClickListener(new ItemClickListener(position));
            deleteContainer.setOnClickListener(new ItemClickListener(position));
            pContainer.setOnClickListener(new ItemClickListener(position));
            mailContainer.setOnClickListener(new ItemClickListener(position));
            clearContainer.setOnClickListener(new ItemClickListener(position));
            runContainer.setOnClickListener(new ItemClickListener(position));
            lockContainer.setOnClickListener(new ItemClickListener(position));
            syncContainer.setOnClickListener(new ItemClickListener(position));
            listImageView.setOnClickListener(new ItemClickListener(position));
            errorContainer.setOnClickListener(new ItemClickListener(position));
            exportContainer.setOnClickListener(new ItemClickListener(position));
            shareContainer.setOnClickListener(new ItemClickListener(position));
            manageGroupContainer.setOnClickListener(new ItemClickListener(position));
            respGroupContainer.setOnClickListener(new ItemClickListener(position));
            viewResponsesContainer.setOnClickListener(new ItemClickListener(position));

            // All buttons for the survey.
            final ImageView runImgV = listView.findViewById(ViewIds.run);
            final ImageView refreshImgview = listView.findViewById(ViewIds.refresh);
            final ImageView errorImgV = listView.findViewById(ViewIds.error);
            final ImageView clearImgV = listView.findViewById(ViewIds.clear);
            final ImageView shareImgV = listView.findViewById(ViewIds.share);
            final ImageView syncImgV = listView.findViewById(ViewIds.sync);
            final ImageView lockImgV = listView.findViewById(ViewIds.lock_survey);
            final ImageView mailImgV = listView.findViewById(ViewIds.mail);
            final ImageView exportImgV = listView.findViewById(ViewIds.export);
            final ImageView viewImgview = listView.findViewById(ViewIds.view_responses);
            final ImageView prefImgv = listView.findViewById(ViewIds.preferences);


            final TextView cmpRespTv = listView.findViewById(ViewIds.survey_count);
            final TextView respSizeTv = listView.findViewById(ViewIds.survey_size);
            final TextView syncNumTv = listView.findViewById(ViewIds.synced_count);
            final TextView license_value = listView.findViewById(ViewIds.license_status);
            final TextView license_date = listView.findViewById(ViewIds.license_expiry);

            // Get the necessary parameters
            boolean isPro = filter.isProLicensed(surv);
            String date = filter.getLicenseExpiry(surv);
            int totalResp = surveyStore.countAllResponses(surv);
            int incompleteResp = surveyStore.countIncompleteResponses(surv);
            // A survey without a cache shows size 0, and cacheStore is not queried for it.
            int cSize = surv.hasCache()? cacheStore.getSizeKb(surv) : 0;
            int syncCount = surv.getSyncedCount();

            // unhide the bottom row.
            moreRow.setVisibility(View.VISIBLE);

            // survey controls row, shown while the survey group is expanded
            if (expandedSurveyIds.contains(surv.getId())) {
                // Both branches set visibility and background, so a reused row never keeps the
                // expansion of the survey it showed before.
                surveyControlsLayout.setVisibility(View.VISIBLE);
                manageGroupContainer.setBackgroundResource(ColorIds.app_theme_med);
            } else {
                surveyControlsLayout.setVisibility(View.GONE);
                manageGroupContainer.setBackgroundResource(ColorIds.transparent);
            }

            // responses controls row, shown while the responses group is expanded
            if (selectedSurveyIds.contains(surv.getId())) {
                // Checked independently of the survey controls above, so a row can show both rows
                // at once.
                respControlsLayout.setVisibility(View.VISIBLE);
                respGroupContainer.setBackgroundResource(ColorIds.app_theme_med);
            } else {
                respControlsLayout.setVisibility(View.GONE);
                respGroupContainer.setBackgroundResource(ColorIds.transparent);
            }
            // Any response counts, complete or not, so a survey with only incomplete responses
            // still enables view, clear, mail and export.
            boolean hasResponses = totalResp > 0;

            applyResponseControls(hasResponses, mailContainer, mailImgV, exportContainer, exportImgV,
                    clearContainer, clearImgV, viewResponsesContainer, viewImgview);

            // The first count is totalResp minus incompleteResp. For example 10 and 3 show 7 out of 10.
            bindSurveyCounts(totalResp - incompleteResp, totalResp, cSize, syncCount,
                    cmpRespTv, respSizeTv, syncNumTv, surv.isExample(),
                    license_value, isPro, license_date, date);

            // The three states are exclusive and checked in this order. A licensed survey is
            // active even when paused, an unlicensed survey that is not paused shows the error
            // control, and an unlicensed paused one offers save.
            if (licenseChecker.isLicensed(surv)) {
                applyActiveState(surv, listImageView, saveContainer, refreshImgview,
                        refreshContainer, runImgV, runContainer,
                        errorContainer, lockImgV, lockContainer,
                        shareImgV, shareContainer, syncImgV, syncContainer,
                        prefImgv, pContainer);
            } else if (!surv.isPaused()) {
                applyDisabledState(listImageView, saveContainer, refreshImgview,
                        refreshContainer, runImgV, runContainer,
                        errorImgV, errorContainer, lockImgV, lockContainer,
                        shareImgV, shareContainer, syncImgV, syncContainer,
                        prefImgv, pContainer);
            } else {
                applyInactiveState(listImageView, saveContainer, refreshImgview, refreshContainer,
                        runImgV, runContainer, errorContainer,
                        lockImgV, lockContainer, shareImgV, shareContainer,
                        syncImgV, syncContainer, prefImgv, pContainer);
            }
        }
        catch(Exception e) {
            // Any exception from a view lookup or a store query in this method ends up here; the
            // trace is printed and the method returns null instead of a view.
            e.printStackTrace();
            return null;
        }
        return listView;
    }

    /**
     * Unlicensed, not paused state. The image shows the error drawable and stays clickable, save
     * is hidden, refresh and error stay usable, and run, lock, preferences, sync and share are
     * disabled with inactive icons. A click on the image goes to onSave, because licenseChecker
     * rejects the survey.
     */
    public final void applyDisabledState(ImageView listImageView, LinearLayout saveContainer,
                                    ImageView refreshImgview, LinearLayout refreshContainer,
                                    ImageView runImgV, LinearLayout runContainer,
                                    ImageView errorImgV, LinearLayout errorContainer,
                                    ImageView lockImgV, LinearLayout lockContainer,
                                    ImageView shareImgV, LinearLayout shareContainer,
                                    ImageView syncImgV, LinearLayout syncContainer,
                                    ImageView prefImgv, LinearLayout pContainer) {
        /*
         * Menu item functionality
         */

        // survey image
        listImageView.setImageResource(DrawableIds.survey_error);
        listImageView.setClickable(true);

        // save
        saveContainer.setVisibility(View.GONE);
        saveContainer.setClickable(false);

        // refresh
        refreshImgview.setImageResource(DrawableIds.refresh);
        refreshContainer.setClickable(true);

        // run
        runImgV.setImageResource(DrawableIds.run_inactive);
        runContainer.setClickable(false);

        // error
        errorContainer.setVisibility(View.VISIBLE);
        errorImgV.setImageResource(DrawableIds.error);
        // The error control is clickable only in this state; its click calls onError.
        errorContainer.setClickable(true);

        // lock
        lockContainer.setClickable(false);
        lockImgV.setImageResource(DrawableIds.lock_inactive);

        // preferences
        pContainer.setClickable(false);
        prefImgv.setImageResource(DrawableIds.preferences_inactive);

        // sync
        syncContainer.setClickable(false);
        syncImgV.setImageResource(DrawableIds.sync_inactive);

        // share
        shareContainer.setClickable(false);
        shareImgV.setImageResource(DrawableIds.share_inactive);
    }

    /**
     * Licensed state: every control except save and error is clickable, the error control is
     * hidden, and the sync icon reflects the survey's sync status.
     */
    public final void applyActiveState(Survey s, ImageView listImageView, LinearLayout saveContainer,
                                  ImageView refreshImgview, LinearLayout refreshContainer,
                                  ImageView runImgV, LinearLayout runContainer,
                                  LinearLayout errorContainer, ImageView lockImgV,
                                  LinearLayout lockContainer, ImageView shareImgV,
                                  LinearLayout shareContainer, ImageView syncImgV,
                                  LinearLayout syncContainer, ImageView prefImgv,
                                  LinearLayout pContainer) {
        /*
         * Menu item functionality
         */

        // survey image
        listImageView.setImageResource(DrawableIds.survey_active);
        listImageView.setClickable(true);

        // save
        saveContainer.setVisibility(View.GONE);
        saveContainer.setClickable(false);

        // refresh
        refreshImgview.setImageResource(DrawableIds.refresh);
        refreshContainer.setClickable(true);

        // run
        runImgV.setImageResource(DrawableIds.run);
        runContainer.setClickable(true);

        // lock
        lockContainer.setClickable(true);
        lockImgV.setImageResource(DrawableIds.lock);

        // error
        errorContainer.setClickable(false);
        errorContainer.setVisibility(View.GONE);

        // preferences
        pContainer.setClickable(true);
        prefImgv.setImageResource(DrawableIds.preferences);

        // share
        shareContainer.setClickable(!s.isExample());
        shareImgV.setImageResource((s.isExample()) ? DrawableIds.share_inactive : DrawableIds.share);

        // sync
        syncContainer.setClickable(true);

        // set the sync image.
        if (s.hasSyncError()) {
            syncImgV.setImageResource(DrawableIds.sync_error);
        } else if (s.isSyncActive()) {
            syncImgV.setImageResource(DrawableIds.sync_active);
        } else {
            syncImgV.setImageResource(DrawableIds.sync);
        }
    }

    /**
     * Switches the view, clear, mail and export controls together. Each gets its clickable flag
     * and a matching active or inactive icon, and both branches set all four, so a reused row
     * never keeps the previous survey's state.
     */
    public final void applyResponseControls(boolean hasResponses,
                                       LinearLayout mailContainer, ImageView mailImgV,
                                       LinearLayout exportContainer, ImageView exportImgV,
                                       LinearLayout clearContainer, ImageView clearImgV,
                                       LinearLayout viewGroup, ImageView viewImgview)
    {
        if (hasResponses) {
            // Enable the controls
            viewGroup.setClickable(true);
            viewImgview.setImageResource(DrawableIds.view_responses);

            // Clear container
            clearContainer.setClickable(true);
            clearImgV.setImageResource(DrawableIds.clear);

            // mail container
            mailContainer.setClickable(true);
            mailImgV.setImageResource(DrawableIds.mail);

            // export
            exportContainer.setClickable(true);
            exportImgV.setImageResource(DrawableIds.export);
        } else {
            viewGroup.setClickable(false);
            viewImgview.setImageResource(DrawableIds.view_responses_inactive);

            // Clear container
            clearContainer.setClickable(false);
            clearImgV.setImageResource(DrawableIds.clear_inactive);

            // mail container
            mailContainer.setClickable(false);
            mailImgV.setImageResource(DrawableIds.mail_inactive);

            // export
            exportContainer.setClickable(false);
            exportImgV.setImageResource(DrawableIds.export_inactive);
        }
    }

    /**
     * Paused and unlicensed state. Only the survey image and save are clickable, refresh, run,
     * lock, preferences, sync and share show inactive icons, and error is hidden. A click on the
     * image still goes through licenseChecker, so here it calls onSave.
     */
    public final void applyInactiveState(ImageView listImageView, LinearLayout saveContainer,
                                    ImageView refreshImgview, LinearLayout refreshContainer,
                                    ImageView runImgV, LinearLayout runContainer,
                                    LinearLayout errorContainer,
                                    ImageView lockImgV, LinearLayout lockContainer,
                                    ImageView shareImgV, LinearLayout shareContainer,
                                    ImageView syncImgV, LinearLayout syncContainer,
                                    ImageView prefImgv, LinearLayout pContainer) {
        /*
         * Menu item functionality
         */

        // survey image
        listImageView.setImageResource(DrawableIds.survey_inactive);
        listImageView.setClickable(true);

        // save
        saveContainer.setVisibility(View.VISIBLE);
        // Save is visible and clickable only in this state; the other two state methods hide it.
        saveContainer.setClickable(true);

        // refresh
        refreshImgview.setImageResource(DrawableIds.refresh_inactive);
        refreshContainer.setClickable(false);

        // run
        runImgV.setImageResource(DrawableIds.run_inactive);
        runContainer.setClickable(false);

        // error
        errorContainer.setClickable(false);
        errorContainer.setVisibility(View.GONE);

        // lock
        lockContainer.setClickable(false);
        lockImgV.setImageResource(DrawableIds.lock_inactive);

        // preferences
        pContainer.setClickable(false);
        prefImgv.setImageResource(DrawableIds.preferences_inactive);

        // sync
        syncContainer.setClickable(false);
        syncImgV.setImageResource(DrawableIds.sync_inactive);

        // share
        shareContainer.setClickable(false);
        shareImgV.setImageResource(DrawableIds.share_inactive);
    }

    @Override
    public Survey getItem(int index) {
        return surveys.get(index);
    }

    /**
     * Redraws first. update=true also reruns refreshSurveys; the expansion toggles pass false
     * because they change no survey data.
     */
    public final void notifyChanged(boolean update) {
        super.notifyDataSetChanged();
        if (update) {
            this.refreshSurveys();
        }
    }

    @Override
    public void onClick(View v) { }

    /** Add a click listener on the surveys view. */
    public class ItemClickListener implements View.OnClickListener {
        /**
         * Row index captured when the view was bound. onClick reads surveys at this index at click
         * time, so it relies on the list not having shifted since the last getView.
         */
        public final int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            final Survey selectedSurvey = surveys.get(position);
            Long selectedId = selectedSurvey.getId();
            final int vId = v.getId();

            // check for each supported menu item.
            if (vId == ViewIds.save_container) {
                callbacks.onSave(selectedSurvey);
            } else if (vId == ViewIds.refresh_container) {
                callbacks.onRefresh(selectedSurvey);
            } else if (vId == ViewIds.run_container) {
                callbacks.onRun(selectedSurvey);
            } else if (vId == ViewIds.mail_container) {
                callbacks.onMail(selectedSurvey);
            } else if (vId == ViewIds.clear_container) {
                callbacks.onClear(selectedSurvey);
            } else if (vId == ViewIds.delete_container) {
                callbacks.onDelete(selectedSurvey);
            } else if (vId == ViewIds.lock_survey_container) {
                callbacks.onLock(selectedSurvey);
            } else if (vId == ViewIds.sync_container) {
                callbacks.onSync(selectedSurvey);
            } else if (vId == ViewIds.error_container) {
                callbacks.onError(selectedSurvey);
            } else if (vId == ViewIds.export_container) {
                callbacks.onExport(selectedSurvey);
            } else if (vId == ViewIds.share_container) {
                callbacks.onShare(selectedSurvey);
            } else if (vId == ViewIds.view_responses_container) {
                callbacks.onViewResponses(selectedSurvey);
            } else if (vId == ViewIds.preferences_container) {
                callbacks.onPreferences(selectedSurvey);
            } else if (vId == ViewIds.list_item_image) {
                // Matches the state chosen in getView: a licensed survey runs, and any other
                // survey goes to save.
                if (licenseChecker.isLicensed(selectedSurvey)) {
                    callbacks.onRun(selectedSurvey);
                } else {
                    callbacks.onSave(selectedSurvey);
                }
            } else if (vId == ViewIds.manage_responses_container) {
                // Toggles the id in selectedSurveyIds; onSelected is called only when expanding,
                // not when collapsing. notifyChanged(false) redraws without rerunning the sync
                // check.
                if (selectedSurveyIds.contains(selectedId)) {
                    selectedSurveyIds.remove(selectedId);
                } else {
                    selectedSurveyIds.add(selectedId);
                    callbacks.onSelected(position);
                }
                notifyChanged(false);
            } else if (vId == ViewIds.manage_survey_container) {
                // Same toggle for the survey controls row, using expandedSurveyIds, which is
                // independent of selectedSurveyIds.
                if (expandedSurveyIds.contains(selectedId)) {
                    expandedSurveyIds.remove(selectedId);
                } else {
                    expandedSurveyIds.add(selectedId);
                    callbacks.onSelected(position);
                }
                notifyChanged(false);
            }
        }
    }

    public void setSurveys(ArrayList<Survey> surveys) {
        // Stores the given list without copying, redraws and reruns refreshSurveys. The expansion
        // id sets are not cleared, so a survey with the same id stays expanded.
        this.surveys = surveys;
        notifyChanged(true);
    }

}
