/*
 * Keeps a list's element type beside its elements, so the writer can emit the type byte even when
 * the list is empty.
 */
package dm;

import java.util.List;

/**
 * A list (TAG_List) of nameless tags of one element type.
 */
public class ListTag extends Tag {
    private final byte elementType;

    public ListTag(String name, byte elementType, List<Tag> value) {
        super(LIST, name, value);
        this.elementType = elementType;
    }

    public byte getElementType() {
        return elementType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Tag> getValue() {
        return (List<Tag>) super.getValue();
    }
}
