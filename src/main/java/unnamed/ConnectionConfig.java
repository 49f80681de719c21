/*
 * Parcelable connection entry with a name, a URL string, a parsed Uri, and enabled and visible
 * flags. writeToParcel writes ids 2 to 5 for everything except the Uri, which is rebuilt only in
 * the constructor from the URL.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ConnectionConfig extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ConnectionConfig> CREATOR = new ConnectionConfigCreator();
    public String name;
    public String url;

    /**
     * Derived from url once, at construction, and null when url is null or empty; the public
     * fields can be reassigned later without updating it.
     */
    public Uri uri;
    public boolean enabled;
    public boolean visible;

    public ConnectionConfig(String name, String url, boolean enabled, boolean visible) {
        this.name = name;
        this.url = url;
        this.enabled = enabled;
        this.visible = visible;
        uri = TextUtils.isEmpty(url)? null : Uri.parse(url);
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        // writeNull is false, so a null name or url is left out of the parcel rather than written
        // as a null entry.
        SafeParcelWriter.writeString(out, 2, getName(), false);
        SafeParcelWriter.writeString(out, 3, url, false);
        SafeParcelWriter.writeBoolean(out, 4, enabled);
        SafeParcelWriter.writeBoolean(out, 5, visible);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    public Uri getUri() {
        return uri;
    }

    public final String getUrl() {
        return url;
    }

    public final boolean isVisible() {
        return visible;
    }
}
