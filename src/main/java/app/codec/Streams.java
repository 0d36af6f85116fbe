package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Helpers for common operations on java streams, such as reading unsigned bytes,
 * reading fully, copying and draining.
 */
public final class Streams {
  private Streams() {}

  /** A buffer reused across calls to {@link #readAtMost(InputStream, long)}. */
  private static AtomicReference<byte[]> bufferCache = new AtomicReference<byte[]>();

  public static int readUnsignedByte(InputStream in) throws IOException {
    byte[] buffer = new byte[1];
    int count = in.read(buffer, 0, 1);
    return count != -1 ? buffer[0] & 0xff : -1;
  }

  public static void writeUnsignedByte(OutputStream out, int b) throws IOException {
    out.write( new byte[]{(byte) (b & 0xff)} );
  }

  /**
   * Reads exactly {@code dst.length} bytes from {@code in.}
   *
   * @throws EOFException if the stream is exhausted before the required number of bytes were read.
   */
  public static void readFully(InputStream in, byte[] dst) throws IOException {
    readFully(in, dst, 0, dst.length);
  }

  /**
   * Reads exactly {@code byteCount} bytes from {@code in.}
   *
   * @throws EOFException if the stream is exhausted before the required number of bytes were read.
   */
  public static void readFully(InputStream in, byte[] dst, int offset, int byteCount)
      throws IOException {
    if (byteCount == 0) {
      return;
    }
    if (in == null) {
      throw new NullPointerException("in == null");
    }
    if (dst == null) {
      throw new NullPointerException("dst == null");
    }

    checkOffsetAndCount(dst.length, offset, byteCount);

    while (byteCount > 0) {
      int bytesRead = in.read(dst, offset, byteCount);
      if (bytesRead < 0) {
        throw new EOFException();
      }
      offset += bytesRead;
      byteCount -= bytesRead;
    }
  }

  /**  Returns a copy of the remaining bytes in {@code in} and closes it. */
  public static byte[] readAllAndClose(InputStream in) throws IOException {
    try {
      return readAllBytes(in);
    } finally {
      in.close();
    }
  }

  public static byte[] readAllBytes(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] tmp = new byte[1024];
    while (true) {
      int count;
      if ((count = in.read(tmp)) == -1) {
        break;
      }
      out.write(tmp, 0, count);
    }
    return out.toByteArray();
  }

  /**
   * Returns a copy of the remaining characters in {@code reader} and closes it.
   */
  public static String readString(Reader reader) throws IOException {
    try {
      StringWriter writer = new StringWriter();
      char[] buffer = new char[1024];
      int charCount;
      while ((charCount = reader.read(buffer)) != -1) {
        writer.write(buffer, 0, charCount);
      }
      return writer.toString();
    } finally {
      reader.close();
    }
  }

  /**
   *  Discards all remaining bytes from {@code in.}
   */
  public static void drain(InputStream in) throws IOException {
    do {
      in.skip(Long.MAX_VALUE);
    } while (in.read() != -1);
  }

  /**
   * Reads at most {@code limit} bytes from {@code in}, and returns
   * the number of bytes read.
   */
  public static long readAtMost(InputStream in, long limit) throws IOException {
    byte[] buffer = bufferCache.getAndSet(null);
    if (buffer == null) {
      buffer = new byte[4096];
    }

    long totalCount = 0;
    while (totalCount < limit) {
      int maxReadBytes = (int) Math.min(limit - totalCount, buffer.length);
      int count = in.read(buffer, 0, maxReadBytes);
      if (count == -1) {
        break;
      }
      totalCount += count;
      if (count < maxReadBytes) {
        break;
      }
    }

    bufferCache.set(buffer);
    return totalCount;
  }

  /**
   * Copies all remaining bytes from {@code in} to {@code out.}  Does not
   * close or flush either stream.
   */
  public static int copy(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[8192];
    int totalCount = 0;
    while (true) {
      int count = in.read(buffer);
      if (count == -1) {
        break;
      }
      totalCount += count;
      out.write(buffer, 0, count);
    }

    return totalCount;
  }

  public static String readLine(InputStream in) throws IOException {
    StringBuilder result = new StringBuilder(80);
    while (true) {
      int c = in.read();
      if (c == -1) {
        throw new EOFException();
      } else if (c == '\n') {
        break;
      }

      result.append((char) c);
    }
    int length = result.length();
    if (length > 0 && result.charAt(length - 1) == '\r') {
      result.setLength(length - 1);
    }
    return result.toString();
  }

  /** Throws if [offset, offset + count) does not lie within an array of arrayLength elements. */
  private static void checkOffsetAndCount(int arrayLength, int offset, int count) {
    if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
      throw new ArrayIndexOutOfBoundsException("length=" + arrayLength + "; regionStart=" + offset
          + "; regionLength=" + count);
    }
  }
}
