/*
 * Converts a survey's settings to and from an offlinesurveys deep link. One constructor copies a
 * Survey and stores the admin and FTP passwords as tokens built with the sid. toUrl writes every
 * field as a query parameter, and the String constructor parses such a link back into the same
 * fields. toSurvey rebuilds a Survey and extracts the passwords from their tokens using the sid.
 * All fields are final, so each instance is a fixed value passed between these steps.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Objects;

public class SurveyUrlConfig {
    public final boolean systemSurvey;
    public final String readableName;
    public final String url;
    public final String rpcUrl;
    public final String adminUsername;
    public final String adminPassword;
    public final String sid;
    public final boolean ftpRequired;
    public final String ftpHost;
    public final String ftpPort;
    public final String ftpUsername;
    public final String ftpPassword;
    public final boolean ftpsRequired;
    public final boolean bypassSslError;
    public final boolean synced;
    public final boolean autoSync;

    public SurveyUrlConfig(Survey survey) {
        systemSurvey = survey.isSystemSurvey();
        readableName = survey.getReadableName();
        url = survey.getUrl();
        rpcUrl = survey.getRpcUrl();
        adminUsername = survey.getAdminUsername();
        // The admin password is always wrapped with the sid, whereas the FTP password below is
        // wrapped only when it has text.
        adminPassword = TextHelper.buildToken(survey.getAdminPassword(), survey.getSid());
        sid = survey.getSid();
        ftpRequired = survey.isFtpRequired();
        ftpHost = survey.getFtpHost();
        ftpPort = survey.getFtpPort();
        ftpUsername = survey.getFtpUsername();
        // An FTP password without text is stored as null. toUrl then omits FTPPassword, and
        // toSurvey passes null back.
        ftpPassword = StringUtils2.hasText(survey.getFtpPassword()) ? TextHelper.buildToken(survey.getFtpPassword(), survey.getSid()) : null;
        ftpsRequired = survey.isFtps();
        bypassSslError = survey.isBypassSslError();
        synced = survey.isSynced();
        autoSync = survey.isAutoSync();
    }

    /**
     * Every value is URL-encoded here once; TextHelper.parseQueryParams decodes each once, and the
     * String constructor takes the values as it gives them.
     */
    public String toUrl() throws UnsupportedEncodingException {
        // url, rpcUrl, readableName, adminUsername and adminPassword must be non-null because
        // URLEncoder.encode rejects null. The sid, FTPPort and the booleans are appended without
        // encoding, and the booleans print as true or false for Boolean.parseBoolean to read back.
        // The four FTP keys are written only when their value has text.
        return new StringBuilder()
                .append("offlinesurveys://port-survey?url=").append(URLEncoder.encode(url, "utf-8"))
                .append("&RpcUrl=").append(URLEncoder.encode(rpcUrl, "utf-8"))
                .append("&readableName=").append(URLEncoder.encode(readableName, "utf-8"))
                .append("&adminUsername=").append(URLEncoder.encode(adminUsername, "utf-8"))
                .append("&adminPassword=").append(URLEncoder.encode(adminPassword, "utf-8"))
                .append("&SID=").append(sid)
                .append("&isFTPRequired=").append(ftpRequired)
                .append(StringUtils2.hasText(ftpHost) ? "&FTPHost=" + URLEncoder.encode(ftpHost, "utf-8") : "")
                .append(StringUtils2.hasText(ftpPort) ? "&FTPPort=" + ftpPort : "")
                .append(StringUtils2.hasText(ftpUsername) ? "&FTPUsername=" + URLEncoder.encode(ftpUsername, "utf-8") : "")
                .append(StringUtils2.hasText(ftpPassword) ? "&FTPPassword=" + URLEncoder.encode(ftpPassword, "utf-8") : "")
                .append("&isSystemSurvey=").append(systemSurvey)
                .append("&isFTPS=").append(ftpsRequired)
                .append("&isSynced=").append(synced)
                .append("&isAutoSync=").append(autoSync)
                .append("&bypassSSLError=").append(bypassSslError)
                .toString();
    }

    /**
     * The constructor call passes neither synced nor autoSync, so those two are applied through
     * setters afterwards.
     */
    public Survey toSurvey() {
        Survey survey = new Survey(
                readableName,
                systemSurvey,
                url,
                rpcUrl,
                adminUsername,
                TextHelper.extractPayload(adminPassword, sid),
                sid,
                ftpRequired,
                ftpHost,
                ftpPort,
                ftpUsername,
                StringUtils2.hasText(ftpPassword) ? TextHelper.extractPayload(ftpPassword, sid) : null,
                ftpsRequired,
                bypassSslError
        );
        // The synced and autoSync flags are carried over unchanged from this config.
        survey.setSynced(synced);
        survey.setAutoSync(autoSync);
        return survey;
    }

    /**
     * The keys looked up here match those written by toUrl, including the mixed-case RpcUrl and
     * SID.
     */
    public SurveyUrlConfig(String fullUrl) throws UnsupportedEncodingException, URISyntaxException {
        Map params = TextHelper.parseQueryParams(fullUrl);
        // Boolean.parseBoolean returns true only for "true" in any letter case. A missing key
        // gives null, which parses to false.
        systemSurvey = Boolean.parseBoolean((String) params.get("isSystemSurvey"));
        // parseQueryParams has decoded every value once. A link without these three keys (an add
        // code) throws here, so onScanned adds it as an add code.
        readableName = Objects.requireNonNull((String) params.get("readableName"));
        url = Objects.requireNonNull((String) params.get("url"));
        rpcUrl = Objects.requireNonNull((String) params.get("RpcUrl"));
        // The remaining strings are null when their key is absent. The passwords stay as tokens
        // until toSurvey extracts them.
        adminUsername = (String) params.get("adminUsername");
        adminPassword = (String) params.get("adminPassword");
        sid = (String) params.get("SID");
        ftpRequired = Boolean.parseBoolean((String) params.get("isFTPRequired"));
        ftpHost = (String) params.get("FTPHost");
        ftpPort = (String) params.get("FTPPort");
        ftpUsername = (String) params.get("FTPUsername");
        ftpPassword = (String) params.get("FTPPassword");
        ftpsRequired = Boolean.parseBoolean((String) params.get("isFTPS"));
        bypassSslError = Boolean.parseBoolean((String) params.get("bypassSSLError"));
        // autoSync and synced are read in the opposite order from toUrl, which is harmless because
        // each key is looked up independently.
        autoSync = Boolean.parseBoolean((String) params.get("isAutoSync"));
        synced = Boolean.parseBoolean((String) params.get("isSynced"));
    }
}
