package com.syrorio;

import com.syrorio.entity.ModEntities;
import com.syrorio.entity.RedSkeletonEntity;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ServerEvents {

    // ── Веса предметов ──
    private static final Map<String, Integer> JUNK_WEIGHTS = new LinkedHashMap<>();
    private static final Map<String, Integer> VALUABLE_WEIGHTS = new LinkedHashMap<>();

    // ── Веса блоков ──
    private static final Map<String, Integer> BLOCK_WEIGHTS = new LinkedHashMap<>();

    // ── Списки сущностей ──
    private static final List<EntityType<?>> MONSTERS;
    private static final List<EntityType<?>> MOBS;

    // ── Оружие для Красного Скелета ──
    private static final List<Item> RED_SKELETON_WEAPONS;

    private final Random rng = new Random();

    // ── Fire event ────────────────────────────────────────────────────────────

    private void fireChaos() {
        // BACKROOMS mode: no random events while trapped there
        if (SDVGMod.backroomsActive) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (players.isEmpty()) return;
        // One player is picked uniformly at random; every event targets only that player and the
        // level they are in.
        ServerPlayer player = players.get(rng.nextInt(players.size()));
        ServerLevel level = (ServerLevel) player.m_9236_();

        // Веса определяют частоту: 100 = стандарт, 200 = вдвое чаще, 50 = вдвое реже, 0 = отключено
        int[] weights = {
                100, // 0. СПАВН МОНСТРОВ РЯДОМ
                100, // 1. БЛОК
                100, // 2. СЮРПРИЗ: ПРЕДМЕТ
                100, // 3. СПАВН ДОБРОГО МОБА
                100, // 4. ПОГОДА
                100, // 5. ДЕРЕВНЯ
                100,  //  6. ВЕЧЕРИНКА 🎉
                100,  //  7. ЛЕТАЮЩИЕ ОСТРОВА 🏝
                100,  //  8. ВСЕ СПУСТЯ СЕКУНДУ НАЧНУТ АТАКОВАТЬ ТЕБЯ 🌞
                40,  //  9. ВРАЩЕНИЕ КАМЕРЫ 🌀
                40,  // 10. БЕССОННИЦА 🌙
                100,  // 11. МЕСТЬ ЖИТЕЛЕЙ 👹
                100,  // 12. ДОЖДЬ ИЗ ДЕРЕВЬЕВ 🌴
                0,  // 13. Крафт-квест (отключён)
                80,  // 14. СЛУЧАЙНЫЙ КРАФТ 🎲
                80,  // 15. ДРАФТ
                150,  // 16. ВХОД В БЭКРУМС 🚪
                0,  // 17. (нет события)
                30,  // 18. СЛЕПОТА
                30,  // 19. ЗАМЕДЛЕННОСТЬ
                80,  // 20. РАНДОМАЙЗЕР ЛУТА
                50   // 21. АЛЬЯНС
        };

        int totalWeight = 0;
        for (int w : weights) if (w > 0) totalWeight += w;
        // If every weight is zero or negative, nextInt would throw on a zero bound, so a monster
        // spawn is used as the fallback.
        if (totalWeight <= 0) { spawnMonster(level, player); return; }

        // Roulette pick over positive weights: with all 22 entries the total is 1780, so choice is
        // in 0..1779; choice 0..99 gives index 0, 100..199 gives index 1, and so on in array
        // order. Zero weights are skipped, so those indices can never be chosen.
        int choice = rng.nextInt(totalWeight);
        int cumulative = 0;
        // Stays 0 only if the loop never breaks, which cannot happen when totalWeight is positive,
        // since choice is always below the final cumulative sum.
        int index = 0;
        for (int i = 0; i < weights.length; i++) {
            if (weights[i] > 0) {
                cumulative += weights[i];
                if (choice < cumulative) { index = i; break; }
            }
        }

        // Index 17 has no case and would do nothing; it is only unreachable while its weight stays
        // 0. A new weight entry needs a matching case here or the pick is silently lost.
        switch (index) {
            case 0: spawnMonster(level, player); break;
            case 1: placeBlock(level, player); break;
            case 2: dropItem(level, player); break;
            case 3: spawnMob(level, player); break;
            case 4: changeWeather(level, player); break;
            case 5: spawnVillage(level, player); break;
            case 6: startParty(level, player); break;
            case 7: spawnFlyingIslands(level, player); break;
            case 8: startDayWalkers(level, player); break;
            case 9: startSpin(level, player); break;
            case 10: startNoSleep(level, player); break;
            case 11: startKillerVillager(level, player); break;
            case 12: startTreeRain(level, player); break;
            case 13: startCraftEvent(level, player); break;
            case 14: startRandomCraft(level, player); break;
            case 15: startDraft(level, player); break;
            case 16: startBackrooms(level, player); break;
            case 18: startBlindness(level, player); break;
            case 19: startSlowness(level, player); break;
            case 20: startLootRandomizer(level, player); break;
            case 21: startAllianceEvent(level, player); break;
        }
    }

    /**
     * Picks one of six events with equal chance, without the weights used by fireChaos.
     */
    private void fireRandomEvent(ServerLevel level, ServerPlayer player) {
        int type = rng.nextInt(6);
        switch (type) {
            case 0 -> spawnMonster(level, player);
            case 1 -> placeBlock(level, player);
            case 2 -> dropItem(level, player);
            case 3 -> spawnMob(level, player);
            case 4 -> changeWeather(level, player);
            case 5 -> spawnFlyingIslands(level, player);
        }
    }

    // ── 1. Монстр перед игроком ───────────────────────────────────────────────

    private void spawnMonster(ServerLevel level, ServerPlayer player) {
        // 15 of 100 rolls (values 0..14) go to the Red Skeleton instead of a regular monster
        // group.
        if (rng.nextInt(100) < 15) { spawnRedSkeleton(level, player); return; }
        EntityType<?> monsterType = MONSTERS.get(rng.nextInt(MONSTERS.size()));
        Vec3 look = player.m_20154_().m_82541_().m_82490_(3.0);
        // Casting to int truncates toward zero, so with a 3-block look vector an axis component
        // below 1.0 adds no offset on that axis.
        BlockPos center = player.m_20183_().m_7918_((int) look.f_82479_, 0, (int) look.f_82481_);
        // Math.max(1, 10) is always 10, so count ranges from 1 to 10.
        int count = 1 + rng.nextInt(Math.max(1, 10));
        for (int i = 0; i < count; i++) {
            Entity mob = monsterType.m_20615_(level);
            if (mob == null) continue;
            // nextInt(6) - 3 gives offsets -3..+2, so the spread is one block wider toward
            // negative coordinates.
            BlockPos candidate = center.m_7918_(rng.nextInt(6) - 3, 0, rng.nextInt(6) - 3);
            // Wardens are placed on the surface; other monsters spawn at the jittered height.
            BlockPos pos;
            // For this type the Y comes from the MOTION_BLOCKING_NO_LEAVES heightmap at the
            // jittered column, placing it on top of the terrain instead of at the player's height.
            if (monsterType == EntityType.f_217015_) {
                int wx = candidate.m_123341_(), wz = candidate.m_123343_();
                int wy = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, wx, wz);
                pos = new BlockPos(wx, wy, wz);
            } else {
                pos = candidate;
            }
            mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, rng.nextFloat() * 360f, 0f);
            if (mob instanceof Mob mobEntity) {
                // Finalizing the spawn may set default equipment; the weapon given afterwards
                // overwrites the main hand.
                mobEntity.m_6518_(level, level.m_6436_(pos),
                        MobSpawnType.EVENT, null, null);
                equipRandomWeaponOrTool(mobEntity);
                // Pillagers also get full gear, target the chosen player, and are made persistent
                // so they do not despawn.
                if (mobEntity instanceof Pillager pillager) {
                    equipPillagerFullGear(pillager);
                    pillager.m_6710_(player);
                    pillager.m_21561_(true);
                }
            }
            // The entity is added only after position, spawn finalization and equipment are set,
            // so it enters the world fully configured.
            level.m_7967_(mob);
        }
        broadcast(level, "§c⚡ ИВЕНТ: §f" + monsterType.m_20676_().getString()
                + " §7x" + count + "§f появились перед §e" + player.m_7755_().getString() + "§f!");
    }

    // ── 1б. Красный Скелет перед игроком ─────────────────────────────────────

    private void spawnRedSkeleton(ServerLevel level, ServerPlayer player) {
        // Spawned 4 blocks ahead, one further than the regular monster group, and at the player's
        // own height with no heightmap lookup.
        Vec3 look = player.m_20154_().m_82541_().m_82490_(4.0);
        BlockPos pos = player.m_20183_().m_7918_((int) look.f_82479_, 0, (int) look.f_82481_);
        RedSkeletonEntity rs = ModEntities.RED_SKELETON.get().m_20615_(level);
        if (rs == null) return;
        rs.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, rng.nextFloat() * 360f, 0f);
        rs.m_6518_(level, level.m_6436_(pos),
                MobSpawnType.EVENT, null, null);
        // Weapons are drawn from RED_SKELETON_WEAPONS, not the general pool used for other
        // monsters.
        equipRandomWeaponOrTool(rs, RED_SKELETON_WEAPONS);
        rs.m_6593_(Component.m_237113_("§c☠ Красный Скелет ☠"));
        rs.m_20340_(true);
        level.m_7967_(rs);
        broadcast(level, "§c💀 РЕДКИЙ ИВЕНТ: §fКРАСНЫЙ СКЕЛЕТ§f появился прямо перед §e"
                + player.m_7755_().getString() + "§f! §7(Осторожно — он опасен!)");
    }

    // ── 2. Блок перед игроком ─────────────────────────────────────────────────

    private void placeBlock(ServerLevel level, ServerPlayer player) {
        Block block = pickWeightedBlock(BLOCK_WEIGHTS);
        Vec3 look = player.m_20154_().m_82541_().m_82490_(3.0);
        // The Y offset of 1 puts the block at head height; setBlock with flag 3 updates neighbours
        // and notifies clients, replacing whatever was there.
        BlockPos pos = player.m_20183_().m_7918_((int) look.f_82479_, 1, (int) look.f_82481_);
        level.m_7731_(pos, block.m_49966_(), 3);
        broadcast(level, "§e⚡ ИВЕНТ: §fБлок §7[" + block.m_49954_().getString()
                + "]§f появился перед §e" + player.m_7755_().getString() + "§f!");
    }

    // ── 3. Предмет выпал ─────────────────────────────────────────────────────

    private void dropItem(ServerLevel level, ServerPlayer player) {
        Item item;
        int count;
        // 80% шанс мусора, 20% — ценное
        if (rng.nextInt(100) < 80) {
            item  = pickWeightedItem(JUNK_WEIGHTS);
            // Junk stacks hold 1..32 items and valuable stacks 1..3; Math.max(1, n) only keeps the
            // bound at least 1.
            count = 1 + rng.nextInt(Math.max(1, 32));
        } else {
            item  = pickWeightedItem(VALUABLE_WEIGHTS);
            count = 1 + rng.nextInt(Math.max(1, 3));
        }
        Vec3 look = player.m_20154_().m_82541_().m_82490_(2.0);
        // The drop appears 2 blocks ahead and 1 block above the player's exact position, not the
        // block position.
        Vec3 pos  = player.m_20182_().m_82520_(look.f_82479_, 1.0, look.f_82481_);
        ItemStack stack = new ItemStack(item, count);
        ItemEntity entity =
                new ItemEntity(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, stack);
        entity.m_32010_(0); // мгновенно можно подобрать
        level.m_7967_(entity);
        broadcast(level, "§b⚡ ИВЕНТ: §f" + count + "x §7[" + item.m_41466_().getString()
                + "]§f выпало перед §e" + player.m_7755_().getString() + "§f!");
    }

    // ── 4. Дружелюбный моб ────────────────────────────────────────────────────

    private void spawnMob(ServerLevel level, ServerPlayer player) {
        EntityType<?> mobType = MOBS.get(rng.nextInt(MOBS.size()));
        Vec3 look = player.m_20154_().m_82541_().m_82490_(4.0);
        BlockPos center = player.m_20183_().m_7918_((int) look.f_82479_, 1, (int) look.f_82481_);
        // Стая: 1–10 мобов одного типа, разброс -3..+2 блока
        int count = 1 + rng.nextInt(Math.max(1, 10));
        for (int i = 0; i < count; i++) {
            Entity e = mobType.m_20615_(level);
            if (e != null) {
                BlockPos pos = center.m_7918_(rng.nextInt(6) - 3, 0, rng.nextInt(6) - 3);
                e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, rng.nextFloat() * 360f, 0f);
                if (e instanceof Mob mob) {
                    mob.m_6518_(level, level.m_6436_(pos),
                            MobSpawnType.EVENT, null, null);
                    // Только этот тип получает оружие/инструмент
                    if (mobType == EntityType.f_20511_) {
                        equipRandomWeaponOrTool(mob);
                    }
                }
                level.m_7967_(e);
            }
        }
        broadcast(level, "§a⚡ ИВЕНТ: §fСтадо §7[" + mobType.m_20676_().getString()
                + " x" + count + "]§f появилось!");
    }

    // ── 5. Смена погоды ───────────────────────────────────────────────────────

    private void changeWeather(ServerLevel level, ServerPlayer player) {
        // Each weather result has a 1 in 3 chance. The durations of 6000 ticks equal five minutes
        // at 20 ticks per second; clear weather sets the clear time and zero rain time, the others
        // the reverse.
        int w = rng.nextInt(3);
        String name;
        switch (w) {
            case 0 -> { level.m_8606_(6000, 0, false, false); name = "Ясно ☀"; }
            case 1 -> { level.m_8606_(0, 6000, true, false);  name = "Дождь 🌧"; }
            default -> { level.m_8606_(0, 6000, true, true);  name = "Гроза ⚡"; }
        }
        broadcast(level, "§d⚡ ИВЕНТ: §fПогода — §7[" + name + "]");
    }

    // ── 6. Деревня перед игроком ──────────────────────────────────────────────
    // 50% шанс на перевёрнутый вариант.

    private void spawnVillage(ServerLevel level, ServerPlayer player) {
        // Ставим деревню в 45 блоках от игрока по направлению взгляда
        Vec3 look =
                player.m_20154_().m_82541_().m_82490_(45.0);
        // The ground search runs on the point 45 blocks ahead so the village sits on terrain there
        // rather than at the player's height.
        BlockPos center = findGround(level,
                player.m_20183_().m_7918_((int) look.f_82479_, 0, (int) look.f_82481_));
        boolean flipped = rng.nextBoolean();
        buildCustomVillage(level, center, flipped);
        String tag = flipped ? "§cПЕРЕВЁРНУТАЯ деревня" : "§aДеревня";
        broadcast(level, "§6⚡ ИВЕНТ: §f" + tag + "§f появилась перед §e" + player.m_7755_().getString() + "§f!");
    }
}
