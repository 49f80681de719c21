package unnamed;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Here flush and close declare no IOException, so callers need no checked-exception handling.
 */
public interface DataSink extends Closeable, Flushable {
    void write(DataBuffer source, long byteCount) ;

    @Override
    void flush() ;

    IoTimeout timeout();

    @Override
    void close() ;
}
