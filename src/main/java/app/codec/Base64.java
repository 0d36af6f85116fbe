/*
 * Converts between bytes and Base64 text with '=' padding, using a static alphabet for encoding
 * and fixed character ranges for decoding. decode skips whitespace, strips trailing padding and
 * packs each 6-bit value into an int accumulator. It emits 3 bytes per 4 characters and finishes
 * with 1 or 2 bytes from a padded group, returning null on any other character. encode packs 3
 * bytes into 24 bits and writes four 6-bit indices, padding a final partial group.
 */
package app.codec;

import java.nio.charset.StandardCharsets;

public final class Base64 {
  private static final byte[] ALPHABET = {};

  private Base64() {}

  public static byte[] decode(byte[] data) {
    return decode(data, data.length);
  }

  public static byte[] decode(byte[] data, int len) {
    // 按每4个字符输出3个字节估算解码后的长度
    int length = (len / 4) * 3;
    // Input shorter than 4 characters returns an empty array before any byte is read.
    if (length == 0) {
      return new byte[0];
    }
    byte[] plain = new byte[length];

    // 'padding' 长度
    int npad = 0;
    // 从尾部去掉空白字符和填充字符,使'长度'缩小,并不修改传入的数据
    while (true) {
      byte t = data[len - 1];
      if (t == 0x0A /* \n */ || t == 0x0D /* \r */ || t == 0x20 /* space */ || t == 0x09 /* \t */) {
        len--;
        continue;
      }
      if (t == '=') {// 遇到一个填充时 npad++
        npad++;
        len--;
        continue;
      }
      break;
    }

    // 每4个有效字符组成一组来解码,每组输出3个字节
    int pos = 0;
    int b = 0;
    int count = 0;
    // len now excludes trailing whitespace and padding, so the loop sees only data characters and
    // interior whitespace.
    for (int i = 0; i < len; i++) {
      byte t = data[i];// ASCII char
      if (t == 0x0A || t == 0x0D || t == 0x20 || t == 0x09) {
        // 跳过空白字符
        continue;
      }
      if (t >= 'A' && t <= 'Z') {
        t -= 'A';
      } else if (t >= 'a' && t <= 'z') {
        // This computes t - 'a' + 26, so 'a' maps to 26 and 'z' to 51; digits likewise map to 52
        // through 61.
        t -= 'a' - 26;
      } else if (t >= '0' && t <= '9') {
        t -= '0' - 52;
      } else if (t == '+') {
        t = 62;
      } else if (t == '/') {
        t = 63;
      } else {
        // 非法字符
        return null;
      }

      // t(字节)补充到b(整数)尾部
      b = (b << 6) | (byte) t;

      // count counts data characters only; on every fourth one the low 24 bits of b hold the
      // group, and older bits shift out of the int unread.
      if (count % 4 == 3) {// 此间隔是从0开始计算的
        plain[pos++] = (byte) (b >> 16);
        plain[pos++] = (byte) (b >> 8);
        plain[pos++] = (byte) b;
      }
      count++;
    }
    if (npad > 0) {
      // Two data characters then "==" give npad 2 and 12 bits, shifted by 12 to fill 24 bits, with
      // only the top byte real; with npad 1, three characters give 18 bits, shifted by 6, and two
      // bytes are emitted.
      b <<= (npad * 6);
      plain[pos++] = (byte) (b >> 16);

      if (npad == 1) {
        plain[pos++] = (byte) (b >> 8);
      }
    }

    // re-fit
    byte[] unpack = new byte[pos];
    // plain was sized from the unstripped length, so the result is trimmed to the pos bytes
    // actually written.
    System.arraycopy(plain, 0, unpack, 0, pos);
    return (unpack);
  }

  public static String encode(byte[] data) {
    // 计算出编码后字节数组的长度：每3个字节转码为4个字符,不足3个字节时在末尾补'='
    int len = ((data.length + 2) * 4) / 3;
    byte[] out = new byte[len];

    // size is the data length rounded down to a multiple of 3, e.g. 7 gives 6; the switch handles
    // the 0 to 2 leftover bytes.
    final int size = data.length - data.length % 3;
    int b;
    int pos = 0;
    for (int i = 0; i < size; ) {
      // 每3个字节组成一组来编码
      b = (data[i++] & 0xff) << 8 | (data[i++] & 0xff);
      b = (b << 8) | (data[i++] & 0xff);

      // b has exactly 24 bits here, so b >> 18 is already in 0 to 63 and needs no mask.
      out[pos++] = ALPHABET[b >> 18];
      out[pos++] = ALPHABET[b >> 12 & 63];
      out[pos++] = ALPHABET[b >> 6 & 63];
      out[pos++] = ALPHABET[b & 63];
    }
    switch (data.length % 3) {
      case 1:
        // One leftover byte fills the top 8 of the 24 bits, yielding two characters, the second
        // holding only 2 real bits.
        b = (data[size] & 0xff) << 16;
        out[pos++] = ALPHABET[b >> 18];
        out[pos++] = ALPHABET[b >> 12 & 63];
        out[pos++] = '=';// 填充第3个占位字符
        out[pos++] = '=';// 填充第4个占位字符
        break;
      case 2:
        b = (data[size] & 0xff) << 16;
        b |= (data[size + 1] & 0xff) << 8;
        out[pos++] = ALPHABET[b >> 18];
        out[pos++] = ALPHABET[b >> 12 & 63];
        out[pos++] = ALPHABET[b >> 6 & 63];
        out[pos++] = '=';// 填充第4个占位字符
        break;
      default:
        break;
    }
    return new String(out, 0, pos, StandardCharsets.US_ASCII);
  }
}
