/*
 * Mirrors the write side of okio's BufferedSink for BufferedOutput; most write methods return the
 * sink, so calls chain.
 */
package unnamed;

import java.io.Flushable;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Source;
import okio.Timeout;
import java.io.IOException;

/**
 * A buffered sink: the methods of okio's BufferedSink that BufferedOutput implements.
 */
public interface BufferedDataSink extends WritableByteChannel, Flushable {
  void write(Buffer source, long byteCount);

  /**
   * Redeclared without the IOException that Flushable.flush allows, so callers need not catch it.
   */
  @Override
  void flush();

  Timeout timeout();

  BufferedDataSink write(byte[] source);

  BufferedDataSink write(byte[] source, int offset, int byteCount);

  BufferedDataSink write(ByteString byteString);

  BufferedDataSink writeUtf8(String string);

  /**
   * The only method declared here that throws IOException, so failures reading the Source reach
   * the caller.
   */
  long writeAll(Source source) throws IOException;

  BufferedDataSink writeByte(int value);

  BufferedDataSink writeShort(int value);

  BufferedDataSink writeInt(int value);

  BufferedDataSink writeDecimalLong(long value);

  BufferedDataSink writeHexadecimalUnsignedLong(long value);

  OutputStream outputStream();

  Buffer buffer();

  BufferedDataSink emitCompleteSegments();

  BufferedDataSink emit();
}
