package unnamed;

/**
 * The licence screen as LicenseController answers it.
 */
public interface LicenseView {

    /** valid is true only for a key the licence server knows; then what it licenses and how many. */
    void onLicenseVerified(boolean valid, String redeemableType, int redeemableCount);

    void onRedemptionResult(boolean redeemed);
}
