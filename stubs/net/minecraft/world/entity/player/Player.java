// Stand-in for Minecraft's Player: a profile and an inventory. Used as-is for the client's player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory;

    public Player(GameProfile profile) {
        super(profile.getId());
        this.profile = profile;
        this.inventory = new Inventory(this);
    }

    public GameProfile m_36316_() {
        return this.profile;
    }

    public Inventory m_150109_() {
        return this.inventory;
    }

    /**
     * The stack lands at the player's feet; the client's player has nowhere to report it.
     */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
    }

    public void m_5661_(Component message, boolean actionBar) {
    }
}
