/*
 * Keeps one live listener on the licence record of each survey in the latest list handed in,
 * caches each record read under the survey's local id, and answers the licence questions from that
 * cache. notifySyncStarted and its three aliases replace the watched set; clear and its two
 * aliases drop all of it. The public methods and the listener's cache update synchronize on the
 * instance, and watch and unwatch are only called from inside them, so both maps are touched only
 * under that lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Watches the licence record of each survey it is given, in the realtime database at
 * licenses/[server host with dots as commas]/[survey id]: {"pro": boolean, "expiry": "yyyy-MM-dd"}.
 * A survey without a record is on the free tier. Every record read (also an empty one) is announced
 * with the local broadcast "FirebaseSurveyReceiver" carrying the surveyId.
 */
public class SyncNotifier {
    /**
     * Held as the application context, not the one passed in.
     */
    private final Context context;
    /**
     * Survey id to the pair {DataPath, ValueListener}; unwatch reads the pair back in that order
     * to remove the listener.
     */
    private final Map<Long, Object[]> watched = new HashMap<>();
    /**
     * Survey id to the last non-null record read. An absent entry means no record, or none read
     * yet, and counts as the free tier.
     */
    private final Map<Long, Map<?, ?>> records = new HashMap<>();

    public SyncNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Watches exactly these surveys: new ones are subscribed, ones no longer listed dropped. */
    public synchronized void notifySyncStarted(List<Survey> surveys) {
        // A survey listed twice is watched once, since containsKey is checked after the first
        // watch.
        Set<Long> ids = new HashSet<>();
        for (Survey survey : surveys) {
            ids.add(survey.getId());
            if (!watched.containsKey(survey.getId())) {
                watch(survey);
            }
        }
        // A copy of the key set is walked because unwatch removes from watched, which would break
        // iteration over the live set.
        for (Long id : new ArrayList<>(watched.keySet())) {
            if (!ids.contains(id)) {
                unwatch(id);
            }
        }
    }

    public void setVisibleSurveys(List<Survey> surveys) {
        notifySyncStarted(surveys);
    }

    public void setSurveys(List<Survey> surveys) {
        notifySyncStarted(surveys);
    }

    public void notifySurveys(List<Survey> surveys) {
        notifySyncStarted(surveys);
    }

    public synchronized void clear() {
        for (Long id : new ArrayList<>(watched.keySet())) {
            unwatch(id);
        }
    }

    public void release() {
        clear();
    }

    public void cancelAll() {
        clear();
    }

    public synchronized boolean isProLicensed(Survey survey) {
        Map<?, ?> record = records.get(survey.getId());
        // Pro needs the flag to be exactly Boolean true and the expiry not passed. A record
        // without a parsable expiry gives daysLeft -1, so it is not Pro.
        return record != null && Boolean.TRUE.equals(record.get("pro")) && daysLeft(survey) >= 0;
    }

    public synchronized String getLicenseExpiry(Survey survey) {
        Map<?, ?> record = records.get(survey.getId());
        return (record != null && record.get("expiry") != null) ? String.valueOf(record.get("expiry")) : "-";
    }

    /** True for a Pro licence that runs out within the given number of days. */
    public synchronized boolean matchesLimit(Survey survey, int days) {
        // Example: with days 7, a licence with 3 days left gives true and one with 10 left gives
        // false. A survey that is not Pro always gives false.
        return isProLicensed(survey) && daysLeft(survey) < days;
    }

    private long daysLeft(Survey survey) {
        try {
            // A missing expiry reads as "-", which fails to parse and gives -1. A date parses to
            // the local midnight that starts it, and toDays truncates toward zero, so 5 hours past
            // that midnight gives 0 and still counts as Pro. Only a full day past gives -1.
            long expiry = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(getLicenseExpiry(survey)).getTime();
            return TimeUnit.MILLISECONDS.toDays(expiry - System.currentTimeMillis());
        } catch (ParseException e) {
            return -1;
        }
    }

    private void watch(Survey survey) {
        final long id = survey.getId();
        // The remote id names the record, while the local id keys both maps and the broadcast.
        // Each dot in the host becomes a comma in the path segment.
        String host = (survey.getServerUrl() == null) ? null : Uri.parse(survey.getServerUrl()).getHost();
        DataPath path = RealtimeDatabase.getInstance().getReference("licenses/"
                + String.valueOf(host).replace('.', ',') + "/" + survey.getRemoteId());
        ValueListener listener = new ValueListener() {
            @Override
            public void onDataChange(SnapshotWrapper snapshot) {
                // Only the map update holds the lock. The broadcast follows it, so a receiver that
                // calls isProLicensed sees the new record.
                synchronized (SyncNotifier.this) {
                    Map<?, ?> record = snapshot.getValueAs(Map.class);
                    if (record == null) {
                        records.remove(id);
                    } else {
                        records.put(id, record);
                    }
                }
                ReceiverRegistry.getInstance(context).sendBroadcast(
                        new Intent("FirebaseSurveyReceiver").putExtra("surveyId", id));
            }

            @Override
            public void onCancelled(QueryError error) {
            }
        };
        watched.put(id, new Object[]{path, listener});
        path.addValueListener(listener);
    }

    private void unwatch(long id) {
        Object[] entry = watched.remove(id);
        ((DataPath) entry[0]).removeValueListener((ValueListener) entry[1]);
        // Dropping the cached record puts the survey back on the free tier at once.
        records.remove(id);
    }
}
