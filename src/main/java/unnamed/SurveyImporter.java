/*
 * Saves surveys through a RecordDao and, on import, turns a survey page address into the address
 * of its server's remote control endpoint. importSurvey starts a RemoteControlResolver task. Off
 * the UI thread, the task downloads the page into the cache, parses it with Jsoup for the title
 * and a hidden sid input, and rewrites the URL. Results stay in the task's fields, and
 * onPostExecute hands them to the RequestCallback. That is either the endpoint, sid and title, or
 * the error code left by the failing step.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class SurveyImporter implements SurveySaver {

    public final Context context;
    public final RecordDao store;

    public SurveyImporter(RecordDao recordDao, Context context) {
        this.store = recordDao;
        this.context = context;
    }

    @Override
    public boolean addSurvey(Survey survey) {
        // A null survey returns false without touching the store; otherwise the store's insert
        // result is returned.
        return survey != null && this.store.insertSurvey(survey);
    }

    @Override
    public void importSurvey(
            String surveyUrl,
            Boolean bypassSslError,
            RequestCallback callback
    ) {
        final RemoteControlResolver resolver = new RemoteControlResolver(
                this.context,
                surveyUrl,
                bypassSslError,
                callback
        );

        // execute() is called with no arguments; the task works from the fields set in its
        // constructor.
        resolver.execute();
    }

    public static class RemoteControlResolver extends AsyncTask<String, Void, String> {

        public final String surveyUrl;
        public final Context context;
        public final Boolean bypassSslError;
        public final RequestCallback callback;

        public RemoteControlResolver(
                Context context,
                String surveyUrl,
                Boolean bypassSslError,
                RequestCallback callback
        ) {
            this.surveyUrl = surveyUrl;
            this.context = context;
            this.bypassSslError = bypassSslError;
            this.callback = callback;
        }

        public String remoteControlUrl;
        public String surveyTitle;
        public String sid;
        /**
         * Starts at the not-a-survey code, so any null return that sets no code of its own, such
         * as an unreadable file or a caught exception, reports this code.
         */
        public int errorCode = StringResources.err_code_add_survey_not_limesurvey;

        @Override
        public String doInBackground(String... aStrings) {
            return resolveRemoteControlUrl(aStrings);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Nothing to do in the UI thread.
        }

        @Override
        public void onPostExecute(String remoteControlUrl) {
            // UI Thread
            deliverResult(remoteControlUrl);
        }

        public String resolveRemoteControlUrl(String... surveyUrls) {
            try {
                // The cache file name is fixed, so the old copy is deleted first; otherwise a
                // failed read could pick up a previous page.
                File localTempFile = new File(context.getCacheDir(), "temp.html");

                // Cleanup old survey page copies...
                if (localTempFile.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    localTempFile.delete();
                }

                // Save a local copy of the page...
                String localFile = NetworkUtils.downloadFileWithRetry(this.surveyUrl, localTempFile, this.bypassSslError);

                // A null download result is treated as an unreachable address.
                if (localFile == null) {
                    this.errorCode = StringResources.err_code_add_survey_unreachable_url;
                    return null;
                }

                String pageContents = FileUtils.readFile(localTempFile);
                if (pageContents == null) {
                    return null;
                }

                Document doc = Jsoup.parse(pageContents);
                this.surveyTitle = doc.title();

                // An empty or missing title is reported as a survey without a name, before the sid
                // is looked for.
                if (this.surveyTitle == null || this.surveyTitle.length() == 0) {
                    this.errorCode = StringResources.err_code_add_survey_no_name;
                    return null;
                }

                // Find the survey id
                final Element elementInputHidden = doc.selectFirst("input[type=hidden][name=sid]");
                // A hidden "sid" input is what marks the page as a survey page, and its value
                // becomes the survey id.
                if (elementInputHidden != null) {
                    this.sid = elementInputHidden.val();
                    // The "/index.php?r=survey" test must come before the plain "/index.php" test,
                    // because such URLs also contain "/index.php" and would otherwise get the
                    // path-style endpoint; for example "base/index.php?r=survey/index&sid=1"
                    // becomes "base/index.php?r=admin/remotecontrol".
                    if (this.surveyUrl.contains("/index.php?r=survey")) {
                        this.remoteControlUrl = this.surveyUrl.substring(0, this.surveyUrl.indexOf("/index.php?r=survey"))
                                .concat("/index.php?r=admin/remotecontrol");
                    } else if (this.surveyUrl.contains("/index.php")) {
                        this.remoteControlUrl = this.surveyUrl.substring(0, this.surveyUrl.indexOf("/index.php"))
                                .concat("/index.php/admin/remotecontrol");
                    } else if (this.surveyUrl.contains("/?r=survey")) {
                        this.remoteControlUrl = this.surveyUrl.substring(0, this.surveyUrl.indexOf("/?r=survey"))
                                .concat("/?r=admin/remotecontrol");
                    } else if (this.surveyUrl.contains("/survey/index")) {
                        this.remoteControlUrl = this.surveyUrl.substring(0, this.surveyUrl.indexOf("/survey/index"))
                                .concat("/admin/remotecontrol");
                    } else {
                        // The pattern matches the first slash not preceded by another slash and
                        // followed by a digit, and greedily takes everything after it; for example
                        // "base/lime/123456?lang=en" becomes "base/lime/admin/remotecontrol". If
                        // nothing matches, the URL comes back unchanged.
                        this.remoteControlUrl = this.surveyUrl.replaceAll("(?<!/)(\\/\\d.*)", "/admin/remotecontrol");
                    }
                } else {
                    this.errorCode = StringResources.err_code_add_survey_not_limesurvey;
                    return null;
                }

                return this.remoteControlUrl;
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the UI thread via onPostExecute. The success branch reads the remoteControlUrl
         * field rather than the argument; they hold the same value because the background step
         * returns that field.
         */
        public void deliverResult(String url) {
            if (url == null) {
                this.callback.onError(this.errorCode);
            } else {
                this.callback.onSuccess(
                        this.remoteControlUrl,
                        this.sid,
                        this.surveyTitle
                );
            }
        }
    }
}
