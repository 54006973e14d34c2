// Stand-in for Minecraft 1.20.1 (not the real game): factory of damage sources (Level.damageSources()).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class DamageSources {
    public DamageSources(Level level) {}

    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public DamageSource m_268989_() { return new DamageSource("fall", null, null); }
    public DamageSource m_287172_() { return new DamageSource("genericKill", null, null); }
}
