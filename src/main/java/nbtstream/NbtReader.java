/*
 * Parses one tag at a time from a stream, recursing through lists and compounds so that readTag
 * returns a whole tree. Every multi-byte number goes through readShort, readInt or readLong, which
 * swap bytes in little-endian mode, so DataInputStream's big-endian reads serve both orders.
 * Strings are a two-byte unsigned length followed by UTF-8 bytes. The reader owns the stream, and
 * close closes it together with any gzip layer.
 */
package nbtstream;

import dm.ListTag;
import dm.NamedTag;
import dm.Tag;

import nbt.NbtTag;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Reads NBT: a tag type byte, the name and the payload; big- or little-endian (the pocket edition
 * writes little-endian), optionally gzip-compressed.
 */
public class NbtReader implements Closeable {
    private final DataInputStream in;
    private final boolean littleEndian;

    public NbtReader(InputStream in, boolean compressed, boolean littleEndian) throws IOException {
        // GZIPInputStream reads the gzip header at once, so a compressed reader on data that is
        // not gzip fails here with an IOException.
        this.in = new DataInputStream(compressed ? new GZIPInputStream(in) : in);
        this.littleEndian = littleEndian;
    }

    public Tag readTag() throws IOException {
        byte type = in.readByte();
        // An END tag has no name in the stream, so only its type byte is consumed.
        String name = type == Tag.END ? "" : readString();
        return readPayload(type, name);
    }

    private Tag readPayload(byte type, String name) throws IOException {
        switch (type) {
            case Tag.END:
                // Within a compound this ends the child loop; at the top level it is returned to
                // the caller like any other tag.
                return new Tag(Tag.END, name, null);
            case Tag.BYTE:
                return new Tag(type, name, in.readByte());
            case Tag.SHORT:
                return new NamedTag(name, readShort());
            case Tag.INT:
                return new Tag(type, name, readInt());
            case Tag.LONG:
                return new Tag(type, name, readLong());
            case Tag.FLOAT:
                // A float travels as its bit pattern, so the int is byte-swapped first and
                // converted after.
                return new Tag(type, name, Float.intBitsToFloat(readInt()));
            case Tag.DOUBLE:
                return new Tag(type, name, Double.longBitsToDouble(readLong()));
            case Tag.BYTE_ARRAY: {
                // A negative length throws NegativeArraySizeException before any bytes are read.
                byte[] bytes = new byte[readInt()];
                in.readFully(bytes);
                return new Tag(type, name, bytes);
            }
            case Tag.STRING:
                return new Tag(type, name, readString());
            case Tag.LIST: {
                byte elementType = in.readByte();
                int length = readInt();
                // A negative length reads no elements; max stops ArrayList from rejecting a
                // negative capacity.
                List<Tag> elements = new ArrayList<Tag>(Math.max(length, 0));
                for (int i = 0; i < length; i++) {
                    // List elements carry no type byte or name of their own, so each is read with
                    // the list's type and an empty name.
                    elements.add(readPayload(elementType, ""));
                }
                return new ListTag(name, elementType, elements);
            }
            case Tag.COMPOUND: {
                List<Tag> tags = new ArrayList<Tag>();
                Tag tag;
                // Children are read as full tags until an END; a stream that ends before it throws
                // EOFException.
                while ((tag = readTag()).getType() != Tag.END) {
                    tags.add(tag);
                }
                return new NbtTag(name, tags);
            }
            case Tag.INT_ARRAY: {
                int[] ints = new int[readInt()];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = readInt();
                }
                return new Tag(type, name, ints);
            }
            case Tag.LONG_ARRAY: {
                long[] longs = new long[readInt()];
                for (int i = 0; i < longs.length; i++) {
                    longs[i] = readLong();
                }
                return new Tag(type, name, longs);
            }
            default:
                throw new IOException("Unknown NBT tag type " + type);
        }
    }

    private short readShort() throws IOException {
        short value = in.readShort();
        // Example: bytes 01 00 read big-endian as 256; little-endian mode reverses them to 1.
        return littleEndian ? Short.reverseBytes(value) : value;
    }

    private int readInt() throws IOException {
        int value = in.readInt();
        return littleEndian ? Integer.reverseBytes(value) : value;
    }

    private long readLong() throws IOException {
        long value = in.readLong();
        return littleEndian ? Long.reverseBytes(value) : value;
    }

    private String readString() throws IOException {
        // Masking makes the length unsigned: bytes FF FF give 65535, not -1.
        byte[] bytes = new byte[readShort() & 0xffff];
        in.readFully(bytes);
        return new String(bytes, "UTF-8");
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
