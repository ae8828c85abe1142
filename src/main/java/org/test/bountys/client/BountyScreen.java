/*
 * Client screen for the bounty menu: it sizes itself for six 18-pixel slot rows, draws the vanilla
 * 54-slot chest texture as an upper slot area and a lower inventory area, tints it, and draws two
 * bold labels.
 */
package org.test.bountys.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.test.bountys.menu.BountyMenu;

public class BountyScreen extends AbstractContainerScreen<BountyMenu> {
    private static final ResourceLocation CONTAINER_TEXTURE = new ResourceLocation(
        "minecraft",
        "textures/gui/container/generic_54.png"
    );
    private static final int ROWS = 6;

    public BountyScreen(BountyMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // For six rows this gives 114 + 108 = 222 pixels, and the line below sets 222 - 94 = 128.
        f_97727_ = 114 + (ROWS * 18);
        f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int left = f_97735_;
        int top = f_97736_;

        // The upper part is 6 * 18 + 17 = 125 pixels from the texture top; the lower 96-pixel part
        // is taken from texture row 126 and drawn right below it, at top + 125.
        guiGraphics.m_280218_(CONTAINER_TEXTURE, left, top, 0, 0, f_97726_, ROWS * 18 + 17);
        guiGraphics.m_280218_(CONTAINER_TEXTURE, left, top + ROWS * 18 + 17, 0, 126, f_97726_, 96);

        guiGraphics.m_280509_(left, top, left + f_97726_, top + (ROWS * 18) + 17, 0x22000000);
        // A two-pixel red band from 124 to 126 below the top marks the seam between the two parts.
        guiGraphics.m_280509_(left, top + (ROWS * 18) + 16, left + f_97726_, top + (ROWS * 18) + 18, 0x88AA0000);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(
            f_96547_,
            f_96539_.m_6881_().m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD),
            f_97728_,
            f_97729_,
            0xFFFFFF,
            false
        );
        guiGraphics.m_280614_(
            f_96547_,
            f_169604_.m_6881_().m_130944_(ChatFormatting.GRAY, ChatFormatting.BOLD),
            f_97730_,
            f_97731_,
            0xFFFFFF,
            false
        );
    }

    /**
     * Draw order matters: what the call before super draws lies beneath the container, and what
     * the call after draws lands on top of it.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        m_280072_(guiGraphics, mouseX, mouseY);
    }
}
