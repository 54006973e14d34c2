// Stand-in for Minecraft 1.20.1 (not the real game): a dropped item stack lying in the world with its pick-up delay.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.ITEM, level);
        m_6021_(x, y, z);
        item = stack;
    }

    @Override
    public void hostTick() {
        super.hostTick();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
    }

    public void m_32010_(int ticks) { pickupDelay = ticks; }
    public void m_32060_() { pickupDelay = 10; }

    // Host getters
    public ItemStack item() { return item; }
    public int pickupDelay() { return pickupDelay; }
}
