// Stand-in for Minecraft's CompoundTag: named values (strings, ints, longs and nested tags).
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the game, values are kept as raw strings and numbers rather than tag objects, so only
 * ints, longs, strings and tags can be held.
 */
public class CompoundTag implements Tag {
    private final Map<String, Serializable> values = new LinkedHashMap<>();

    /**
     * A null value is stored here and later reads as ""; the game throws.
     */
    public void m_128359_(String key, String value) {
        this.values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        this.values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        this.values.put(key, value);
    }

    public Tag m_128365_(String key, Tag value) {
        Serializable previous = this.values.put(key, value);
        return previous instanceof Tag tag ? tag : null;
    }

    public String m_128461_(String key) {
        return this.values.get(key) instanceof String text ? text : "";
    }

    public int m_128451_(String key) {
        return this.values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public long m_128454_(String key) {
        return this.values.get(key) instanceof Number number ? number.longValue() : 0L;
    }

    public CompoundTag getCompound(String key) {
        return this.values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementType) {
        if (this.values.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    public boolean m_128425_(String key, int type) {
        int actual = typeOf(this.values.get(key));
        return actual == type || (type == 99 && (actual == 3 || actual == 4));
    }

    public boolean m_128441_(String key) {
        return this.values.containsKey(key);
    }

    private static int typeOf(Serializable value) {
        if (value instanceof Tag tag) {
            return tag.getId();
        }
        if (value instanceof String) {
            return 8;
        }
        if (value instanceof Integer) {
            return 3;
        }
        return value instanceof Long ? 4 : 0;
    }

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        this.values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }
}
