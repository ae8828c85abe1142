// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack and slot clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() {
        return this.menuType;
    }

    public ItemStack getCarried() {
        return this.carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    protected Slot m_38897_(Slot slot) {
        this.f_38839_.add(slot);
        return slot;
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /**
     * A plain click takes, places, merges or swaps with the carried stack; a shift click
     * quick-moves the slot's stack until nothing more of it moves.
     */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Only slots in range count here; the game also reads -999 as a click outside the menu,
        // which drops the carried stack.
        if (slotId < 0 || slotId >= this.f_38839_.size()) {
            return;
        }
        Slot slot = this.f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            ItemStack moved = this.m_7648_(player, slotId);
            while (!moved.m_41619_() && slot.m_6657_() && slot.m_7993_().getItem() == moved.getItem()) {
                moved = this.m_7648_(player, slotId);
            }
            return;
        }

        // The button is ignored: plain clicks move whole stacks, unlike the game's right click,
        // which splits or places one.
        ItemStack inSlot = slot.m_7993_();
        if (this.carried.m_41619_()) {
            if (!inSlot.m_41619_() && slot.m_8010_(player)) {
                this.carried = inSlot;
                slot.m_5852_(ItemStack.f_41583_);
            }
        } else if (inSlot.m_41619_()) {
            if (slot.m_5857_(this.carried)) {
                slot.m_5852_(this.carried);
                this.carried = ItemStack.f_41583_;
            }
        } else if (ItemStack.isSameItemSameTags(inSlot, this.carried)) {
            if (slot.m_5857_(this.carried)) {
                this.carried.moveOnto(inSlot);
                slot.m_6654_();
            }
        } else if (slot.m_5857_(this.carried) && slot.m_8010_(player)) {
            slot.m_5852_(this.carried);
            this.carried = inSlot;
        }
    }

    /**
     * Merges the stack into matching stacks in [start, end), then into empty slots that accept
     * it; the stack shrinks by what moved. True when anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < end - start && !stack.m_41619_(); i++) {
                Slot slot = this.f_38839_.get(reverse ? end - 1 - i : start + i);
                ItemStack inSlot = slot.m_7993_();
                if (pass == 0 && !inSlot.m_41619_() && ItemStack.isSameItemSameTags(inSlot, stack)) {
                    if (stack.moveOnto(inSlot) > 0) {
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && inSlot.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41777_());
                    stack.setCount(0);
                    moved = true;
                }
            }
        }
        return moved;
    }

    /**
     * Hands the carried stack back to the player when the menu closes.
     */
    public void m_6877_(Player player) {
        if (!this.carried.m_41619_()) {
            if (!player.m_150109_().m_36054_(this.carried)) {
                player.m_36176_(this.carried, false);
            }
            this.carried = ItemStack.f_41583_;
        }
    }

    public void m_38946_() {
        // Nothing to send: the stand-in has no client connection.
    }
}
