package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * Verifies a licence key with the licence server and redeems it for a survey or a server domain.
 */
public interface LicenseController {

    boolean isSupported(Context context);

    void start(Context context);

    void stop();

    boolean isRegistered();

    void verifyLicenseKey(String key);

    void showPickList(Context context, String type, ListView list);

    void selectSurvey(Survey survey);

    void redeemSurvey(Survey survey);

    void redeemDomain(String domain);
}
