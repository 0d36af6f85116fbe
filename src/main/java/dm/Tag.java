/*
 * Base holder for one tag, which the reader creates and the writer consumes, both dispatching on
 * the type byte.
 */
package dm;

/**
 * A named NBT tag: its type id, name and value. Byte, int, long, float, double, string and the
 * array types are plain Tags; short, list and compound tags have their own classes.
 */
public class Tag {
    /**
     * Type ids equal the byte written before each tag; END carries no name or payload and closes a
     * compound.
     */
    public static final byte END = 0;
    public static final byte BYTE = 1;
    public static final byte SHORT = 2;
    public static final byte INT = 3;
    public static final byte LONG = 4;
    public static final byte FLOAT = 5;
    public static final byte DOUBLE = 6;
    public static final byte BYTE_ARRAY = 7;
    public static final byte STRING = 8;
    public static final byte LIST = 9;
    public static final byte COMPOUND = 10;
    public static final byte INT_ARRAY = 11;
    public static final byte LONG_ARRAY = 12;

    private final byte type;
    private final String name;
    /**
     * Boxed payload whose Java class depends on type, for example Integer for INT or int[] for
     * INT_ARRAY; the writer casts it to that class.
     */
    private Object value;

    public Tag(byte type, String name, Object value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public byte getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
