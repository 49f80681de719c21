/*
 * Carries one location question's settings and results between components as a Parcelable. The
 * threshold and the two ids are fixed at construction, while note, location, latitude and
 * longitude are filled in later through setters. The getters expose each id under two roles:
 * firstId as the address or latitude input, and secondId as the status element or longitude input.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One location question: the accuracy the fix must reach (m) and the page's two element ids. A
 * captured location goes to the first as "lat,lng" with the note in the second; without one, both
 * are cleared as latitude and longitude inputs.
 */
public class LocationOperation implements Parcelable {
    public final int accuracyThreshold;
    public final String firstId;
    public final String secondId;
    public String note;
    public String location;
    public String latitude;
    public String longitude;

    public LocationOperation(int accuracyThreshold, String firstId, String secondId) {
        this.accuracyThreshold = accuracyThreshold;
        this.firstId = firstId;
        this.secondId = secondId;
    }

    /**
     * Reads in exactly the order writeToParcel writes: threshold, the two ids, then note,
     * location, latitude, longitude; changing one order without the other mixes the fields up.
     */
    protected LocationOperation(Parcel in) {
        this(in.readInt(), in.readString(), in.readString());
        note = in.readString();
        location = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    public int getAccuracyThreshold() { return accuracyThreshold; }

    /**
     * An empty string counts as no location, just as null does.
     */
    public boolean isLocationKnown() { return location != null && !location.isEmpty(); }

    /**
     * Validity depends only on location; latitude and longitude are not checked.
     */
    public boolean isValid() { return isLocationKnown(); }

    public String getAddress() { return location; }
    public String getAddressInputId() { return firstId; }
    public String getStatusText() { return note; }
    public String getStatusId() { return secondId; }
    public String getLatitude() { return latitude; }
    public String getLatitudeInputId() { return firstId; }
    public String getLongitude() { return longitude; }
    public String getLongitudeInputId() { return secondId; }

    public void setNote(String note) { this.note = note; }
    public void setLocation(String location) { this.location = location; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(accuracyThreshold);
        dest.writeString(firstId);
        dest.writeString(secondId);
        dest.writeString(note);
        dest.writeString(location);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Factory that Parcelable requires for rebuilding instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<LocationOperation> CREATOR = new Creator<LocationOperation>() {
        @Override
        public LocationOperation createFromParcel(Parcel in) { return new LocationOperation(in); }

        @Override
        public LocationOperation[] newArray(int size) { return new LocationOperation[size]; }
    };
}
