package unnamed;

/** Says whether a survey row is ready to run (its active state) in the survey list. */
public interface LicenseChecker {
    boolean isLicensed(Survey survey);
}
