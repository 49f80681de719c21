// Stand-in for androidx.datastore.preferences.protobuf.Writer (package-private in the served
// datastore jar, so not usable from here): writes the fields of a message.
package androidx.datastore.preferences.protobuf;

public interface Writer {
}
