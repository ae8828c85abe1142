// Stand-in for Minecraft's player Inventory: the 36 main slots (hotbar 0..8).
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player f_35978_;

    public Inventory(Player player) {
        // Only the 36 main slots here; the game's inventory also holds armor and offhand, 41 in
        // all.
        super(36);
        this.f_35978_ = player;
    }

    public Component getDisplayName() {
        return Component.m_237113_("Inventory");
    }

    /**
     * Merges into matching stacks, then fills empty slots; the stack shrinks by what was taken.
     * False when some of it did not fit.
     */
    public boolean m_36054_(ItemStack stack) {
        for (int slot = 0; slot < this.m_6643_() && !stack.m_41619_(); slot++) {
            ItemStack inSlot = this.m_8020_(slot);
            if (!inSlot.m_41619_() && ItemStack.isSameItemSameTags(inSlot, stack)) {
                stack.moveOnto(inSlot);
            }
        }
        for (int slot = 0; slot < this.m_6643_() && !stack.m_41619_(); slot++) {
            if (this.m_8020_(slot).m_41619_()) {
                this.m_6836_(slot, stack.m_41777_());
                stack.setCount(0);
            }
        }
        return stack.m_41619_();
    }
}
