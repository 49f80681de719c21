/*
 * Caches one survey for offline use. init creates a single-thread executor and a main-thread
 * Handler, and later downloads, settings reads and callbacks go through them, so init must come
 * before the other calls. Work runs in submission order, and results come back through post, which
 * drops them once cancel has run. The page download rewrites resource links to absolute URLs, and
 * downloadFiles stores each resource under resourceFile, where picture menus find it by URL.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Downloads on one background thread and answers on the main thread. The page is stored as
 * CacheStore.getOrCreateFile, each web resource in the resources folder under resourceFile(url).
 */
public class ResourceManagerImpl implements ResourceManager {

    /** LimeSurvey properties a survey needs for offline filling in, with the value it needs. */
    public static final String[][] EXPECTED_PROPERTIES = {{"active", "Y"}};

    public final Context context;
    public final Survey survey;
    public final RecordDao dao;
    public final CacheStore cacheStore;
    public final SettingsStore settings;
    /**
     * Maps each URL to its local path; cacheFile and registerUrl fill it and findUrls reads it.
     */
    public final Map<String, String> registeredUrls = new HashMap<>();
    public ExecutorService executor;
    public Handler mainHandler;
    public volatile boolean cancelled;
    public boolean htmlReady;

    public ResourceManagerImpl(Context context, Survey survey, RecordDao dao, CacheStore cacheStore, SettingsStore settings) {
        this.context = context;
        this.survey = survey;
        this.dao = dao;
        this.cacheStore = cacheStore;
        this.settings = settings;
    }

    /** The cached copy of a web resource of the survey. */
    public static File resourceFile(CacheStore store, Survey survey, String url) {
        return new File(store.getResourcesDir(survey), "res_" + Integer.toHexString(url.hashCode()) + "_" + url.replaceAll("^.*/|[?#].*$", "").replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    /** The MIME type for a cached resource, from the URL's file name. */
    public static String mimeType(String url) {
        // For example, "app.JS?x=1" becomes "app.js" and maps to application/javascript. The four
        // explicit checks come before the platform guess, and an unknown name falls back to
        // application/octet-stream.
        String name = url.replaceAll("[?#].*$", "").toLowerCase();
        if (name.endsWith(".css")) return "text/css";
        if (name.endsWith(".js")) return "application/javascript";
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".svg")) return "image/svg+xml";
        String type = URLConnection.guessContentTypeFromName(name);
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public void init() {
        cancelled = false;
        executor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void post(Runnable r) {
        // The cancelled check runs on the main thread when the message is handled, so results
        // queued just before cancel are dropped too.
        mainHandler.post(() -> {
            if (!cancelled) {
                r.run();
            }
        });
    }

    private boolean download(String url, File file) {
        try {
            // Success means a non-null result with no exception; any failure is logged and
            // reported as false.
            return NetworkUtils.downloadFile(url, file, false, true, survey.isTrusted()) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The properties that differ from EXPECTED_PROPERTIES (wrong) or match them, as HTML lines. */
    public static String listProperties(JSONObject props, boolean wrong) {
        StringBuilder out = new StringBuilder();
        for (String[] p : EXPECTED_PROPERTIES) {
            String value = props.optString(p[0], "");
            // Keeps an entry when its match state differs from wrong. With props {"active":"N"}
            // and wrong true, the line is "active = N (Y)<br/>". A missing key reads as "" and is
            // listed as wrong. An empty result means every property matches.
            if (p[1].equals(value) != wrong) {
                out.append(p[0]).append(" = ").append(wrong ? value + " (" + p[1] + ")" : value).append("<br/>");
            }
        }
        return out.toString();
    }

    @Override
    public void readSettings(Survey request, SettingsListener listener) {
        executor.execute(() -> {
            JSONObject props = SurveyApi.fetchSurvey(request);
            post(() -> {
                if (props == null) {
                    listener.onSettingsFailed();
                    return;
                }
                // The fetched properties are stored on this manager's survey even when they fail
                // the check; the request only drives the fetch.
                survey.setLimesurveyProperties(props.toString());
                if (listProperties(props, true).isEmpty()) {
                    listener.onSettingsLoaded(survey.getUrl());
                } else {
                    survey.setLimesurveyPropSuccessful(false);
                    listener.onSettingsFailed();
                }
            });
        });
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    @Override
    public void cacheFile(String path, String url) {
        // Registered before the download is queued, so findUrls already knows the path; the
        // download's outcome is not reported.
        registerUrl(url, path);
        executor.execute(() -> download(url, new File(path)));
    }

    @Override
    public void registerUrl(String url, String path) {
        registeredUrls.put(url, path);
    }

    @Override
    public ArrayList findUrls(String src, String key) {
        String path = registeredUrls.get(src);
        String text = path == null ? null : FileUtils.readText(new File(path));
        if (text == null) {
            return null;
        }
        ArrayList<String> urls = new ArrayList<>();
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"([^\"]+)\"").matcher(text);
        while (m.find()) {
            urls.add(m.group(1).replace("\\/", "/"));
        }
        return urls;
    }

    /** Keeps the page's schema with the survey (altSchema); WebserviceHelper reads the titles from it. */
    @Override
    public void setSchemaUrl(String schema) {
        survey.setAltSchema(schema);
        ContentValues values = new ContentValues();
        values.put("altSchema", schema);
        // Updates the stored row as well as the in-memory survey so both agree; try-with-resources
        // closes the helper.
        try (SurveyDatabaseHelper db = new SurveyDatabaseHelper(context)) {
            db.updateSurvey(survey, values);
        }
    }

    @Override
    public boolean readSchema(boolean force, ArrayList columns) {
        return dao.saveResponseColumns(force, columns, survey);
    }

    /** The schema is a JSON array of {"name": column, "title": question}; null when unreadable. */
    @Override
    public ArrayList loadSchemaItems(String schema) {
        try {
            JSONArray array = new JSONArray(schema);
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // An entry without a name makes the whole method return null rather than a partial
                // list.
                names.add(array.getJSONObject(i).getString("name"));
            }
            return names;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean needsSchemaCheck(ArrayList columns) {
        return dao.hasSchemaChanged(columns, survey);
    }

    @Override
    public boolean isHtmlReady() {
        return htmlReady;
    }

    @Override
    public String getHtmlPath() {
        return cacheStore.findFilePath(survey);
    }

    /** Downloads the page and makes its resource links absolute against the survey URL. */
    @Override
    public void downloadAll(ResourceListener listener) {
        String url = survey.getUrl();
        executor.execute(() -> {
            File file = cacheStore.getOrCreateFile(survey);
            if (!download(url, file)) {
                post(() -> listener.onDownloadError(survey));
                return;
            }
            try {
                Document doc = Jsoup.parse(file, "UTF-8", url);
                doc.outputSettings().prettyPrint(false);
                for (Element e : doc.select("[src], link[href]")) {
                    String attr = e.hasAttr("src") ? "src" : "href";
                    if (!e.attr(attr).startsWith("data:")) {
                        e.attr(attr, e.absUrl(attr));
                    }
                }
                htmlReady = FileUtils.writeText(doc.outerHtml(), file);
            } catch (Exception e) {
                e.printStackTrace();
                htmlReady = false;
            }
            // Posted even when parsing or writing failed, so the listener has to check
            // isHtmlReady.
            post(listener::onHtmlReady);
        });
    }

    @Override
    public void downloadFiles(List urls, ResourceListener listener) {
        ArrayList<String> copy;
        // The snapshot is taken under the list's lock, so the caller may keep changing the list
        // while downloads run.
        synchronized (urls) {
            copy = new ArrayList<>(urls);
        }
        executor.execute(() -> {
            for (String url : copy) {
                if (cancelled) {
                    return;
                }
                if (download(url, resourceFile(cacheStore, survey, url))) {
                    post(listener::onProgress);
                } else {
                    // A failed URL is reported with the survey, and the loop continues.
                    post(() -> listener.onRecordValue(survey, url));
                }
            }
        });
    }

    @Override
    public void downloadImages(ArrayList urls, ResourceListener listener) {
        downloadFiles(urls, listener);
    }
}
