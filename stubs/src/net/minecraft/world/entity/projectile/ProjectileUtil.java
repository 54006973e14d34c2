// Stand-in for Minecraft 1.20.1 (not the real game): makes the arrow a mob shoots.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ProjectileUtil {
    /** A new arrow at the shooter, base damage 2 x power (the game adds a small random part). */
    public static AbstractArrow m_37300_(LivingEntity shooter, ItemStack arrowStack, float power) {
        // The stack is ignored; the game builds the arrow from that stack's item.
        Arrow arrow = new Arrow(shooter.m_9236_(), shooter);
        arrow.m_36781_(power * 2.0);
        return arrow;
    }
}
