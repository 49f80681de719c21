/*
 * Declares how a schema handles messages passed as plain Object values with the datastore protobuf
 * Reader and Writer.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.ExtensionRegistryLite;
import androidx.datastore.preferences.protobuf.Reader;
import androidx.datastore.preferences.protobuf.Writer;

import java.io.IOException;

public interface ProtoSchema {
    void mergeInto(Object builder, Object other);

    /**
     * Only this reading operation declares IOException; the others declare no checked exception.
     */
    void mergeFrom(Object message, Reader reader, ExtensionRegistryLite extensionRegistry) throws IOException;

    void writeTo(Object message, Writer writer);

    void makeImmutable(Object message);

    boolean isInitialized(Object message);

    boolean isEqual(Object message, Object other);

    int hashCode(Object message);

    Object newInstance();

    int getSerializedSize(Object message);
}
