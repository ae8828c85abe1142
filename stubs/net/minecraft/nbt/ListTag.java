// Stand-in for Minecraft's ListTag: an ordered list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> values = new ArrayList<>();

    public boolean add(Tag tag) {
        // Any tag is accepted here; the game throws when its type differs from the list's.
        return this.values.add(tag);
    }

    public int size() {
        return this.values.size();
    }

    public boolean isEmpty() {
        return this.values.isEmpty();
    }

    /**
     * An element that is not a compound reads as an empty compound, as in the game.
     */
    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < this.values.size() && this.values.get(index) instanceof CompoundTag compound
                ? compound
                : new CompoundTag();
    }

    /**
     * Type of the elements, 0 when the list is empty.
     */
    public int getElementType() {
        return this.values.isEmpty() ? 0 : this.values.get(0).getId();
    }

    @Override
    public byte getId() {
        return 9;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        this.values.forEach(value -> copy.add(value.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListTag list && list.values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }
}
