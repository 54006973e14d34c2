/*
 * Drives one villager's pursuit of one player, both looked up again from stored ids on every call.
 * Each call to tick re-sets the villager's main-hand item, empties its goal selectors, keeps
 * f_22276_ at 2000 or more and tops m_21223_ back to m_21233_. It then paths to the player,
 * teleports when stuck, kills nearby animals, breaks blocks on the line to the player and hits the
 * player when in range. tick returns false when the villager is gone or, in normal mode, after a
 * fatal hit. The static flag SDVGMod.spinActive switches the tuning values to their club-mode
 * figures, and killMobsInOverworld is a separate loop that teleports the villager onto a random
 * nearby non-player mob and kills it.
 */
package com.syrorio.entity;

import com.syrorio.SDVGMod;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ManiacVillagerManager {

    /**
     * Only ids are kept; getVillager and getPlayer look up both entities again on each call, so a
     * removed villager is simply not found.
     */
    private final UUID villagerUUID;
    private final UUID playerUUID;
    /**
     * Ticks until the next hit may land; set to 20 (10 in club mode) after each hit and counted
     * down in tick.
     */
    private int killCooldown = 0;
    /**
     * Counted down each tick; when it reaches 0 the animal sweep runs and the counter is set back
     * to 10, so the sweep runs once every 10 calls.
     */
    private int animalKillCooldown = 0;

    // Set true when the maniac kills the player in normal mode
    // Set false when the maniac kills the player in club mode
    private boolean huntFinishedByKill = false;
    /**
     * Player position taken just before the fatal hit; set in both modes, and null until the first
     * such hit.
     */
    private Vec3 killPos = null;

    /**
     * Set to BREAK_COOLDOWN_TICKS only when a sweep actually broke something, so a clear line is
     * checked again on the very next tick.
     */
    private int breakCooldown = 0;
    private static final int BREAK_COOLDOWN_TICKS = 40;
    /**
     * Blocks are broken only when the player is within this distance, unless stuckTicks has
     * reached 15.
     */
    private static final double BREAK_RADIUS = 3.5;

    /**
     * Position from the previous tick; comparing against it gives per-tick movement for stuck
     * detection.
     */
    private Vec3 lastManiacPos = null;
    private int stuckTicks = 0;
    private int teleportCooldown = 0;

    /**
     * Normal-mode stuck rules: 100 ticks in a row moving less than 0.3 blocks, then a 200-tick
     * pause after each teleport; club mode uses 30, 0.1 and 60.
     */
    private static final int STUCK_THRESHOLD = 100;
    private static final double STUCK_DIST = 0.3;
    private static final int TELEPORT_COOLDOWN = 200;

    /**
     * Written to f_22279_ in normal mode and on every acting call of killMobsInOverworld; club
     * mode writes 0.238 instead.
     */
    private static final double MOVE_SPEED = 0.17;
    private static final double PLAYER_KILL_RANGE = 2.5;
    private static final float PLAYER_DAMAGE = 6.0f;
    private static final int PLAYER_COOLDOWN = 20;

    public ManiacVillagerManager(UUID villagerUUID, UUID playerUUID) {
        this.villagerUUID = villagerUUID;
        this.playerUUID = playerUUID;
    }

    public UUID getVillagerUUID() { return villagerUUID; }
    public UUID getPlayerUUID()   { return playerUUID; }
    public boolean huntFinishedByKill() { return huntFinishedByKill; }
    public Vec3 getKillPos() { return killPos; }

    /**
     * Returns true if should continue.
     * Returns false if maniac should be removed.
     */
    public boolean tick(ServerLevel level) {
        // getVillager searches this level first, then every other server level, so the villager is
        // found even in a different level from the one passed in.
        Villager maniac = getVillager(level);
        if (maniac == null || !maniac.m_6084_()) return false;

        ServerPlayer player = getPlayer(level);
        // A missing or dead player, or one in another dimension, keeps the maniac alive (true) but
        // skips all behaviour, so it waits for a respawn or the player's return.
        if (player == null || !player.m_6084_() || player.m_9236_() != maniac.m_9236_()) return true;

        // Cooldowns only count down on ticks that get past the checks above, so they pause while
        // the player is missing or in another level.
        if (killCooldown > 0)    killCooldown--;
        if (teleportCooldown > 0) teleportCooldown--;
        if (breakCooldown > 0)   breakCooldown--;

        boolean clubMode = SDVGMod.spinActive;

        // Re-set every tick, so any other item put in the main hand lasts at most one tick.
        maniac.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));

        // Both goal selectors are emptied each tick so only this method steers and aims the
        // villager; any goal added elsewhere is dropped again.
        if (!maniac.f_21345_.m_148105_().isEmpty()) maniac.f_21345_.m_148105_().clear();
        if (!maniac.f_21346_.m_148105_().isEmpty()) maniac.f_21346_.m_148105_().clear();

        AttributeInstance maxHpAttr = maniac.m_21051_(Attributes.f_22276_);
        // Only raises the base value; a value already at or above 2000 is left alone.
        if (maxHpAttr != null && maxHpAttr.m_22115_() < 2000.0) {
            maxHpAttr.m_22100_(2000.0);
        }
        // Topping up every tick means any drop below m_21233_ is undone on the next call.
        if (maniac.m_21223_() < maniac.m_21233_()) {
            maniac.m_21153_(maniac.m_21233_());
        }

        AttributeInstance speedAttr = maniac.m_21051_(Attributes.f_22279_);
        if (speedAttr != null) {
            speedAttr.m_22100_(clubMode ? 0.238 : MOVE_SPEED);
        }

        // Measured once, before this tick's movement, and reused for the teleport test and the hit
        // range.
        double distToPlayer = maniac.m_20270_(player);

        // ── Stuck detection; tighter thresholds in club mode ──
        int currentStuckThreshold = clubMode ? 30 : STUCK_THRESHOLD;
        double currentStuckDist = clubMode ? 0.1 : STUCK_DIST;
        int currentTPCooldown = clubMode ? 60 : TELEPORT_COOLDOWN;
        double currentTPDist = clubMode ? 4.0 : 8.0;

        Vec3 maniacPos = maniac.m_20182_();
        // Counting happens only while the player is farther than the teleport distance and no
        // teleport cooldown runs. Example, normal mode: 100 ticks in a row moving under 0.3 blocks
        // while more than 8 blocks away triggers a teleport behind the player and a 200-tick
        // pause; during that pause the counter is held, neither raised nor cleared.
        if (lastManiacPos != null && distToPlayer > currentTPDist && teleportCooldown == 0) {
            if (maniacPos.m_82554_(lastManiacPos) < currentStuckDist) {
                stuckTicks++;
                if (stuckTicks >= currentStuckThreshold) {
                    stuckTicks = 0;
                    teleportCooldown = currentTPCooldown;
                    teleportToPlayer(level, maniac, player);
                }
            } else {
                // Any tick with enough movement starts the count again from zero.
                stuckTicks = 0;
            }
        } else if (distToPlayer <= currentTPDist) {
            // Being close to the player also clears the count, so it never builds up during a
            // fight.
            stuckTicks = 0;
        }
        // Updated on every tick, also when counting is skipped, so each comparison covers a single
        // tick's movement.
        lastManiacPos = maniacPos;

        // ── Move toward player ──
        double dynamicMoveSpeed = clubMode ? 2.2 : 1.8;
        // The path target is issued again each tick, so it follows the player's current position.
        maniac.m_21573_().m_26519_(player.m_20185_(), player.m_20186_(), player.m_20189_(), dynamicMoveSpeed);
        maniac.m_21563_().m_24960_(player, 30f, 30f);

        // ── Kill animals on path ──
        if (animalKillCooldown > 0) animalKillCooldown--;
        if (animalKillCooldown == 0) {
            killAnimalsOnPath(level, maniac, player);
            animalKillCooldown = 10;
        }

        // ── SIEGE BLOCK BREAKING ──
        if (breakCooldown == 0) {
            // Returns false without breaking anything when the player is farther than BREAK_RADIUS
            // and stuckTicks is below 15.
            boolean broke = breakBlocksTowardsPlayer(level, maniac, player);
            if (broke) breakCooldown = BREAK_COOLDOWN_TICKS;
        }

        // ── PLAYER DAMAGE ──
        // In club mode: more damage, faster attacks and longer reach
        float dynamicDamage = clubMode ? 12.0f : PLAYER_DAMAGE;
        int dynamicCooldown = clubMode ? 10 : PLAYER_COOLDOWN; // Fast attacks
        double dynamicRange = clubMode ? 3.75 : PLAYER_KILL_RANGE; // 2.5 * 1.5

        // A hit needs both range and an expired cooldown; example, club mode: within 3.75 blocks a
        // hit deals 12, then 10 ticks pass before the next one.
        if (distToPlayer <= dynamicRange && killCooldown == 0) {
            Vec3 posBeforeHit = player.m_20182_(); // capture before kill
            player.m_6469_(level.m_269111_().m_269333_(maniac), dynamicDamage);
            killCooldown = dynamicCooldown;
            // Checked right after the damage to learn whether this hit was fatal.
            if (!player.m_6084_()) {
                killPos = posBeforeHit;
                // Normal mode ends the hunt: effects play, m_146870_ is called on the villager,
                // and false tells the caller to drop this manager.
                if (!clubMode) {
                    huntFinishedByKill = true;
                    spawnDespawnEffect(level, maniac);
                    maniac.m_146870_();
                    return false;
                } else {
                    // In club mode the maniac stays and the flag is reset
                    huntFinishedByKill = false;
                }
            }
        }

        return true;
    }

    /**
     * Cooldown for killMobsInOverworld only; tick never reads it.
     */
    private int backroomsKillCooldown = 0;

    /**
     * Killing mobs around the Maniac
     */
    public void killMobsInOverworld(ServerLevel level, MinecraftServer server) {
        Villager maniac = getVillager(level);
        if (maniac == null || !maniac.m_6084_()) return;
        // Switches to the villager's own level, since getVillager may have found it in a different
        // level than the one passed in.
        level = (ServerLevel) maniac.m_9236_();

        // ── Clear standard AI goals ──
        if (!maniac.f_21345_.m_148105_().isEmpty()) maniac.f_21345_.m_148105_().clear();
        if (!maniac.f_21346_.m_148105_().isEmpty()) maniac.f_21346_.m_148105_().clear();
        maniac.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));

        AttributeInstance maxHpAttr = maniac.m_21051_(Attributes.f_22276_);
        if (maxHpAttr != null && maxHpAttr.m_22115_() < 2000.0) {
            maxHpAttr.m_22100_(2000.0);
        }
        if (maniac.m_21223_() < maniac.m_21233_()) {
            maniac.m_21153_(maniac.m_21233_());
        }

        AttributeInstance speedAttr = maniac.m_21051_(Attributes.f_22279_);
        if (speedAttr != null) speedAttr.m_22100_(MOVE_SPEED);

        // While the counter is above zero the call only counts down; after an action it starts
        // again at 40, so one call in every 41 acts.
        if (backroomsKillCooldown > 0) {
            backroomsKillCooldown--;
            return;
        }
        backroomsKillCooldown = 40; // 2-second cycle

        // Search for mobs near the Maniac
        List<LivingEntity> nearby = level.m_6443_(LivingEntity.class, maniac.m_20191_().m_82400_(16.0),
                e -> e != maniac && !(e instanceof ServerPlayer) && e.m_6084_());

        // Wander target: each horizontal axis is offset by a random value minus 0.5, times 20, and
        // the current y is kept.
        if (nearby.isEmpty()) {
            // If no one is around, he walks to a random nearby point to search for mobs
            double rx = maniac.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 20.0;
            double rz = maniac.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 20.0;
            maniac.m_21573_().m_26519_(rx, maniac.m_20186_(), rz, 1.2);
            return;
        }

        // The victim is picked by a random index bounded by the list size.
        LivingEntity victim = nearby.get(level.f_46441_.m_188503_(nearby.size()));
        
        // Instant teleport to the mob
        maniac.m_6021_(victim.m_20185_(), victim.m_20186_(), victim.m_20189_());
        
        // Kill Effect
        level.m_8767_(ParticleTypes.f_123798_, victim.m_20185_(), victim.m_20186_() + victim.m_20206_() / 2, victim.m_20189_(), 8, 0.3D, 0.3D, 0.3D, 0.1D);
        // Damage is set one above the victim's m_21233_ value.
        victim.m_6469_(level.m_269111_().m_269333_(maniac), victim.m_21233_() + 1.0f);
    }

    /**
     * Searches a box around the villager grown by 3 blocks on each side and, for every listed
     * animal passing the m_6084_ check, shows particles and deals damage one above its m_21233_
     * value.
     */
    private void killAnimalsOnPath(ServerLevel level, Villager maniac, ServerPlayer player) {
        List<Animal> animals = level.m_45976_(Animal.class, maniac.m_20191_().m_82400_(3.0));
        for (Animal animal : animals) {
            if (!animal.m_6084_()) continue;

            // Particle effect
            level.m_8767_(ParticleTypes.f_123798_, animal.m_20185_(), animal.m_20186_() + animal.m_20206_() / 2, animal.m_20189_(), 5, 0.2D, 0.2D, 0.2D, 0.1D);
            // Kill instantly
            animal.m_6469_(level.m_269111_().m_269333_(maniac), animal.m_21233_() + 1.0f);
        }
    }

    /**
     * Walks from the villager's m_146892_ point toward the player's in 0.5-block steps and removes
     * at most 2 blocks. Example: at distance 2 the walk has (int)(2 / 0.5) + 2 = 6 steps, reaching
     * 3 blocks ahead; at distance 10 with stuckTicks 20 it has (int)(3.5 / 0.5) + 2 = 9 steps,
     * reaching 4.5 blocks.
     */
    private boolean breakBlocksTowardsPlayer(ServerLevel level, Villager maniac, ServerPlayer player) {
        Vec3 start = maniac.m_146892_();
        Vec3 end = player.m_146892_();
        Vec3 dir = end.m_82546_(start).m_82541_();
        double dist = maniac.m_20270_(player);

        if (dist > BREAK_RADIUS && stuckTicks < 15) return false;

        boolean broke = false;
        int broken = 0;
        double step = 0.5;
        int maxSteps = (int)(Math.min(dist, BREAK_RADIUS) / step) + 2;

        for (int i = 1; i <= maxSteps && broken < 2; i++) {
            Vec3 point = start.m_82549_(dir.m_82490_(i * step));
            // Flooring puts negative coordinates in the block that contains them, so -0.2 maps to
            // -1.
            BlockPos pos = new BlockPos((int) Math.floor(point.f_82479_), (int) Math.floor(point.f_82480_), (int) Math.floor(point.f_82481_));
            BlockState state = level.m_8055_(pos);
            // Air, bedrock and liquids are skipped.
            if (!state.m_60795_() && !state.m_60713_(Blocks.f_50752_) && !state.m_278721_()) {
                level.m_46796_(2001, pos, Block.m_49956_(state));
                level.m_7471_(pos, false);
                broke = true;
                broken++;
            }
        }
        return broke;
    }

    /**
     * Targets a point 4 blocks opposite the player's look direction on the horizontal plane; the
     * look vector is normalized before its y part is dropped, so looking up or down brings the
     * point closer. Example: looking along +x puts it at the player's x minus 4.
     */
    private void teleportToPlayer(ServerLevel level, Villager maniac, ServerPlayer player) {
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 behind = player.m_20182_().m_82520_(-look.f_82479_ * 4.0, 0, -look.f_82481_ * 4.0);
        // Casting truncates toward zero, so -3.7 becomes -3.
        BlockPos targetPos = new BlockPos((int) behind.f_82479_, (int) behind.f_82480_, (int) behind.f_82481_);

        // Scans from this height down 5 blocks for a spot whose block below fails m_60795_ and
        // whose own block passes it; if none is found, the unadjusted position is used.
        for (int dy = 0; dy >= -5; dy--) {
            BlockPos floor = targetPos.m_7918_(0, dy - 1, 0);
            BlockPos feet = targetPos.m_7918_(0, dy, 0);
            if (!level.m_8055_(floor).m_60795_() && level.m_8055_(feet).m_60795_()) {
                targetPos = feet;
                break;
            }
        }

        maniac.m_6021_(targetPos.m_123341_() + 0.5, targetPos.m_123342_(), targetPos.m_123343_() + 0.5);
        // The old path is stopped so it is not followed from the new spot; tick issues a fresh one
        // on the next call.
        maniac.m_21573_().m_26573_();
        level.m_5594_(null, targetPos, SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 0.8f);
    }

    /**
     * Plays the sound, then sends a 30-particle packet directly to each player in this level;
     * without a server nothing happens.
     */
    private void spawnDespawnEffect(ServerLevel level, Villager maniac) {
        if (level.m_7654_() == null) return;
        level.m_5594_(null, maniac.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.5f, 0.5f);
        level.m_7654_().m_6846_().m_11314_().stream().filter(p -> p.m_9236_() == level).forEach(p ->
                p.f_8906_.m_9829_(new ClientboundLevelParticlesPacket(
                        ParticleTypes.f_123755_, false,
                        maniac.m_20185_(), maniac.m_20186_() + 1, maniac.m_20189_(),
                        0.4f, 0.5f, 0.4f, 0.05f, 30
                ))
        );
    }

    /**
     * Linear scan of every entity, current level first, then every other level of the server;
     * returns null when no entity with the id is a Villager.
     */
    private Villager getVillager(ServerLevel level) {
        for (Entity entity : level.m_8583_()) {
            if (entity.m_20148_().equals(villagerUUID) && entity instanceof Villager v) {
                return v;
            }
        }
        if (level.m_7654_() != null) {
            for (ServerLevel lvl : level.m_7654_().m_129785_()) {
                if (lvl == level) continue;
                for (Entity entity : lvl.m_8583_()) {
                    if (entity.m_20148_().equals(villagerUUID) && entity instanceof Villager v) {
                        return v;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Looks the player up by id in the server's player list; returns null without a server.
     */
    private ServerPlayer getPlayer(ServerLevel level) {
        return level.m_7654_() != null
                ? level.m_7654_().m_6846_().m_11259_(playerUUID)
                : null;
    }
}
