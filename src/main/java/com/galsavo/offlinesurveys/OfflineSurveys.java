/*
 * Sets up the application process: on creation it registers lifecycle callbacks that offset each
 * started activity's root view from the system bars, keeps a static reference to itself, builds
 * the dependency component and takes the record store from it, and installs Conscrypt as the first
 * security provider. seedDefaults pairs the DefaultSurveys key and value arrays by index into
 * Survey objects and passes them to that store, so it relies on onCreate having run. startAutoSync
 * queues a job for AutoSyncService.
 */
package com.galsavo.offlinesurveys;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.JobIntentService;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.galsavo.offlinesurveys.survey.AutoSyncService;

import java.security.Security;
import java.util.ArrayList;

import org.conscrypt.Conscrypt;

import unnamed.AppComponent;
import unnamed.AppComponentFactory;
import unnamed.AppModule;
import unnamed.ContextInstaller;
import unnamed.DefaultSurveys;
import unnamed.RecordDao;
import unnamed.Survey;

public class OfflineSurveys extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before then, for example during
     * attachBaseContext.
     */
    public static OfflineSurveys _instance;
    public AppComponent appComponent;
    public RecordDao surveyStore;

    public static OfflineSurveys getInstance() {
        return _instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super so the base context is already attached when this application is
        // passed on.
        ContextInstaller.install(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public void startAutoSync() {
        // JobIntentService expects one fixed job id per service class, so every enqueue for
        // AutoSyncService should use the same 1000.
        JobIntentService.enqueueWork(this, AutoSyncService.class, 1000, new Intent());
    }

    public void seedDefaults() {
        ArrayList<Survey> defaults = new ArrayList<>();
        // keys and values are read as parallel arrays: keys[i] is paired with values[i], so values
        // needs at least as many entries as keys.
        for (int i = 0; i < DefaultSurveys.keys.length; i++)
            defaults.add(new Survey(DefaultSurveys.keys[i], DefaultSurveys.values[i]));
        // insertSurveys stores the example surveys; ones already listed are skipped.
        surveyStore.insertSurveys(defaults);
    }

    public void onCreate() {
        super.onCreate();
        // Registered first so that every activity started afterwards gets the inset handling.
        registerActivityLifecycleCallbacks(new EdgeToEdgeCallbacks());
        _instance = this;
        appComponent = AppComponentFactory.builder().appModule(new AppModule(getApplicationContext())).build();
        // surveyStore comes from the component built on the line above, and seedDefaults uses it.
        surveyStore = appComponent.recordDao();
        // Position 1 puts Conscrypt ahead of the existing providers, so it is preferred when
        // algorithms and TLS are looked up.
        Security.insertProviderAt(Conscrypt.newProvider(), 1);
    }


    // Handle edge-to-edge insets programmatically
    public static class EdgeToEdgeCallbacks implements ActivityLifecycleCallbacks {

        public void onActivityStarted(Activity activity) {
            // The first child of the content frame is the layout root set by setContentView; it is
            // null if no content view was set.
            ViewGroup rootContainer = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
                    .getChildAt(0);
            if (rootContainer != null) {
                attachInsetsListener(rootContainer);
            }
        }

        public final void attachInsetsListener(View view) {
            // Turns the system-bar insets into margins on every side; for example, a 24 px status
            // bar and a 48 px navigation bar give a top margin of 24 and a bottom margin of 48.
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // This cast only works when the root view sits in a parent whose layout params
                // extend MarginLayoutParams.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.topMargin = systemBars.top;
                params.bottomMargin = systemBars.bottom;
                params.leftMargin = systemBars.left;
                params.rightMargin = systemBars.right;
                v.setLayoutParams(params);
                // Returning CONSUMED stops the insets from being sent on to child views, so they
                // do not add the same offset again.
                return WindowInsetsCompat.CONSUMED;
            });
            // Asks for a new insets pass, so the listener runs even if insets were sent before it
            // was attached.
            ViewCompat.requestApplyInsets(view);
        }

        public void onActivityCreated(Activity a, Bundle b) {}
        public void onActivityResumed(Activity a) {}
        public void onActivityPaused(Activity a) {}
        public void onActivityStopped(Activity a) {}
        public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        public void onActivityDestroyed(Activity a) {}
    }
}
