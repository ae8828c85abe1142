// Stand-in for Minecraft's Items: the items the mod uses.
package net.minecraft.world.item;

public final class Items {
    public static final Item f_42516_ = new Item("minecraft:paper");
    public static final Item f_42616_ = new Item("minecraft:emerald");
    public static final Item f_42417_ = new Item("minecraft:gold_ingot");
    public static final Item f_42009_ = new Item("minecraft:chest");
    public static final Item f_42522_ = new Item("minecraft:compass");
    public static final Item f_42573_ = new Item("minecraft:filled_map");
    public static final Item f_42412_ = new Item("minecraft:arrow");
    public static final Item f_42127_ = new Item("minecraft:barrier");
    public static final Item f_42524_ = new Item("minecraft:clock");
    public static final Item f_41937_ = new Item("minecraft:red_wool");
    public static final Item f_42517_ = new Item("minecraft:book");
    public static final Item f_42656_ = new Item("minecraft:name_tag");
    public static final Item f_42490_ = new Item("minecraft:gray_dye");
    public static final Item f_41875_ = new Item("minecraft:lime_wool");
    public static final Item f_42680_ = new Item("minecraft:player_head");

    private Items() {
    }
}
