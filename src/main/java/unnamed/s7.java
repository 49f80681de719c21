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
 * A buffered sink, under the short method names BufferedOutput implements: H, e and I write bytes,
 * Y UTF-8 text, M all of a source, D, r and o a byte, short and int, k and a0 a long as decimal and
 * as hexadecimal text, c0 gives an OutputStream, b the buffer, N emits complete segments and n all.
 */
public interface s7 extends WritableByteChannel, Flushable {
  void write(Buffer source, long byteCount);

  @Override
  void flush();

  Timeout timeout();

  s7 H(byte[] source);

  s7 e(byte[] source, int offset, int byteCount);

  s7 I(ByteString byteString);

  s7 Y(String string);

  long M(Source source) throws IOException;

  s7 D(int value);

  s7 r(int value);

  s7 o(int value);

  s7 k(long value);

  s7 a0(long value);

  OutputStream c0();

  Buffer b();

  s7 N();

  s7 n();
}
