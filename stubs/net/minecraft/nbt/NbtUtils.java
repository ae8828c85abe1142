// Stand-in for Minecraft's NbtUtils: writes a game profile into a tag.
package net.minecraft.nbt;

import com.mojang.authlib.GameProfile;

public final class NbtUtils {
    private NbtUtils() {
    }

    public static CompoundTag m_129230_(CompoundTag tag, GameProfile profile) {
        if (profile.getName() != null && !profile.getName().isBlank()) {
            tag.m_128359_("Name", profile.getName());
        }
        if (profile.getId() != null) {
            // Id is stored as a string here; the game stores an int array.
            tag.m_128359_("Id", profile.getId().toString());
        }
        return tag;
    }
}
