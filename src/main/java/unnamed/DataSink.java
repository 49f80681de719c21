/*
 * Declares an okio Buffer sink whose flush and close, unlike those of Closeable and Flushable,
 * declare no checked exception.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import okio.Buffer;
import okio.Timeout;

public interface DataSink extends Closeable, Flushable {
    void write(Buffer source, long byteCount) ;

    @Override
    void flush() ;

    Timeout timeout();

    @Override
    void close() ;
}
