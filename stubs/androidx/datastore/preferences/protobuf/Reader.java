// Stand-in for androidx.datastore.preferences.protobuf.Reader (package-private in the served
// datastore jar, so not usable from here): reads the fields of a message.
package androidx.datastore.preferences.protobuf;

public interface Reader {
}
