/*
 * Serialises a Tag tree in the layout NbtReader parses, with byte order and compression fixed at
 * construction. writeTag emits the type byte and, except for END, the name and payload, and
 * writePayload recurses through lists and compounds. Numbers pass through writeShort, writeInt and
 * writeLong, which swap bytes in little-endian mode. Every value must be of the class the reader
 * produces for its type.
 */
package nbtstream;

import dm.ListTag;
import dm.Tag;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Writes NBT as NbtReader reads it; each writeTag leaves the whole tag in the stream, and close
 * ends a compressed stream.
 */
public class NbtWriter implements Closeable {
    private final DataOutputStream out;
    private final GZIPOutputStream gzip;
    private final boolean littleEndian;

    public NbtWriter(OutputStream out, boolean compressed, boolean littleEndian) throws IOException {
        // Sync-flush mode makes gzip.flush emit all the data compressed so far, so each finished
        // tag can be decoded before close.
        this.gzip = compressed ? new GZIPOutputStream(out, true) : null;
        this.out = new DataOutputStream(compressed ? gzip : out);
        this.littleEndian = littleEndian;
    }

    public void writeTag(Tag tag) throws IOException {
        out.writeByte(tag.getType());
        // END is written as one byte with no name, just as the reader reads it.
        if (tag.getType() != Tag.END) {
            writeString(tag.getName());
            writePayload(tag);
        }
        if (gzip != null) {
            gzip.flush();
        }
        out.flush();
    }

    @SuppressWarnings("unchecked")
    private void writePayload(Tag tag) throws IOException {
        // Each case casts value to its type's class; a mismatch throws ClassCastException.
        Object value = tag.getValue();
        switch (tag.getType()) {
            case Tag.END:
                break;
            case Tag.BYTE:
                out.writeByte((Byte) value);
                break;
            case Tag.SHORT:
                writeShort((Short) value);
                break;
            case Tag.INT:
                writeInt((Integer) value);
                break;
            case Tag.LONG:
                writeLong((Long) value);
                break;
            case Tag.FLOAT:
                writeInt(Float.floatToIntBits((Float) value));
                break;
            case Tag.DOUBLE:
                writeLong(Double.doubleToLongBits((Double) value));
                break;
            case Tag.BYTE_ARRAY:
                writeInt(((byte[]) value).length);
                out.write((byte[]) value);
                break;
            case Tag.STRING:
                writeString((String) value);
                break;
            case Tag.LIST: {
                List<Tag> elements = (List<Tag>) value;
                // The element type comes only from ListTag, and elements are written as bare
                // payloads, so the reader decodes each of them with that one type.
                out.writeByte(((ListTag) tag).getElementType());
                writeInt(elements.size());
                for (Tag element : elements) {
                    writePayload(element);
                }
                break;
            }
            case Tag.COMPOUND:
                for (Tag child : (List<Tag>) value) {
                    // Children go out as full tags, then a single END byte closes the compound,
                    // matching the reader's loop.
                    out.writeByte(child.getType());
                    writeString(child.getName());
                    writePayload(child);
                }
                out.writeByte(Tag.END);
                break;
            case Tag.INT_ARRAY:
                writeInt(((int[]) value).length);
                for (int i : (int[]) value) {
                    writeInt(i);
                }
                break;
            case Tag.LONG_ARRAY:
                writeInt(((long[]) value).length);
                for (long l : (long[]) value) {
                    writeLong(l);
                }
                break;
            default:
                throw new IOException("Unknown NBT tag type " + tag.getType());
        }
    }

    private void writeShort(short value) throws IOException {
        out.writeShort(littleEndian ? Short.reverseBytes(value) : value);
    }

    private void writeInt(int value) throws IOException {
        // Example: 1 is written as 00 00 00 01 big-endian, or 01 00 00 00 after reversal in
        // little-endian mode.
        out.writeInt(littleEndian ? Integer.reverseBytes(value) : value);
    }

    private void writeLong(long value) throws IOException {
        out.writeLong(littleEndian ? Long.reverseBytes(value) : value);
    }

    private void writeString(String value) throws IOException {
        byte[] bytes = value.getBytes("UTF-8");
        // The length goes out as two bytes, which the reader masks back to unsigned.
        writeShort((short) bytes.length);
        out.write(bytes);
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
