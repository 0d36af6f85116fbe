/*
 * Narrows a short tag's value so getValue returns a Short without a cast at the caller.
 */
package dm;

/**
 * A short (TAG_Short) value with its name.
 */
public class NamedTag extends Tag {
    public NamedTag(String name, short value) {
        super(SHORT, name, value);
    }

    @Override
    public Short getValue() {
        return (Short) super.getValue();
    }
}
