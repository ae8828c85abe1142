// Stand-in for Minecraft's MutableComponent: text with the styles applied to it.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    /**
     * Formats are just listed here; the game folds them into a Style.
     */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        this.styles.addAll(Arrays.asList(formats));
        return this;
    }

    @Override
    public String getString() {
        return this.text;
    }

    @Override
    public MutableComponent m_6881_() {
        return new MutableComponent(this.text).m_130944_(this.styles.toArray(new ChatFormatting[0]));
    }
}
