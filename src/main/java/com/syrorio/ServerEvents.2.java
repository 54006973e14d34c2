package com.syrorio;

import com.syrorio.entity.ManiacVillagerManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Server-tick driver for every timed event. Each active event counts its own ticks down once per
 * server tick, applies its effect on fixed tick multiples, and clears its flag and announces the
 * end when its counter reaches zero. All state lives in static SDVGMod fields; this instance only
 * holds the maniac hunts and the random source.
 */
public class ServerEvents {
    /**
     * Mob types that the day-walkers effect protects from burning; any mob whose type is not in
     * this list is skipped there.
     */
    private static final List<EntityType<?>> MONSTERS;

    /**
     * Hunts started elsewhere and ticked here. A hunt is removed when its tick reports it
     * finished, but never while its player is in the backrooms.
     */
    private final List<ManiacVillagerManager> activeManiacs = new ArrayList<>();
    private final Random rng = new Random();

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires the tick event twice per tick, at START and at END. Only END is used, so
        // every countdown drops by one per tick rather than two.
        if (event.phase != TickEvent.Phase.END) return;

        // Shared clock for all the "every N ticks" checks below.
        SDVGMod.tickCounter++;
        // If the counter overflows to a negative value, it restarts at 0. Without this, checks
        // like tickCounter % 40 == 0 would still match on some negative multiples, but the spacing
        // would break once at the wrap.
        if (SDVGMod.tickCounter < 0) SDVGMod.tickCounter = 0;

        // Party countdown + day/night cycle
        if (SDVGMod.partyActive) {
            // The party only ends when partyTicksLeft drops to zero or below, so it must be set
            // above zero when the party starts.
            SDVGMod.partyTicksLeft--;
            SDVGMod.partyDayNightTick++;
            MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
            // Every 60 party ticks (3 seconds) the overworld is flipped between day and night. It
            // always sets the time to either 1000 or 13000, so a flip swaps between day and night,
            // never to some time in between.
            if (srv != null && SDVGMod.partyDayNightTick % 60 == 0) {
                // The day time is taken modulo 24000, so the day/night test works no matter how
                // many days have passed. For example, 36500 % 24000 = 12500, which is night, so
                // the time is set to 1000.
                long t = srv.m_129783_().m_46468_() % 24000;
                srv.m_129783_().m_8615_(t < 12000 ? 13000 : 1000);
            }
            if (SDVGMod.partyTicksLeft <= 0) {
                SDVGMod.partyActive = false;
                MinecraftServer srv2 = ServerLifecycleHooks.getCurrentServer();
                if (srv2 != null) {
                    srv2.m_129783_().m_8615_(6000);
                    srv2.m_6846_().m_240416_(Component.m_237113_(
                        "§6🎉 Вечеринка закончилась! День вернулся."), false);
                }
                // 900 ticks is 45 seconds. The next chaos event is set for the normal interval
                // after the party ends, instead of any shorter value left over from party mode.
                SDVGMod.timerTicks = 900;
            }
        }

        // Party cooldown
        if (SDVGMod.partyCooldown > 0) SDVGMod.partyCooldown--;

        // Accelerated mode: random event every 2 seconds for random player
        if (SDVGMod.acceleratedActive) {
            SDVGMod.acceleratedTicksLeft--;
            // Every 40 ticks (2 seconds), one random online player gets an event fired on them.
            // With nobody online, this step is skipped.
            if (SDVGMod.tickCounter % 40 == 0) {
                MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
                if (srv != null) {
                    List<ServerPlayer> players = srv.m_6846_().m_11314_();
                    if (!players.isEmpty()) {
                        // Picks uniformly among online players. The isEmpty check just above
                        // prevents nextInt(0), which throws an exception.
                        ServerPlayer p = players.get(rng.nextInt(players.size()));
                        fireRandomEvent((ServerLevel) p.m_9236_(), p);
                    }
                }
            }
            if (SDVGMod.acceleratedTicksLeft <= 0) {
                SDVGMod.acceleratedActive = false;
                MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
                if (srv != null) {
                    srv.m_6846_().m_240416_(Component.m_237113_(
                        "§c⚡ Ускорение закончилось!"), false);
                }
            }
        }

        // Day walkers cooldown
        if (SDVGMod.dayWalkersCooldown > 0) SDVGMod.dayWalkersCooldown--;

        // Day walkers effect application every 40 ticks
        if (SDVGMod.dayWalkersActive) {
            SDVGMod.dayWalkersTicksLeft--;
            if (SDVGMod.tickCounter % 40 == 0) {
                MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
                if (srv != null) {
                    for (ServerPlayer p : srv.m_6846_().m_11314_()) {
                        ServerLevel lvl = (ServerLevel) p.m_9236_();
                        // The entity list is copied into a new ArrayList before changing the mobs,
                        // so the loop does not walk a list that may change during the loop. The
                        // box reaches 128 blocks out on each side horizontally and 32 blocks up
                        // and down.
                        List<Mob> nearbyMobs = new ArrayList<>(lvl.m_45976_(Mob.class,
                            new AABB(p.m_20183_().m_7918_(-128, -32, -128),
                                     p.m_20183_().m_7918_(128, 32, 128))));
                        for (Mob mob : nearbyMobs) {
                            try {
                                // Dead mobs and one excluded entity type are skipped. Any
                                // exception on a single mob is swallowed so one bad mob cannot
                                // stop the whole pass.
                                if (!mob.m_6084_() || mob.m_6095_() == EntityType.f_20566_) continue;
                                if (!MONSTERS.contains(mob.m_6095_())) continue;
                                // Monsters stop burning in daylight
                                mob.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 100, 0, false, false));
                                mob.m_20095_();
                            } catch (Exception ignored) {}
                        }
                    }
                }
            }
            if (SDVGMod.dayWalkersTicksLeft <= 0) {
                SDVGMod.dayWalkersActive = false;
                // 20 * 2400 = 48000 ticks, which is 40 minutes at 20 ticks per second.
                SDVGMod.dayWalkersCooldown = 20 * 2400; // 40 min
                MinecraftServer srv2 = ServerLifecycleHooks.getCurrentServer();
                if (srv2 != null) {
                    srv2.m_6846_().m_240416_(Component.m_237113_(
                        "§a☀ Монстры снова боятся солнца! §7(Следующий ивент не раньше чем через 40 минут)"), false);
                }
            }
        }

        // Club dance effect — every tick when active
        if (SDVGMod.spinActive) {
            SDVGMod.spinTicksLeft--;
            
            // Cycle day/night every 10 ticks
            if (SDVGMod.tickCounter % 10 == 0) {
                MinecraftServer srvClub = ServerLifecycleHooks.getCurrentServer();
                if (srvClub != null) {
                    long t = srvClub.m_129783_().m_46468_() % 24000;
                    srvClub.m_129783_().m_8615_(t < 12000 ? 13000 : 1000);
                }
            }

            // Spin every single tick to make them dance crazily
            if (SDVGMod.tickCounter % 1 == 0) {
                MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
                if (srv != null) {
                    for (ServerPlayer p : srv.m_6846_().m_11314_()) {
                        ServerLevel lvl = (ServerLevel) p.m_9236_();
                        lvl.m_45976_(Mob.class,
                            new AABB(p.m_20183_().m_7918_(-64, -32, -64),
                                     p.m_20183_().m_7918_(64, 32, 64)))
                            .forEach(target -> {
                                try {
                                    if (!target.m_6084_()) return;
                                    // Maniac villagers are left out of the spin and the finale so
                                    // their hunt is not disturbed.
                                    if (isManiac(target)) return;
                                    
                                    // Crazy spin
                                    target.m_146922_(target.m_146908_() + 18.0f); // 360 in 20 ticks
                                    target.f_20885_ = target.m_146908_();
                                    target.f_20883_ = target.m_146908_();

                                    // Nausea
                                    target.m_7292_(new MobEffectInstance(
                                        MobEffects.f_19604_, 40, 2, false, false));

                                    // Random jumps
                                    if (target.m_20096_() && rng.nextInt(20) == 0) {
                                        // The vertical speed is between 0.25 and 0.35. Horizontal
                                        // speed is kept as it was.
                                        double jumpHeight = 0.25 + rng.nextDouble() * 0.10;
                                        target.m_20334_(target.m_20184_().f_82479_, jumpHeight,
                                                       target.m_20184_().f_82481_);
                                        // Reset fall distance
                                        target.f_19789_ = 0;
                                    }
                                } catch (Exception ignored) {}
                            });
                    }
                }
            }
            if (SDVGMod.spinTicksLeft <= 0) {
                SDVGMod.spinActive = false;
                // Sync runs after spinActive is cleared, so the update sent carries the finished
                // state.
                syncClub();
                // Start the finale — mobs fly up for 1 second
                SDVGMod.clubFinale = true;
                // The finale lasts 20 ticks. During it, every non-maniac mob near a player loses
                // gravity, is pushed upward, and takes 1000 damage each tick.
                SDVGMod.clubFinaleTicksLeft = 20; // 1 second
                SDVGMod.clubFinalePhase = 0;
                MinecraftServer srv2 = ServerLifecycleHooks.getCurrentServer();
                if (srv2 != null) {
                    srv2.m_6846_().m_240416_(Component.m_237113_(
                        "§c🌀 ФИНАЛ КЛУБА! Мобы взлетают!"), false);
                }
            }
        }

        // Club finale — mobs are lifted and damaged
        if (SDVGMod.clubFinale) {
            SDVGMod.clubFinaleTicksLeft--;
            MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
            if (srv != null) {
                for (ServerPlayer p : srv.m_6846_().m_11314_()) {
                    ServerLevel lvl = (ServerLevel) p.m_9236_();
                    // Unlike the spin box, this box reaches 64 blocks upward, so mobs already
                    // lifted are still caught.
                    List<Mob> mobs = new ArrayList<>(lvl.m_45976_(Mob.class,
                        new AABB(p.m_20183_().m_7918_(-64, -32, -64),
                                 p.m_20183_().m_7918_(64, 64, 64))));
                    for (Mob mob : mobs) {
                        try {
                            if (isManiac(mob)) continue;
                            mob.m_20242_(true); // no gravity
                            mob.m_20334_(mob.m_20184_().f_82479_, 0.6,
                                        mob.m_20184_().f_82481_); // push up
                            mob.m_6469_(lvl.m_269111_().m_268989_(), 1000f); // kill
                        } catch (Exception ignored) {}
                    }
                }
            }
            // When the finale ends, gravity is turned back on for mobs in a box that also reaches
            // 64 blocks below, so mobs left floating fall again. The 1000 damage is applied one
            // more time.
            if (SDVGMod.clubFinaleTicksLeft <= 0) {
                // Close club
                if (srv != null) {
                    for (ServerPlayer p : srv.m_6846_().m_11314_()) {
                        ServerLevel lvl = (ServerLevel) p.m_9236_();
                        lvl.m_45976_(Mob.class,
                            new AABB(p.m_20183_().m_7918_(-64, -64, -64),
                                     p.m_20183_().m_7918_(64, 64, 64)))
                            .forEach(target -> {
                                try {
                                    if (isManiac(target)) return;
                                    target.m_20242_(false);
                                    target.m_6469_(lvl.m_269111_().m_268989_(), 1000f);
                                } catch (Exception ignored) {}
                            });
                    }
                }
                SDVGMod.clubFinale = false;
                SDVGMod.clubFinalePhase = 0;
                // Sync runs after both finale flags are reset, then the time is set to 6000, which
                // is midday.
                syncClub();
                MinecraftServer srv2 = ServerLifecycleHooks.getCurrentServer();
                if (srv2 != null) {
                    srv2.m_129783_().m_8615_(6000);
                    srv2.m_6846_().m_240416_(Component.m_237113_("§a☀ Клуб закрылся. День вернулся."), false);
                }
            }
        }

        // Server overload protection — every 100 ticks check avg tick time
        if (SDVGMod.tickCounter % 100 == 0) {
            MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
            if (srv != null) {
                double avgTickMs = srv.m_129903_();
                for (ServerPlayer op : srv.m_6846_().m_11314_()) {
                    ServerLevel olvl = (ServerLevel) op.m_9236_();
                    List<Mob> nearMobs = new ArrayList<>(olvl.m_45976_(Mob.class,
                        new AABB(op.m_20183_().m_7918_(-128, -32, -128),
                                 op.m_20183_().m_7918_(128, 32, 128))));
                    if (nearMobs.size() >= 50 && avgTickMs > 66.0) {
                        Collections.shuffle(nearMobs, rng);
                        int toKill = (int)(nearMobs.size() * 0.75);
                        for (int i = 0; i < toKill; i++) {
                            try {
                                nearMobs.get(i).m_6469_(
                                    olvl.m_269111_().m_287172_(), Float.MAX_VALUE);
                            } catch (Exception ignored) {}
                        }
                        broadcast(olvl,
                            "§c⚠ §fЛаги! §e" + toKill + " §fмобов убито для стабилизации сервера.");
                        // Only the first player who passes the check has mobs culled in each pass,
                        // which limits how much is killed in one go.
                        break;
                    }
                }
            }
        }

        // Sheep colors change every 2 ticks
        if (SDVGMod.tickCounter % 2 == 0) {
            MinecraftServer sheepServer = ServerLifecycleHooks.getCurrentServer();
            if (sheepServer != null) {
                DyeColor[] colors = DyeColor.values();
                for (ServerPlayer sp : sheepServer.m_6846_().m_11314_()) {
                    ServerLevel sl = (ServerLevel) sp.m_9236_();
                    sl.m_45976_(Sheep.class,
                        new AABB(sp.m_20183_().m_7918_(-64, -16, -64),
                                 sp.m_20183_().m_7918_(64, 16, 64)))
                       .forEach(sheep ->
                            sheep.m_29855_(colors[rng.nextInt(colors.length)]));
                }
            }
        }

        // Maniac hunts
        if (!activeManiacs.isEmpty() && event.phase == TickEvent.Phase.END) {
            MinecraftServer maniacServer = ServerLifecycleHooks.getCurrentServer();
            if (maniacServer != null) {

            ServerLevel overworld = maniacServer.m_129783_();

            activeManiacs.removeIf(m -> {
                // While the hunted player is in the backrooms, the hunt is kept alive: its
                // overworld mobs are cleared and its tick is not called.
                if (SDVGMod.backroomsPlayers.containsKey(m.getPlayerUUID())) {
                    m.killMobsInOverworld(overworld, maniacServer);
                    return false;
                }

                ServerPlayer hunted = maniacServer.m_6846_().m_11259_(m.getPlayerUUID());
                // If the player is offline, the hunt ticks in the overworld.
                ServerLevel huntedLevel = hunted != null ? (ServerLevel) hunted.m_9236_() : overworld;
                boolean alive = m.tick(huntedLevel);
                // If manager killed the hunted player during the hunt, place return sign at death spot
                if (!alive && m.huntFinishedByKill()) {
                    placeReturnSign(huntedLevel, m.getKillPos(), m.getPlayerUUID());
                }
                // removeIf drops the hunt when tick returns false. A hunt that ended in a kill
                // gets a return sign placed first.
                return !alive;
            });
            }
        }

        // No-sleep countdown
        if (SDVGMod.noSleepActive) {
            SDVGMod.noSleepTicksLeft--;
            // Sync every 20 ticks, so clients see the countdown update once per second.
            if (SDVGMod.noSleepTicksLeft % 20 == 0) syncNoSleep();
            if (SDVGMod.noSleepTicksLeft <= 0) {
                SDVGMod.noSleepDaysLeft--;
                if (SDVGMod.noSleepDaysLeft <= 0) {
                    SDVGMod.noSleepActive = false;
                    SDVGMod.noSleepDaysLeft = 0;
                    SDVGMod.noSleepTicksLeft = 0;
                    syncNoSleep();
                    MinecraftServer s0 = ServerLifecycleHooks.getCurrentServer();
                    if (s0 != null) s0.m_6846_().m_240416_(
                        Component.m_237113_("§a😴 Бессонница закончилась! Кровати снова доступны."), false);
                } else {
                    // 20 * 60 * 20 = 24000 ticks, one full Minecraft day, before the next day is
                    // taken off the count.
                    SDVGMod.noSleepTicksLeft = 20 * 60 * 20; // reset one day
                    syncNoSleep();
                    MinecraftServer s0 = ServerLifecycleHooks.getCurrentServer();
                    if (s0 != null) s0.m_6846_().m_240416_(
                        Component.m_237113_("§5😴 Бессонница: кровати недоступны ещё §f" + SDVGMod.noSleepDaysLeft + " §5дн."), false);
                }
            }
        }

        // Craft event — per-day countdown
        if (SDVGMod.craftEventActive) {
            SDVGMod.craftEventDayTicks--;
            if (SDVGMod.craftEventDayTicks <= 0) {
                SDVGMod.craftEventDaysLeft--;
                if (SDVGMod.craftEventDaysLeft <= 0) {
                    SDVGMod.craftEventActive = false;
                    SDVGMod.craftEventDaysLeft = 0;
                    SDVGMod.craftEventDayTicks = 0;
                    MinecraftServer crServer = ServerLifecycleHooks.getCurrentServer();
                    if (crServer != null) crServer.m_6846_().m_240416_(
                        Component.m_237113_("§6🔨 Ивент крафта закончился!"), false);
                } else {
                    SDVGMod.craftEventDayTicks = 20 * 60 * 20; // reset one day
                    MinecraftServer crServer = ServerLifecycleHooks.getCurrentServer();
                    if (crServer != null) crServer.m_6846_().m_240416_(
                        Component.m_237113_("§6🔨 Ивент крафта: осталось §e" + SDVGMod.craftEventDaysLeft + " §6дн."), false);
                }
            }
        }

        // Random craft event countdown
        if (SDVGMod.randomCraftActive) {
            SDVGMod.randomCraftTicksLeft--;
            if (SDVGMod.randomCraftTicksLeft <= 0) {
                SDVGMod.randomCraftActive = false;
                MinecraftServer rcServer = ServerLifecycleHooks.getCurrentServer();
                if (rcServer != null) rcServer.m_6846_().m_240416_(
                    Component.m_237113_("§6🎲 Случайный крафт закончился!"), false);
            }
        }

        // Draft — doors open/close every 10 ticks
        if (SDVGMod.draftActive) {
            SDVGMod.draftTicksLeft--;
            SDVGMod.draftDoorTick++;
            // The door step runs every 10 ticks: when draftDoorTick % 20 == 0 doors open, and when
            // it is 10 they close.
            if (SDVGMod.draftDoorTick % 20 == 0 || SDVGMod.draftDoorTick % 20 == 10) {
                boolean open = (SDVGMod.draftDoorTick % 20 == 0);
                MinecraftServer draftServer = ServerLifecycleHooks.getCurrentServer();
                if (draftServer != null) {
                    for (ServerPlayer dp : draftServer.m_6846_().m_11314_()) {
                        ServerLevel dl = (ServerLevel) dp.m_9236_();
                        BlockPos dpPos = dp.m_20183_();
                        // Only every second block on x and z is checked, within 64 blocks
                        // horizontally and 8 blocks up and down. This keeps the scan to 65 × 17 ×
                        // 65 blocks per player, at the cost of missing doors on odd offsets.
                        for (int dx = -64; dx <= 64; dx += 2)
                            for (int dy = -8; dy <= 8; dy++)
                                for (int dz = -64; dz <= 64; dz += 2) {
                                    BlockPos bp = dpPos.m_7918_(dx, dy, dz);
                                    BlockState bs = dl.m_8055_(bp);
                                    if (bs.m_60734_() instanceof DoorBlock door) {
                                        try {
                                            // Only blocks that have the open property and are not
                                            // already in the wanted state are changed, so no
                                            // redundant updates are sent.
                                            if (bs.m_61138_(BlockStateProperties.f_61446_)
                                                    && bs.m_61143_(BlockStateProperties.f_61446_) != open) {
                                                door.m_153165_(null, dl, bs, bp, open);
                                            }
                                        } catch (Exception ignored) {}
                                    }
                                }
                    }
                }
            }
            // When the draft ends, the same grid is scanned and every door that is still open is
            // closed.
            if (SDVGMod.draftTicksLeft <= 0) {
                SDVGMod.draftActive = false;
                SDVGMod.draftDoorTick = 0;
                // Close all doors
                MinecraftServer draftServer = ServerLifecycleHooks.getCurrentServer();
                if (draftServer != null) {
                    for (ServerPlayer dp : draftServer.m_6846_().m_11314_()) {
                        ServerLevel dl = (ServerLevel) dp.m_9236_();
                        BlockPos dpPos = dp.m_20183_();
                        for (int dx = -64; dx <= 64; dx += 2)
                            for (int dy = -8; dy <= 8; dy++)
                                for (int dz = -64; dz <= 64; dz += 2) {
                                    BlockPos bp = dpPos.m_7918_(dx, dy, dz);
                                    BlockState bs = dl.m_8055_(bp);
                                    if (bs.m_60734_() instanceof DoorBlock door) {
                                        try {
                                            if (bs.m_61138_(BlockStateProperties.f_61446_)
                                                    && bs.m_61143_(BlockStateProperties.f_61446_)) {
                                                door.m_153165_(null, dl, bs, bp, false);
                                            }
                                        } catch (Exception ignored) {}
                                    }
                                }
                    }
                    draftServer.m_6846_().m_240416_(
                        Component.m_237113_("§7💨 Сквозняк утих. Двери снова тихо."), false);
                }
            }
        }

        // Tree rain countdown
        if (SDVGMod.treeRainActive) {
            SDVGMod.treeRainTicksLeft--;
            if (SDVGMod.treeRainTicksLeft <= 0) {
                SDVGMod.treeRainActive = false;
                MinecraftServer trServer = ServerLifecycleHooks.getCurrentServer();
                if (trServer != null) trServer.m_6846_().m_240416_(
                    Component.m_237113_("§2🌲 Ивент деревьев закончился."), false);
            }
        }

        // Blindness tick down
        if (SDVGMod.blindnessActive) {
            SDVGMod.blindnessTicksLeft--;
            if (SDVGMod.blindnessTicksLeft <= 0) {
                SDVGMod.blindnessActive = false;
                // 20 * 1200 = 24000 ticks of cooldown, which is 20 minutes.
                SDVGMod.blindnessCooldown = 20 * 1200; // 20 min cooldown
                MinecraftServer blServer = ServerLifecycleHooks.getCurrentServer();
                if (blServer != null) {
                    for (ServerPlayer p : blServer.m_6846_().m_11314_())
                        p.m_21195_(MobEffects.f_19610_);
                    blServer.m_6846_().m_240416_(
                        Component.m_237113_("§f🕶 Тьма отступила. Слепота снята."), false);
                }
            } else if (SDVGMod.blindnessTicksLeft % 100 == 0) {
                // Keep reapplying blindness every 5 seconds
                MinecraftServer blServer = ServerLifecycleHooks.getCurrentServer();
                if (blServer != null) {
                    for (ServerPlayer p : blServer.m_6846_().m_11314_())
                        p.m_7292_(new MobEffectInstance(
                            MobEffects.f_19610_,
                            Math.min(SDVGMod.blindnessTicksLeft + 100, 20*300), 0, false, false));
                }
            }
        }
        // The cooldown also counts down while blindness is active, but it is reset to its full
        // value when blindness ends.
        if (SDVGMod.blindnessCooldown > 0) SDVGMod.blindnessCooldown--;

        // Slowness tick down
        if (SDVGMod.slownessActive) {
            SDVGMod.slownessTicksLeft--;
            if (SDVGMod.slownessTicksLeft <= 0) {
                SDVGMod.slownessActive = false;
                SDVGMod.slownessCooldown = 20 * 1200; // 20 min cooldown
                MinecraftServer slServer = ServerLifecycleHooks.getCurrentServer();
                if (slServer != null) {
                    for (ServerPlayer p : slServer.m_6846_().m_11314_())
                        p.m_21195_(MobEffects.f_19597_);
                    slServer.m_6846_().m_240416_(
                        Component.m_237113_("§b🐢 Медляк закончился. Скорость восстановлена."), false);
                }
            } else if (SDVGMod.slownessTicksLeft % 100 == 0) {
                MinecraftServer slServer = ServerLifecycleHooks.getCurrentServer();
                if (slServer != null) {
                    for (ServerPlayer p : slServer.m_6846_().m_11314_())
                        p.m_7292_(new MobEffectInstance(
                            MobEffects.f_19597_,
                            Math.min(SDVGMod.slownessTicksLeft + 100, 20*300), 2, false, true));
                }
            }
        }
        if (SDVGMod.slownessCooldown > 0) SDVGMod.slownessCooldown--;

        // Loot randomizer countdown
        if (SDVGMod.lootRandomizerActive) {
            SDVGMod.lootRandomizerTicksLeft--;
            if (SDVGMod.lootRandomizerTicksLeft <= 0) {
                SDVGMod.lootRandomizerActive = false;
                MinecraftServer endServer = ServerLifecycleHooks.getCurrentServer();
                if (endServer != null) {
                    endServer.m_6846_().m_240416_(
                        Component.m_237113_("§a🎲 РАНДОМАЙЗЕР закончился! Блоки снова дропают нормально."), false);
                }
            }
        }

        // Backrooms timed exit countdown
        if (SDVGMod.backroomsExitPending) {
            SDVGMod.backroomsExitTicks--;
            if (SDVGMod.backroomsExitTicks <= 0) {
                SDVGMod.backroomsExitPending = false;
                MinecraftServer brServer = ServerLifecycleHooks.getCurrentServer();
                if (brServer != null) {
                    // The backrooms map is copied before iterating because it is cleared after the
                    // loop.
                    for (Map.Entry<UUID, BlockPos> entry : new ArrayList<>(SDVGMod.backroomsPlayers.entrySet())) {
                        ServerPlayer bp = brServer.m_6846_().m_11259_(entry.getKey());
                        if (bp != null) {
                            BlockPos returnPos = entry.getValue();
                            // Returning players are placed at the center of the saved block in the
                            // overworld, keeping their current rotation.
                            bp.m_8999_(brServer.m_129783_(),
                                returnPos.m_123341_() + 0.5, returnPos.m_123342_(), returnPos.m_123343_() + 0.5,
                                bp.m_146908_(), bp.m_146909_());
                            bp.m_5661_(Component.m_237113_("§a👁 Ты вырвался из Бэкрумс!"), false);
                            // Bring this player's maniac back behind them
                            for (ManiacVillagerManager mgr : activeManiacs) {
                                if (!mgr.getPlayerUUID().equals(bp.m_20148_())) continue;
                                ServerLevel bpLevel = brServer.m_129783_();
                                for (Entity entity : bpLevel.m_8583_()) {
                                    if (!entity.m_20148_().equals(mgr.getVillagerUUID())) continue;
                                    if (!(entity instanceof Villager maniac)) continue;
                                    // Teleport maniac behind player
                                    Vec3 look = bp.m_20154_().m_82541_();
                                    Vec3 behind = bp.m_20182_()
                                        .m_82520_(-look.f_82479_ * 5, 0, -look.f_82481_ * 5);
                                    BlockPos tp = new BlockPos((int)behind.f_82479_, (int)behind.f_82480_, (int)behind.f_82481_);
                                    // Find ground
                                    for (int dy = 0; dy >= -5; dy--) {
                                        if (!bpLevel.m_8055_(tp.m_7918_(0, dy-1, 0)).m_60795_()
                                                && bpLevel.m_8055_(tp.m_7918_(0, dy, 0)).m_60795_()) {
                                            tp = tp.m_7918_(0, dy, 0); break;
                                        }
                                    }
                                    maniac.m_6021_(tp.m_123341_() + 0.5, tp.m_123342_(), tp.m_123343_() + 0.5);
                                    maniac.m_21573_().m_26573_();
                                    bpLevel.m_5594_(null, tp, SoundEvents.f_11852_,
                                        SoundSource.HOSTILE, 1.0f, 0.7f);
                                    bp.m_5661_(Component.m_237113_("§c🔪 Маньяк ждал тебя..."), true);
                                    break;
                                }
                            }
                        }
                    }
                    // Every backrooms player is released at once, and offline players lose their
                    // saved return spot.
                    SDVGMod.backroomsPlayers.clear();
                    SDVGMod.backroomsActive = false;
                    syncAll();
                }
            }
        }

        // Timer — counts down ONLY when at least 1 player is online
        MinecraftServer timerServer = ServerLifecycleHooks.getCurrentServer();
        // The timer only counts down while someone is online. The reset below still runs at zero
        // even when no one is online.
        if (timerServer != null && !timerServer.m_6846_().m_11314_().isEmpty()) {
            SDVGMod.timerTicks--;
        }
        if (SDVGMod.timerTicks <= 0) {
            if (SDVGMod.partyActive) {
                // Party mode: events every 3 sec (SDVG) or 10 sec
                SDVGMod.timerTicks = SDVGMod.sdvgDifficulty ? 20 * 3 : 20 * 10;
            } else {
                // SDVG: events every 10 sec, accelerated: 15 sec, normal: 45 sec
                if (SDVGMod.sdvgDifficulty) {
                    SDVGMod.timerTicks = 20 * 10;
                } else {
                    SDVGMod.timerTicks = SDVGMod.acceleratedActive ? 20 * 15 : 20 * 45;
                }
            }
            fireChaos();
        }
    }
}
