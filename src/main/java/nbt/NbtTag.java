/*
 * Compound tag over a mutable list: names are matched with equals, lookups are linear, and put
 * keeps the order of the children.
 */
package nbt;

import dm.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * A compound (TAG_Compound): named tags in the order they were read or added.
 */
public class NbtTag extends Tag {
    public NbtTag(String name, List<Tag> value) {
        super(COMPOUND, name, value);
    }

    public NbtTag(String name) {
        this(name, new ArrayList<Tag>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Tag> getValue() {
        return (List<Tag>) super.getValue();
    }

    /**
     * Returns the first child with that name, or null; a child whose name is null makes this throw
     * NullPointerException.
     */
    public Tag get(String name) {
        for (Tag tag : getValue()) {
            if (tag.getName().equals(name)) {
                return tag;
            }
        }
        return null;
    }

    /**
     * Replaces the tag of the same name in its place, or appends the tag.
     */
    public void put(Tag tag) {
        // Example: children [a, b]; put(b') gives [a, b'], and put(c) then gives [a, b', c].
        List<Tag> tags = getValue();
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).getName().equals(tag.getName())) {
                tags.set(i, tag);
                return;
            }
        }
        tags.add(tag);
    }
}
