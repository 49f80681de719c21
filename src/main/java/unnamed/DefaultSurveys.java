package unnamed;

/**
 * The example surveys stored on the first run: keys[i] is the name, values[i] the survey URL.
 * The URLs point at the server named by the system property "offlinesurveys.examples.url"
 * (default: this machine), never at a fixed outside host.
 */
public final class DefaultSurveys {
    static final String BASE = System.getProperty("offlinesurveys.examples.url", "http://localhost:8080/index.php/");

    public static final String[] keys = { "Example: Customer feedback", "Example: Field inspection" };

    public static final String[] values = { BASE + "100001", BASE + "100002" };
}
