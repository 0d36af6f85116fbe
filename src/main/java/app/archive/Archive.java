/*
 * Parses an in-memory byte image and reads and writes the entries it describes. The image holds
 * four marker bytes, a version byte, a signed entry-count byte and a table of big-endian 4-byte
 * entry offsets. setData or load must run first, because they fill data and cache the header
 * fields that every later getter reads. The public index field is a shared cursor: the getEntry
 * methods act on the entry it selects, and save, writeEntriesTo, copyEntries and getPayload reset
 * it to zero. Each entry starts at its table offset with a 4-byte pointer, followed by its bytes
 * up to the next entry's offset or the end of data.
 */
package app.archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class Archive {

  Header header= new Header();
  public String encoding;
  private byte[] data;

  /**
   * Cursor selecting the current entry; it must be in 0 to count-1 when a getEntry method runs,
   * since those index the table at index times 4.
   */
  public int index;

  public static final byte[] MAGIC = {};
  public static final byte[] EMPTY = {};

  public void setData(byte[] data) {
    this.data = data;
    // Order matters here: getTable sizes its copy from header.count, so the count must be stored
    // before the table is built.
    this.header.version = getVersion();
    this.header.count = getCount();
    this.header.table = getTable();
    this.index = 0;
  }

  public void load(File file) throws IOException {
    this.data = new byte[(int) file.length()];
    InputStream is = new FileInputStream(file);
    is.read(this.data);
    is.close();
    this.header.version = getVersion();
    this.header.count = getCount();
    this.header.table = getTable();
    this.index = 0;
  }

  public int getVersion() {
    // Byte 4 is returned sign-extended, so stored values above 127 come back negative.
    return this.data[4];
  }

  public int getCount() {
    // Byte 5 is also signed; a count above 127 reads as negative, and getTable then rejects it.
    return this.data[5];
  }

  // the offset table follows the 6 header bytes, 4 bytes per entry
  public byte[] getTable() {
    // Example: count 3 needs 3*4+6 = 18 bytes of data, so a 17-byte array throws here.
    if (this.header.count < 0 || this.header.count * 4 + 6 > this.data.length) {
      throw new IndexOutOfBoundsException("offset table exceeds data: count=" + this.header.count);
    }
    byte[] table = new byte[this.header.count * 4];
    for (int i = 0; i < this.header.count * 4; i++) {
      table[i] = this.data[i + 6];
    }
    return table;
  }

  public boolean isValid() {
    return this.data[0] == MAGIC[0] && this.data[1] == MAGIC[1] && this.data[2] == MAGIC[2] && this.data[3] == MAGIC[3];
  }

  class Header{
    int version;
    int count;
    byte[] table;
    byte[] buffer = new byte[4];
  }


  public void release() {
  }

  /** Returns the table value of the current entry. */
  public int getEntryOffset() {
    // readInt joins the four table bytes big-endian, so table bytes 0, 0, 1, 2 give offset 258.
    return readInt(new byte[] {
            this.header.table[this.index * 4],
            this.header.table[this.index * 4 + 1],
            this.header.table[this.index * 4 + 2],
            this.header.table[this.index * 4 + 3] });
  }

  /** Returns the int stored in the data at the current entry's table value. */
  public int getEntryPointer() {
    // The table value is an offset into data, and the four bytes stored there are read as a second
    // big-endian int, which the write methods use as a target position.
    int offset = readInt(new byte[] {
        this.header.table[this.index * 4],
        this.header.table[this.index * 4 + 1],
        this.header.table[this.index * 4 + 2],
        this.header.table[this.index * 4 + 3] });
    return readInt(new byte[] {
        this.data[offset],
        this.data[offset + 1],
        this.data[offset + 2],
        this.data[offset + 3] });
  }

  public byte[] getEntryData() {
    int length = getEntryLength();
    int offset = getEntryOffset();
    // Written as offset > data length - 4 - length so no sum can overflow; with 100 bytes of data,
    // offset 80 and length 16 pass (80+4+16 = 100) while length 17 throws.
    if (length < 0 || offset < 0 || offset > this.data.length - 4 - length) {
      throw new IndexOutOfBoundsException("entry exceeds data: offset=" + offset + ", length=" + length);
    }
    byte[] data = new byte[length];
    int i = 0;
    for (int j = 0; j < length; j++) {
      data[i] = this.data[offset + 4 + j];
      i++;
    }
    return data;
  }

  public int getEntryLength() {
    // For the last entry the end is the data length; otherwise it is the next table offset.
    // Offsets 30 and 50 give 50 - (30 + 4) = 16 bytes, skipping the entry's 4-byte pointer.
    int nextOffset = (this.index != this.header.count - 1) ? readInt(new byte[] {
        this.header.table[(this.index + 1) * 4],
        this.header.table[(this.index + 1) * 4 + 1],
        this.header.table[(this.index + 1) * 4 + 2],
        this.header.table[(this.index + 1) * 4 + 3] }) : this.data.length;
    int currentOffset = getEntryOffset() + 4;
    return nextOffset - currentOffset;
  }

  public void save(File file) throws IOException {
    // The file's current contents are the base image; each entry's bytes overwrite it at that
    // entry's pointer position, and all other bytes are kept.
    byte[] data = new byte[(int) file.length()];
    InputStream is = new FileInputStream(file);
    is.read(data);
    is.close();
    ByteBuffer buf = ByteBuffer.wrap(data);
    this.index = 0;
    while (this.index < this.header.count) {
      ((Buffer) buf).position(getEntryPointer());
      buf.put(getEntryData());
      this.index++;
    }
    // The file is deleted and recreated with the patched image; if position or put throws during
    // the loop, the file is left as it was.
    file.delete();
    OutputStream os = new FileOutputStream(file);
    os.write(buf.array());
    os.close();
  }

  public void writeEntries(byte[] data) throws IOException {
    ByteBuffer buf = ByteBuffer.wrap(data);
    writeEntriesTo(buf);
  }

  /**
   * Same patching as save, but into a caller-supplied buffer, which must hold each pointer plus
   * its entry length or position or put throws.
   */
  public void writeEntriesTo(ByteBuffer buf) throws IOException {
    this.index = 0;
    while (this.index < this.header.count) {
      ((Buffer) buf).position(getEntryPointer());
      buf.put(getEntryData());
      this.index++;
    }
  }

  /**
   * For each entry, copies getEntryLength bytes from data2 at the entry's pointer into buf at the
   * same position; this archive supplies only pointers and lengths, not bytes.
   */
  public void copyEntries(ByteBuffer buf, byte[] data2) {
    ByteBuffer buf2 = ByteBuffer.wrap(data2);
    this.index = 0;
    while (this.index < this.header.count) {
      int offset = getEntryPointer();
      ((Buffer) buf).position(offset);
      ((Buffer) buf2).position(offset);
      byte[] data = new byte[getEntryLength()];
      buf2.get(data);
      buf.put(data);
      this.index++;
    }
  }

  /** Returns the bytes between the offset table and the first entry. */
  public byte[] getPayload() {
    // Needs a count of at least 1, since the first table entry is read; with count 0 the table is
    // empty and indexing it throws.
    this.index = 0;
    byte[] data;
    int offset = getEntryOffset();
    // Example: count 2 puts the table end at 2*4+6 = 14, so a first offset of 20 yields 6 payload
    // bytes and an offset below 14 throws.
    if (offset < this.header.count * 4 + 6 || offset > this.data.length) {
      throw new IndexOutOfBoundsException("entry offset outside data: " + offset);
    }
    data = new byte[offset - (this.header.count * 4 + 6)];
    System.arraycopy(this.data, this.header.count * 4 + 6, data, 0, data.length);
    return data;
  }

  public String getPayloadText() {
    String text = "";
    try {
      // Any exception, including the bounds check in getPayload, is printed and the initial text
      // is returned.
      text = new String(getPayload(), "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return text;
  }

  /**
   * Big-endian split and the inverse of readInt: 258 becomes 0, 0, 1, 2.
   */
  public static final byte[] toBytes(final int v) {
    return new byte[] {
        (byte) (v >>> 24),
        (byte) (v >>> 16),
        (byte) (v >>> 8),
        (byte) v };
  }

  public static final int readInt(final byte[] b) {
    // Only the lower three bytes are masked, because the sign bits of the top byte shift out past
    // bit 31 and give the same result as masking.
    return (b[0] << 24) + ((b[1] & 255) << 16) + ((b[2] & 255) << 8) + (b[3] & 255);
  }

  public static byte[] readFile(String path) throws IOException {
    // The array is sized from the file length and filled by a single read call.
    byte[] data = new byte[(int) new File(path).length()];
    InputStream is = new FileInputStream(path);
    is.read(data, 0, data.length);
    is.close();
    return data;
  }

}
