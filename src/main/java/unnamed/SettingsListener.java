package unnamed;

/** Outcome of reading a survey's properties on its server, delivered on the main thread. */
public interface SettingsListener {
    void onSettingsFailed();
    void onSettingsLoaded(String surveyUrl);
}
