// Stand-in for Minecraft's chat Component: plain text, no translation.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    String getString();

    MutableComponent m_6881_();
}
