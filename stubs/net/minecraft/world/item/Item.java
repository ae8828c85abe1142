// Stand-in for Minecraft's Item: an item kind known by its id.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class Item {
    private static final Map<String, Item> BY_ID = new HashMap<>();

    private final String id;

    public Item(String id) {
        this.id = id;
        BY_ID.put(id, this);
    }

    /**
     * The item with this id: one the game lists, or else one item kind made on first lookup, as the
     * game's registry holds every item.
     */
    public static Item byId(String id) {
        // Touching Items makes sure the game's items are registered before a lookup.
        Object loaded = Items.f_42516_;
        Item item = BY_ID.get(id);
        // An unknown id makes a new item here; the game's registry gives air.
        return item != null ? item : new Item(id);
    }

    public String getId() {
        return this.id;
    }

    @Override
    public String toString() {
        return this.id;
    }
}
