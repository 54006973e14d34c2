// Stand-in for Minecraft 1.20.1 (not the real game): an item kind with its max stack size; its id comes from the registry.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final int maxStackSize;
    private final int maxDamage;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    /** getMaxStackSize */
    public int m_41459_() { return maxStackSize; }

    public int getMaxDamage() { return maxDamage; }

    /** getDescription: the id's path in title case ("diamond_sword" -> "Diamond Sword"). */
    public Component m_41466_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return Component.m_237113_(id == null ? "Item" : titleCase(id.getPath()));
    }

    public static String titleCase(String path) {
        StringBuilder sb = new StringBuilder();
        for (String w : path.split("_")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString();
    }

    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? super.toString() : id.getPath();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage = 0;

        /** stacksTo */
        public Properties m_41487_(int max) { maxStackSize = max; return this; }

        /** durability: also makes the item unstackable, as in the game. */
        public Properties m_41503_(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
    }
}
