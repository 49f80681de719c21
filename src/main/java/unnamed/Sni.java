package unnamed;

import javax.net.ssl.SNIHostName;

/**
 * Helper class. This class is used for creating {@code SNIHostName} object.
 */
public abstract class Sni {

    /**
     * Create new SNIHostName object.
     * @param name Hostname for the SNI Configuration.
     * @return An SNIHostName object.
     */
    public static SNIHostName create(String name){
        return new SNIHostName(name);
    }
}
