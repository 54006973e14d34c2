// Stand-in for Minecraft 1.20.1 (not the real game): a player (name, inventory, creative flag); stays dead until respawned.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public Inventory m_150109_() { return inventory; }

    public abstract boolean m_7500_();

    /** Chat or action-bar text; printed by ServerPlayer. */
    public void m_5661_(Component message, boolean actionBar) {}

    @Override public Component m_7755_() { return Component.m_237113_(name); }

    @Override protected float eyeHeight() { return 1.62f; }

    /** Creative players take no damage except from genericKill (which bypasses invulnerability). */
    @Override
    protected boolean invulnerableToHost(DamageSource source) {
        // Only genericKill gets through here; in the game, void damage also hurts creative
        // players.
        return m_7500_() && !"genericKill".equals(source.msgId());
    }

    /** A dead player stays in the world and the player list until the host respawns it. */
    @Override protected void onDeathHost() {}

    public enum BedSleepingProblem { OTHER_PROBLEM }
}
