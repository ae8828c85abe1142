// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = Item.byId(tag.m_128461_("id"));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, tag.m_128451_("Count"));
        if (tag.m_128425_("tag", 10)) {
            stack.tag = tag.getCompound("tag").copy();
        }
        return stack;
    }

    public static boolean isSameItemSameTags(ItemStack first, ItemStack second) {
        return first.item == second.item && Objects.equals(first.tag, second.tag);
    }

    public boolean m_41619_() {
        return this == f_41583_ || this.item == null || this.count <= 0;
    }

    public Item getItem() {
        // An empty stack gives null here; the game's ItemStack gives the air item.
        return this.m_41619_() ? null : this.item;
    }

    public int getCount() {
        return this.m_41619_() ? 0 : this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        this.count += amount;
    }

    public void shrink(int amount) {
        this.count -= amount;
    }

    public int getMaxStackSize() {
        // Fixed at 64 for every item here; the game takes the limit from the item.
        return 64;
    }

    /**
     * Moves as much of this stack onto target (the same item) as fits there; returns the amount.
     */
    public int moveOnto(ItemStack target) {
        int amount = Math.min(this.getCount(), target.getMaxStackSize() - target.getCount());
        target.grow(amount);
        this.shrink(amount);
        return amount;
    }

    public ItemStack m_41777_() {
        if (this.m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(this.item, this.count);
        copy.tag = this.tag == null ? null : this.tag.copy();
        return copy;
    }

    public CompoundTag m_41739_(CompoundTag target) {
        target.m_128359_("id", this.item == null ? "minecraft:air" : this.item.getId());
        // Written as an int here; the game saves Count as a byte.
        target.m_128405_("Count", this.count);
        if (this.tag != null) {
            target.m_128365_("tag", this.tag.copy());
        }
        return target;
    }

    public CompoundTag m_41784_() {
        if (this.tag == null) {
            this.tag = new CompoundTag();
        }
        return this.tag;
    }

    /**
     * Kept as plain text under display.Name, so copies and saved stacks carry it.
     */
    public ItemStack m_41714_(Component name) {
        CompoundTag display = this.m_41784_().getCompound("display");
        // Stored as plain text here; the game stores the name as a JSON text component.
        display.m_128359_("Name", name.getString());
        this.tag.m_128365_("display", display);
        return this;
    }

    public Component getHoverName() {
        if (this.tag != null && this.tag.getCompound("display").m_128425_("Name", 8)) {
            return Component.m_237113_(this.tag.getCompound("display").m_128461_("Name"));
        }
        return Component.m_237113_(this.m_41619_() ? "Air" : this.item.getId());
    }

    public void m_41663_(Enchantment enchantment, int level) {
        ListTag enchantments = this.m_41784_().m_128437_("Enchantments", 10);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", enchantment.getId());
        entry.m_128405_("lvl", level);
        enchantments.add(entry);
        this.tag.m_128365_("Enchantments", enchantments);
    }
}
