/*
 * Collects bytes from many typed write methods in an okio Buffer and forwards them to a DataSink.
 * Each write appends to buffer and then calls emitCompleteSegments, which hands over only full
 * segments so the sink receives large writes, while emit, flush and close hand over everything
 * left. All paths share the closed flag: close sets it, after which the write and emit methods
 * throw IllegalStateException, and the adapter from outputStream reports IOException instead. On
 * its first call close attempts both the final write and sink.close, then rethrows the first
 * failure.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import okio.ByteString;
import okio.Buffer;
import okio.Source;
import okio.Timeout;

/**
 * Buffers writes in a Buffer and passes them on to sink. Every write path first checks closed and
 * throws IllegalStateException once the output is closed.
 */
public final class BufferedOutput implements BufferedDataSink {
    public final DataSink sink;
    /**
     * Holds bytes not yet handed to sink; buffer() exposes it, so bytes written into it directly
     * reach sink only on the next emit, emitCompleteSegments, flush or close.
     */
    public final Buffer buffer;
    /**
     * Set only by close and never cleared, so a second close does nothing.
     */
    public boolean closed;

    public BufferedOutput(DataSink sink) {
        this.sink = sink;
        this.buffer = new Buffer();
    }

    @Override
    public void write(Buffer source, long byteCount) {
        if (!this.closed) {
            this.buffer.write(source, byteCount);
            // Each write hands its bytes to emitCompleteSegments, which forwards to sink whatever
            // count buffer.completeSegmentByteCount() reports.
            this.emitCompleteSegments();
        } else {
            throw new IllegalStateException("closed");
        }
    }


    /**
     * Copies the remaining bytes of source into buffer and returns how many were copied, as the
     * okio buffer reports.
     */
    @Override
    public int write(ByteBuffer source) throws IOException {
        if (!this.closed) {
            int result = this.buffer.write(source);
            this.emitCompleteSegments();
            return result;
        } else {
            throw new IllegalStateException("closed");
        }
    }


    @Override
    public boolean isOpen() {
        return !this.closed;
    }

    /**
     * Pushes every buffered byte, not just complete segments, before asking sink to flush, so the
     * sink has all data written so far.
     */
    @Override
    public void flush() {
        if (!this.closed) {
            if (this.buffer.size() > 0L) {
                this.sink.write(this.buffer, this.buffer.size());
            }

            this.sink.flush();
        } else {
            throw new IllegalStateException("closed");
        }
    }



    /**
     * The whole body is guarded by closed, so closing twice does nothing.
     */
    @Override
    public void close() {
        if (!this.closed) {
            Throwable thrown = null;

            // The failure of the last write is caught rather than thrown at once, so sink.close
            // still runs even when that write fails.
            try {
                if (this.buffer.size() > 0L) {
                    this.sink.write(this.buffer, this.buffer.size());
                }
            } catch (Throwable e) {
                thrown = e;
            }

            try {
                this.sink.close();
            } catch (Throwable e) {
                // A write failure takes priority; a close failure is reported only when the write
                // succeeded.
                if (thrown == null) {
                    thrown = e;
                }
            }

            // closed is set before rethrowing, so a failed close still leaves the output closed
            // and a retry does nothing.
            this.closed = true;
            if (thrown != null) {
                // sneakyThrow never returns; the throw keyword only lets the compiler see this
                // path end, and a checked exception from sink propagates unwrapped.
                throw sneakyThrow(thrown);
            }
        }

    }

    /**
     * Uses the sink's timeout; this class keeps none of its own.
     */
    @Override
    public Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public BufferedDataSink write(byte[] source) {
        if (!this.closed) {
            this.buffer.write(source);
            return this.emitCompleteSegments();
        } else {
            throw new IllegalStateException("closed");
        }
    }

    @Override
    public BufferedDataSink write(byte[] source, int offset, int byteCount) {
        if (!this.closed) {
            this.buffer.write(source, offset, byteCount);
            return this.emitCompleteSegments();
        } else {
            throw new IllegalStateException("closed");
        }
    }

    @Override
    public BufferedDataSink write(ByteString byteString) {
        if (!this.closed) {
            this.buffer.write(byteString);
            return this.emitCompleteSegments();
        } else {
            throw new IllegalStateException("closed");
        }
    }

    @Override
    public BufferedDataSink writeUtf8(String string) {
        if (!this.closed) {
            this.buffer.writeUtf8(string);
            return this.emitCompleteSegments();
        } else {
            throw new IllegalStateException("closed");
        }
    }

    @Override
    public long writeAll(Source source) throws IOException {
        long total = 0L;
        // Reads the source in 8192-byte chunks until it is exhausted.
        while (true) {
            // -1 ends the loop; total sums only the counts actually read, so an already exhausted
            // source returns 0.
            long read = source.read(this.buffer, 8192L);
            if (read == -1L) {
                return total;
            }
            total += read;
            // Each chunk is passed to emitCompleteSegments before the next read, so this throws
            // IllegalStateException once the output is closed.
            this.emitCompleteSegments();
        }
    }

    @Override
    public BufferedDataSink writeByte(int value) {
        if (!this.closed) {
            this.buffer.writeByte(value);
            return this.emitCompleteSegments();
        } else {
            throw new IllegalStateException("closed");
        }
    }

    @Override
    public BufferedDataSink writeShort(int value) {
        if (!this.closed) {
            this.buffer.writeShort(value);
            return this.emitCompleteSegments();
        } else {
            throw new IllegalStateException("closed");
        }
    }

    @Override
    public BufferedDataSink writeInt(int value) {
        if (!this.closed) {
            this.buffer.writeInt(value);
            return this.emitCompleteSegments();
        } else {
            throw new IllegalStateException("closed");
        }
    }

    @Override
    public BufferedDataSink writeDecimalLong(long value) {
        if (!this.closed) {
            this.buffer.writeDecimalLong(value);
            return this.emitCompleteSegments();
        } else {
            throw new IllegalStateException("closed");
        }
    }

    @Override
    public BufferedDataSink writeHexadecimalUnsignedLong(long value) {
        if (!this.closed) {
            this.buffer.writeHexadecimalUnsignedLong(value);
            return this.emitCompleteSegments();
        } else {
            throw new IllegalStateException("closed");
        }
    }


    /**
     * Returns a new OutputStream on each call; it shares buffer and closed with this object but
     * reports a closed output as IOException, as OutputStream callers expect.
     */
    @Override
    public OutputStream outputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                if (!BufferedOutput.this.closed) {
                    // The cast keeps only the low 8 bits of the int; for example 0x1FF is written
                    // as 0xFF.
                    BufferedOutput.this.buffer.writeByte((byte) b);
                    BufferedOutput.this.emitCompleteSegments();
                } else {
                    throw new IOException("closed");
                }
            }

            @Override
            public void write(byte[] data, int offset, int byteCount) throws IOException {
                if (!BufferedOutput.this.closed) {
                    BufferedOutput.this.buffer.write(data, offset, byteCount);
                    BufferedOutput.this.emitCompleteSegments();
                } else {
                    throw new IOException("closed");
                }
            }

            // Unlike the outer flush, this returns quietly when closed instead of throwing.
            @Override
            public void flush() {
                if (!BufferedOutput.this.closed) {
                    BufferedOutput.this.flush();
                }

            }

            // Closes the whole BufferedOutput, sink included, not just this view.
            @Override
            public void close() {
                BufferedOutput.this.close();
            }

            @Override
            public String toString() {
                return BufferedOutput.this + ".outputStream()";
            }
        };
    }

    @Override
    public Buffer buffer() {
        return this.buffer;
    }

    /**
     * Example: after writing 10000 bytes from an array into an empty buffer, the first 8192-byte
     * okio segment is full and is forwarded, while 1808 bytes stay in the partly filled tail
     * segment to wait for more data.
     */
    @Override
    public BufferedDataSink emitCompleteSegments() {
        if (!this.closed) {
            // Unlike emit(), this writes only the count buffer.completeSegmentByteCount() reports,
            // not buffer.size().
            long byteCount = this.buffer.completeSegmentByteCount();
            // A zero count skips the call, so sink never gets an empty write from here.
            if (byteCount > 0L) {
                this.sink.write(this.buffer, byteCount);
            }

            // Returning this lets write calls be chained.
            return this;
        } else {
            throw new IllegalStateException("closed");
        }
    }

    /**
     * Hands over all buffered bytes but, unlike flush, does not call sink.flush.
     */
    @Override
    public BufferedDataSink emit() {
        if (!this.closed) {
            // Writes the count buffer.size() reports, which flush and close also use for the
            // remaining bytes.
            long byteCount = this.buffer.size();
            if (byteCount > 0L) {
                this.sink.write(this.buffer, byteCount);
            }

            return this;
        } else {
            throw new IllegalStateException("closed");
        }
    }

    @Override
    public String toString() {
        return "buffer(" + this.sink + ')';
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so any throwable, checked or not, is
        // thrown as is.
        throw (T) thrown;
    }
}
