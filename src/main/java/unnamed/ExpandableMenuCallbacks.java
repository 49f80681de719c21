package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

public interface ExpandableMenuCallbacks {
    boolean onShow(Context context, Intent intent, Survey survey, ExpandableListView listView);

    boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id);

    boolean onChildClick(Context context, ExpandableListView listView, View view, int groupPosition, int childPosition, long id);
}
