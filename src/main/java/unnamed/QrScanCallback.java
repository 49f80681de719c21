package unnamed;

/**
 * The add-survey presenter as AddSurveyActivity sees it: the form's values (addSurvey) and a QR
 * code's text (processQrContent).
 */
public interface QrScanCallback {

    void setCredentials(String url, String adminUsername, String adminPassword, Boolean bypassSslError);

    void onScanned(String content);

    default void addSurvey(String url, String adminUsername, String adminPassword, Boolean bypassSslError) {
        setCredentials(url, adminUsername, adminPassword, bypassSslError);
    }

    default void processQrContent(String content) {
        onScanned(content);
    }
}
