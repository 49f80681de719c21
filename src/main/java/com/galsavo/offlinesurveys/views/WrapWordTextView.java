/*
 * Caps the view at one line ending in an ellipsis, but only when it holds non-blank text at the
 * moment limitToSingleLine runs; every constructor calls it right after the TextView constructor
 * has applied any XML attributes.
 */
package com.galsavo.offlinesurveys.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.StringUtils2;

public class WrapWordTextView extends TextView {
    public WrapWordTextView(Context context) {
        super(context);
        limitToSingleLine();
    }

    /**
     * Text set later with setText is not checked again; call this once more after changing the
     * text.
     */
    public final void limitToSingleLine() {
        if (!StringUtils2.isEmpty(this.getText()) && !StringUtils2.isBlank(this.getText())) {
            this.setMaxLines(1);
            this.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public WrapWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        limitToSingleLine();
    }

    public WrapWordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        limitToSingleLine();
    }
}
