package com.galsavo.offlinesurveys.activites;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the prompts shown as dialogs: applies the dialog theme and sets the layout the subclass
 * names. Subclasses name the layout getter in one of four ways (getLayoutResId, getLayoutId,
 * getPromptResId, J1); each leads to the one they override.
 */
public abstract class BaseDialogActivity extends AppCompatActivity {

    public int getLayoutResId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return getPromptResId();
    }

    public int getPromptResId() {
        return J1();
    }

    public int J1() {
        throw new IllegalStateException(getClass().getName() + " names no layout");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_Dialog);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }
}
