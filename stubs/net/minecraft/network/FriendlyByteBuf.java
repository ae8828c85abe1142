// Stand-in for Minecraft's FriendlyByteBuf: the game's encodings over a netty ByteBuf.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public int readableBytes() {
        return this.source.readableBytes();
    }

    public boolean readBoolean() {
        return this.source.readBoolean();
    }

    public long readLong() {
        return this.source.readLong();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        this.source.writeBoolean(value);
        return this;
    }

    public FriendlyByteBuf writeLong(long value) {
        this.source.writeLong(value);
        return this;
    }

    /**
     * Writes the ordinal as a fixed four-byte int; the game writes a VarInt.
     */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        this.source.writeInt(value.ordinal());
        return this;
    }

    public <T extends Enum<T>> T m_130066_(Class<T> enumClass) {
        return enumClass.getEnumConstants()[this.source.readInt()];
    }

    public FriendlyByteBuf m_130077_(UUID id) {
        this.source.writeLong(id.getMostSignificantBits());
        this.source.writeLong(id.getLeastSignificantBits());
        return this;
    }

    public UUID m_130259_() {
        return new UUID(this.source.readLong(), this.source.readLong());
    }

    /**
     * The length is a four-byte int, not the game's VarInt, and IllegalArgumentException replaces
     * its EncoderException.
     */
    public FriendlyByteBuf m_130072_(String text, int maxLength) {
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        this.source.writeInt(bytes.length);
        this.source.writeBytes(bytes);
        return this;
    }

    /**
     * Reads that int length; the game throws DecoderException.
     */
    public String m_130136_(int maxLength) {
        int length = this.source.readInt();
        if (length < 0 || length > maxLength * 3) {
            throw new IllegalArgumentException("The received encoded string buffer length is not valid: " + length);
        }
        String text = this.source.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("The received string is longer than " + maxLength);
        }
        return text;
    }
}
