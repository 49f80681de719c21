package com.galsavo.offlinesurveys.activites;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the prompts shown as dialogs: applies the dialog theme and sets the layout the subclass
 * names in getLayoutResId.
 */
public abstract class BaseDialogActivity extends AppCompatActivity {

    public int getLayoutResId() {
        throw new IllegalStateException(getClass().getName() + " names no layout");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_Dialog);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }
}
