package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavo.offlinesurveys.OfflineSurveys;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists survey responses from a cursor whose column 0 is the response id. It offers edit and
 * delete actions depending on lock settings and submission state.
 */
public class ResponsesAdapter extends CursorAdapter {
    public final Context context;
    public final Survey survey;
    public final HashMap<String, String> columnTitles;
    public final EditListener editListener;
    public boolean hideDelete;
    public boolean allowEditing;
    public final RecordDao responseStore;
    public final CacheStore fileStore;
    public Cursor cursor;

    /**
     * Creates a new adapter to load responses from.
     * @param context Activity context.
     * @param cursor Database cursor.
     * @param columnTitles Pairs of column name and display title.
     * @param survey Survey instance.
     * @param editListener On response edited.
     * @param preferences App preferences.
     */

    public ResponsesAdapter(
            Context context,
            Cursor cursor,
            HashMap<String, String> columnTitles,
            Survey survey,
            EditListener editListener,
            AppPreferences preferences) {
        // Flags 0 means the adapter neither requeries nor observes content changes. New data
        // arrives only through changeCursor.
        super(context, cursor, 0);
        this.cursor = cursor;
        this.context = context;
        this.survey = survey;
        this.columnTitles = columnTitles;
        this.editListener = editListener;
        // A locked app hides the delete button on every row.
        this.hideDelete = preferences.isAppLocked();
        this.allowEditing = preferences.isEditResponsesEnabled(); // Only applicable when locked.
        this.responseStore = OfflineSurveys.getInstance().getAppComponent().getResponseStore();
        this.fileStore = OfflineSurveys.getInstance().getAppComponent().getFileStore();
    }

    /**
     * Adds existing layout for each item.
     */

    @Override
    public View newView(
            Context context,
            final Cursor cursor,
            ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(
                LayoutIds.item_response,
                parent,
                false);
    }

    /**
     * Refreshes layout after cursor change, listening to both edit and delete buttons.
     * Here, [view] layout is already pre-inflated.. No need to design items.
     */

    @Override
    public void bindView(
            View view,
            Context context,
            final Cursor cursor) {
        RelativeLayout itemSection = view.findViewById(ViewIds.response_header);
        ImageView deleteButton = view.findViewById(ViewIds.delete_response);
        ImageView editButton = view.findViewById(ViewIds.edit_response);
        boolean uploaded = SurveyDatabaseHelper.isResponseSubmitted(cursor);
        // Submitted rows can never be edited, whatever the preferences say.
        if (uploaded) {
            itemSection.setBackgroundResource(ColorIds.app_black);
            editButton.setVisibility(View.GONE);
        } else {
            itemSection.setBackgroundResource(ColorIds.app_red);
            if (hideDelete && !allowEditing) { // Hide edit button only if editing is not allowed.
                editButton.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.VISIBLE);
                // The listener keeps the row position from bind time. onClick moves the cursor
                // back to it before reading values.
                editButton.setOnClickListener(new ResponseClickListener(cursor.getPosition()));
            }
        }
        if (hideDelete) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new ResponseClickListener(cursor.getPosition()));
        }
        TextView idView = view.findViewById(ViewIds.response_id);
        // Column 0 holds the response id. The loop below starts at 1 so the id is not repeated in
        // the body.
        String formattedResponseId = TextHelper.formatResource(context, StringResources.view_responses_response_id, cursor.getString(0));
        idView.setText(formattedResponseId);
        StringBuilder content = new StringBuilder("");
        int columnCount = cursor.getColumnCount();
        String columnName;
        String columnValue;
        for (int column = 1; column<columnCount; column++) {
            columnName = cursor.getColumnName(column);
            columnValue = cursor.getString(column);
            // Null, empty and the literal text "null" are left out of the summary.
            if (columnValue != null && columnValue.length() > 0 && !columnValue.equals("null")) {
                content.append("<B>");
                // The value is shown under its mapped display title. An unmapped column name
                // appends "null".
                content.append(columnTitles.get(columnName));
                content.append("</B>");
                content.append(": ");
                content.append(TextUtils.htmlEncode(cursor.getString(column)));
                if (column < columnCount-1) {
                    content.append("<BR/>");
                }
            }
        }
        TextView resultsView = view.findViewById(ViewIds.response);
        if (Build.VERSION.SDK_INT >= 24) { //Build.VERSION_CODES.N

            // Older platforms lack the flags overload of fromHtml, hence the version split.
            resultsView.setText(Html.fromHtml(content.toString(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultsView.setText(Html.fromHtml(content.toString()));
        }
        // Odd positions get the darker background, giving alternating row shading.
        if (cursor.getPosition() % 2 == 1) {
            resultsView.setBackgroundResource(ColorIds.app_darker_background);
        } else {
            resultsView.setBackgroundResource(ColorIds.transparent);
        }
    }

    /**
     * Replaces old cursor with a new one, then notifies when view needs refreshing.
     */

    @Override
    public void changeCursor(Cursor newCursor) {
        // An empty or closed new cursor is not installed but closed. The list lets go of the
        // current cursor, which may be closed already, and the listener is told the list is empty.
        if (newCursor.getCount() == 0 || newCursor.isClosed()) {
            newCursor.close();
            super.changeCursor(null);
            editListener.onEmpty();
            return;
        }
        // The old cursor is closed here before the base adapter swaps it out.
        if (this.cursor != null && !this.cursor.isClosed()) {
            this.cursor.close();
        }
        this.cursor = newCursor;
        super.changeCursor(cursor);
    }

    /**
     * Clears temporary data on destruction.
     */

    @Override
    public void finalize() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        try {
            super.finalize();
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Callback for delete and edit button clicks.
     */

    public class ResponseClickListener implements View.OnClickListener {
        public final int position;

        public ResponseClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Buttons can outlive the cursor, so clicks after it closes are ignored.
            if (!isCursorAvailable(ResponsesAdapter.this)) { // Cursor is closed.
                return;
            }
            ArrayList<String> files = new ArrayList<>();
            // Row values below are read from the clicked row, not from whichever row the cursor
            // last pointed at.
            getCursor(ResponsesAdapter.this).moveToPosition(position);
            int length = getCursor(ResponsesAdapter.this).getColumnCount();
            if (getSurvey(ResponsesAdapter.this).hasFileColumns()) {
                for (int column = 1; column<length; column++) {
                    String value = getCursor(ResponsesAdapter.this).getString(column);
                    // File answers are recognised by containing all three words. Only such columns
                    // are parsed.
                    if (value != null && value.contains("title") && value.contains("comment")
                            && value.contains("filename")) {
                        // For example, a value ending in [{"name":"a.jpg"}] yields that bracketed
                        // array. Only the first object's name is collected.
                        int start = value.lastIndexOf('[');
                        int end = value.indexOf(']') + 1;
                        try {
                            JSONArray array = new JSONArray(value.substring(start, end));
                            JSONObject file = array.getJSONObject(0);
                            files.add(file.getString("name"));
                        } catch (Exception error) {
                            // A value that fails to parse adds no file name, and the click still
                            // proceeds.
                            error.printStackTrace();
                        }
                    }
                }
            }
            if (view.getId() == ViewIds.delete_response) { // Request for delete.
                requestDelete(
                        ResponsesAdapter.this,
                        getCursor(ResponsesAdapter.this).getString(0),
                        files);
            } else if (view.getId() == ViewIds.edit_response) { // Request for edit.
                requestEdit(
                        ResponsesAdapter.this,
                        getCursor(ResponsesAdapter.this).getString(0), // Response id.
                        getCursor(ResponsesAdapter.this).getColumnIndex(SurveyDatabaseHelper.responseMetaColumns[2]) > -1 ?
                                getCursor(ResponsesAdapter.this).getString(getCursor(ResponsesAdapter.this).getColumnIndex(SurveyDatabaseHelper.responseMetaColumns[2])) :
                                "", // Local uid.
                        files);
            }
        }
    }

    /**
     * Helper to access internal cursor: Synthetic access.
     */

    public static Cursor getCursor(ResponsesAdapter target) {
        return target.cursor;
    }

    /**
     * Helper to access information survey: Synthetic access.
     */

    public static Survey getSurvey(ResponsesAdapter target) {
        return target.survey;
    }

    /**
     * Helper to access delete request method: Synthetic access.
     */

    public static void requestDelete(
            ResponsesAdapter target,
            String responseId,
            ArrayList<String> files) {
        target.showDeleteDialog(responseId, files);
    }

    /**
     * Helper to access edit request method: Synthetic access.
     */

    public static void requestEdit(
            ResponsesAdapter target,
            String responseId,
            String localId,
            ArrayList<String> files) {
        target.showEditDialog(responseId, localId, files);
    }

    /**
     * Helper to verify if a cursor is available: Synthetic access.
     */

    public static boolean isCursorAvailable(ResponsesAdapter target) {
        return target.hasCursor();
    }

    /**
     * Asks for delete permission.
     * @param responseId Id of response.
     * @param files List of file names.
     */

    public final void showDeleteDialog(
            String responseId,
            ArrayList<String> files) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringResources.view_responses_delete_prompt_title);
        // The dialog cannot be dismissed without choosing yes or no.
        builder.setCancelable(false);
        builder.setMessage(StringResources.view_responses_delete_prompt_messge);
        builder.setPositiveButton(StringResources.yes,
                (dialog, which) -> {
                    onDeleteConfirmed(responseId, files, dialog, which);
                });
        // No delete permission.
        builder.setNegativeButton(StringResources.no,
                ResponsesAdapter::ignoreDeleteCancel);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks for edit permission.
     * @param responseId Id of response.
     * @param localId Local uid, if available.
     * @param files List of file names.
     */

    public final void showEditDialog(
            String responseId,
            String localId,
            ArrayList<String> files) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringResources.view_responses_edit_prompt_title);
        builder.setCancelable(false);
        builder.setMessage(StringResources.view_responses_edit_prompt_messge);
        builder.setPositiveButton(StringResources.yes,
                (dialog, which) -> {
                    onEditConfirmed(responseId, localId, files, dialog, which);
                });
        builder.setNegativeButton(StringResources.no,
                ResponsesAdapter::ignoreEditCancel);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Conveys success or failure.
     * @param stringId Resource id for message.
     */

    public final void showToast (int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_LONG).show();
    }

    /**
     * Deletes response files and database row.
     * @param responseId Id of response.
     * @param files List of file names.
     */

    public final void deleteResponse(
            String responseId,
            ArrayList<String> files) {
        if (!hasCursor()) { // Cursor is closed.
            showToast(StringResources.view_responses_delete_response_failed);
            return;
        }
        // Reads the row onClick moved the cursor to, so it must run before the cursor is replaced.
        boolean submitted = SurveyDatabaseHelper.isResponseSubmitted(cursor);
        // Both steps must succeed. If the file step fails, the row is not deleted.
        if (!fileStore.checkDeletable(survey, files, submitted, responseId)
        || !responseStore.deleteResponse(survey, responseId)) {
            showToast(StringResources.view_responses_delete_response_failed);
        } else {
            showToast(StringResources.view_responses_delete_response_success);
            // Requeries after success. If no responses remain, changeCursor reports the list as
            // empty instead of swapping.
            cursor.close();
            changeCursor(responseStore.getResponseCursor(survey));
        }
    }

    /**
     * Prepares the response files and passes the response on for editing.
     * @param responseId Id of response.
     * @param localId Local uid, if available.
     * @param files List of file names.
     */

    public final void editResponse(
            String responseId,
            String localId,
            ArrayList<String> files) {
        // Files are prepared before the row is deleted. A failure in either step shows the same error
        // toast.
        if (!fileStore.prepareEdit(survey, files)
        || !responseStore.deleteResponse(survey, responseId)) {
            showToast(StringResources.view_responses_edit_response_failed);
        } else {
            Bundle info = new Bundle(); // Gather information.
            // These bundle keys are what the edit listener receives.
            info.putLong("surveyId", survey.getId());
            info.putString("incompleteResponseID", responseId);
            info.putString("localResponseUid", localId);
            info.putStringArrayList("incompleteFiles", files);
            editListener.onEdit(info);
        }
    }

    /**
     * Verifies if response cursor is availble.
     */

    public final boolean hasCursor() {
        return cursor != null && !cursor.isClosed();
    }

    /**
     * Deletes response files and database row.
     * @param responseId Id of response.
     * @param files List of file names.
     * @param dialog Confirmation dialog.
     * @param which Positive intent.
     */

    public final void onDeleteConfirmed(
            String responseId,
            ArrayList<String> files,
            DialogInterface dialog,
            int which) {
        deleteResponse(responseId, files);
    }

    /**
     * Callback for delete cancel.
     * @param dialog Confirmation dialog.
     * @param which Clicked button.
     */

    public static void ignoreDeleteCancel(
            DialogInterface dialog,
            int which) {
        // Do nothing.
    }

    /**
     * Callback for edit confirmation: prepares the response for editing.
     * @param responseId Id of response.
     * @param localId Local uid, if available.
     * @param files List of file names.
     * @param dialog Confirmation dialog.
     * @param which Positive intent.
     */

    public final void onEditConfirmed (
            String responseId,
            String localId,
            ArrayList<String> files,
            DialogInterface dialog,
            int which) {
        editResponse(responseId, localId, files);
    }

    /**
     * Callback for edit cancel.
     * @param dialog Confirmation dialog.
     * @param which Clicked button.
     */

    public static void ignoreEditCancel(
            DialogInterface dialog,
            int which) {
        // Do nothing.
    }
};
