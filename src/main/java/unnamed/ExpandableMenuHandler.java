/*
 * Drives an expandable list menu. onShow reads a MenuOperation parcelable under
 * "TextMenuOperation", builds a DefaultMenuModel from its source and value plus the survey and
 * cache, sets the title and binds the adapter. A click on a group without children, or on a child,
 * writes the picked value into that same operation and returns it through callback.onResult in a
 * new Intent. onShow must run before any click, because it sets model and operation.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

public class ExpandableMenuHandler implements ExpandableMenuCallbacks {

    public final MenuResultCallback callback;
    public final CacheStore dataSource;
    /**
     * Both fields stay null until onShow assigns them.
     */
    public MenuModel model;
    public MenuOperation operation;

    public ExpandableMenuHandler(final MenuResultCallback callback, final CacheStore dataSource) {
        this.callback = callback;
        this.dataSource = dataSource;
    }

    @Override
    public boolean onShow(final Context context, final Intent intent, final Survey survey, final ExpandableListView listView) {
        this.operation = intent.getParcelableExtra("TextMenuOperation");
        this.model = new DefaultMenuModel(operation.getSource(), operation.getValue(), survey, dataSource);
        this.callback.setTitle(this.operation.getTitle());
        return bindAdapter(context, listView);
    }

    @Override
    public boolean onGroupClick(final ExpandableListView expandableListView, final View view, final int groupPosition, final long id) {
        // Returning false for groups with children lets the list view expand or collapse them
        // itself.
        if (!this.model.hasChildren(groupPosition)) {
            final var intent = new Intent();
            operation.setValue(model.getGroupValue(groupPosition));
            intent.putExtra("TextMenuOperation", operation);
            callback.onResult(intent);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onChildClick(final Context context, final ExpandableListView expandableListView, final View view, final int groupPosition, final int childPosition, final long id) {
        // Compose intent
        final Intent intent = new Intent();
        // Changes the shared operation in place before it is packed into the result intent, so
        // later reads of operation see this value.
        operation.setValue(model.getChildValue(groupPosition, childPosition));
        intent.putExtra("TextMenuOperation", operation);
        callback.onResult(intent);
        return true;
    }

    /**
     * Returns false without setting an adapter when the model returns null groups or null
     * children.
     */
    public final boolean bindAdapter(final Context context, final ExpandableListView listView) {
        final var headers = model.getGroups();
        if (headers == null) {
            return false;
        }

        final var children = model.getChildren();
        if (children == null) {
            return false;
        }

        listView.setAdapter(new MenuAdapter(context, headers, children));
        return true;
    }
}
