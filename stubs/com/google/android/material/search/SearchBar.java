// Stand-in for com.google.android.material.search.SearchBar (Material 1.8+; the Material 1.4.0 served
// here has no search package): a toolbar that can hold a view in its centre.
package com.google.android.material.search;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public class SearchBar extends Toolbar {
    private View centerView;

    public SearchBar(Context context) {
        super(context);
    }

    public View getCenterView() {
        return centerView;
    }

    public void setCenterView(View view) {
        if (centerView != null) {
            removeView(centerView);
        }
        centerView = view;
        if (view != null) {
            addView(view);
        }
    }
}
