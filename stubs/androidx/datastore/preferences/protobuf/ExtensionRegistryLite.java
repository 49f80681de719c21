// Stand-in for androidx.datastore.preferences.protobuf.ExtensionRegistryLite (shaded protobuf of
// the datastore library, whose Reader and Writer are not public): the extensions known when a
// message is read.
package androidx.datastore.preferences.protobuf;

public class ExtensionRegistryLite {
}
