// Stand-in for Minecraft's GuiGraphics: draws nothing, and keeps each call as a line of text so a
// run can see what was asked.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> calls = new ArrayList<>();

    /**
     * Returns x itself; the game returns where the drawn text ends.
     */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        this.calls.add("blit " + texture + " " + x + "," + y + " uv " + u + "," + v + " " + width + "x" + height);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        this.calls.add("fill " + x1 + "," + y1 + " " + x2 + "," + y2 + " " + Integer.toHexString(color));
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        this.calls.add("text \"" + text.getString() + "\" " + x + "," + y);
        return x;
    }
}
