// Stand-in for Minecraft 1.20.1 (not the real game): player inventory of 41 slots (36 main, 4 armour, offhand).
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final Player player;
    private final ItemStack[] items = new ItemStack[41];

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override public int m_6643_() { return items.length; }
    @Override public ItemStack m_8020_(int slot) { return items[slot]; }
    @Override public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }

    /**
     * Adds the stack to the 36 main slots: first onto stacks of the same item (up to its max stack
     * size), then into empty slots. The stack shrinks by what went in. True if anything went in
     * (a creative player takes everything).
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        int max = stack.m_41720_().m_41459_();
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack s = items[i];
            // Only the item is compared; the game merges only stacks whose tags match too.
            if (s.m_41619_() || s.m_41720_() != stack.m_41720_()) continue;
            int move = Math.min(stack.m_41613_(), max - s.m_41613_());
            if (move <= 0) continue;
            s.grow(move);
            stack.m_41774_(move);
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (!items[i].m_41619_()) continue;
            int move = Math.min(stack.m_41613_(), max);
            ItemStack put = stack.m_41777_();
            put.setCount(move);
            items[i] = put;
            stack.m_41774_(move);
        }
        if (stack.m_41613_() == before && player.m_7500_()) {
            stack.m_41774_(before);
            return true;
        }
        return stack.m_41613_() < before;
    }
}
