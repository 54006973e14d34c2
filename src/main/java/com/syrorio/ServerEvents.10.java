package com.syrorio;
import com.syrorio.entity.ManiacVillagerManager;
import com.syrorio.network.BackroomsScreamerPacket;
import com.syrorio.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ServerEvents {

    private final List<ManiacVillagerManager> activeManiacs = new ArrayList<>();
    private final Random rng = new Random();

    /**
     * Safe setBlock that verifies position is within world height bounds.
     */
    private void safeSetBlock(ServerLevel level, BlockPos pos, Block block) {
        try {
            // Bottom bound inclusive, top exclusive. For example, with a minimum of -64 and a
            // maximum of 320, Y values from -64 to 319 are placed.
            if (pos.m_123342_() < level.m_141937_() || pos.m_123342_() >= level.m_151558_()) {
                return; // Out of build height — skip silently
            }
            // Flag 3 updates neighbours and sends the change to clients.
            level.m_7731_(pos, block.m_49966_(), 3);
        } catch (Exception ignored) {
            // Failures are ignored
        }
    }

    @SubscribeEvent
    public void onManiacVillagerDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof Villager villager)) return;
        if (!isManiac(villager)) return;
        if (villager.m_9236_() instanceof ServerLevel deathLevel) {
            // ── при смерти маньяка выпадает железный меч ──
            ItemEntity swordDrop = new ItemEntity(deathLevel,
                    villager.m_20185_(), villager.m_20186_() + 0.5, villager.m_20189_(),
                    new ItemStack(Items.f_42383_));
            swordDrop.m_32060_(); // стандартная задержка подбора
            deathLevel.m_7967_(swordDrop);
        }

        // The maniac manager is removed even when the death happened on a non-server level
        // instance, as long as the villager was a maniac.
        activeManiacs.removeIf(mgr -> mgr.getVillagerUUID().equals(villager.m_20148_()));
    }

    @SubscribeEvent
    public void onVillagerJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof Villager v)) return;
        // Only unnamed villagers get a random grey name, so names survive reloads and are not
        // replaced when the entity rejoins a level.
        if (v.m_7770_() != null) return;
        v.m_6593_(Component.m_237113_("§7" + randomVillagerName()));
        v.m_20340_(true);
    }

    // ── Backrooms: смерть игрока в Бэкрумс ────────────────

    @SubscribeEvent
    public void onPlayerDeathInBackrooms(net.minecraftforge.event.entity.living.LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!SDVGMod.backroomsActive) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!SDVGMod.backroomsPlayers.containsKey(player.m_20148_())) return;

        // ── СБРОС ИНВЕНТАРЯ как при обычной смерти (если keepInventory не включён) ──
        boolean keepInventory = player.m_9236_().m_46469_().m_46207_(GameRules.f_46133_);
        if (!keepInventory) {
            // Выбрасываем весь инвентарь рядом с игроком
            net.minecraft.world.entity.player.Inventory inv = player.m_150109_();
            net.minecraft.world.phys.Vec3 pos = player.m_20182_();
            ServerLevel level = (ServerLevel) player.m_9236_();
            // Each non-empty slot is copied into a dropped item, then emptied, so the item is not
            // also kept by the normal death drop. The 40-tick pickup delay stops instant
            // re-collection.
            for (int i = 0; i < inv.m_6643_(); i++) {
                net.minecraft.world.item.ItemStack stack = inv.m_8020_(i);
                if (!stack.m_41619_()) {
                    net.minecraft.world.entity.item.ItemEntity drop =
                            new net.minecraft.world.entity.item.ItemEntity(
                                    level, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_, stack.m_41777_());
                    drop.m_32010_(40);
                    level.m_7967_(drop);
                    inv.m_6836_(i, net.minecraft.world.item.ItemStack.f_41583_);
                }
            }
            player.m_5661_(Component.m_237113_("§c💀 §fТы умер в Бэкрумс — §cинвентарь потерян!"), false);
        } else {
            player.m_5661_(Component.m_237113_("§c💀 §fТы умер в Бэкрумс — §aинвентарь сохранён (keepInventory)!"), false);
        }

        // When the last Backrooms player dies, the whole session state is reset and clients are
        // synced. With other players still inside, it stays active.
        SDVGMod.backroomsPlayers.remove(player.m_20148_());
        if (SDVGMod.backroomsPlayers.isEmpty()) {
            SDVGMod.backroomsActive = false;
            SDVGMod.backroomsExitPending = false;
            SDVGMod.backroomsExitTicks = 0;
            syncAll();
        }
    }

    // ── Respawn: маньяк появляется позади игрока ────────────
    @SubscribeEvent
    @SuppressWarnings("null")
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Сброс позиции спавна летающего острова
        SDVGMod.flyingIslandSpawnPos = null;

        // The flying island spawn position is reset on every respawn, before the early exits
        // below.
        if (activeManiacs.isEmpty()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        for (ManiacVillagerManager mgr : activeManiacs) {
            if (!mgr.getPlayerUUID().equals(player.m_20148_())) continue;
            for (Entity entity : level.m_8583_()) {
                if (!entity.m_20148_().equals(mgr.getVillagerUUID())) continue;
                if (!(entity instanceof Villager maniac)) continue;
                net.minecraft.world.phys.Vec3 look = player.m_20154_().m_82541_();
                net.minecraft.world.phys.Vec3 behind = player.m_20182_()
                        .m_82520_(-look.f_82479_ * 5, 0, -look.f_82481_ * 5);
                // Integer casts truncate towards zero, so for negative coordinates the position
                // shifts by up to one block towards the origin.
                BlockPos tp = new BlockPos((int) behind.f_82479_, (int) behind.f_82480_, (int) behind.f_82481_);
                // Searches downward up to 5 blocks for an air block with a solid block under it;
                // if none is found, the unadjusted position behind the player is used.
                for (int dy = 0; dy >= -5; dy--) {
                    if (!level.m_8055_(tp.m_7918_(0, dy - 1, 0)).m_60795_())
                        if (level.m_8055_(tp.m_7918_(0, dy, 0)).m_60795_()) {
                            tp = tp.m_7918_(0, dy, 0);
                            break;
                        }
                }
                maniac.m_6021_(tp.m_123341_() + 0.5, tp.m_123342_(), tp.m_123343_() + 0.5);
                // Stops the current path so the maniac does not walk back to its old target after
                // the teleport.
                maniac.m_21573_().m_26573_();
                level.m_5594_(null, tp, SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 0.7f);
                player.m_5661_(Component.m_237113_("§c🔪 Маньяк не забыл тебя..."), true);
                break;
            }
        }
    }

    /** Sends a system message to all players on the server. */
    @SuppressWarnings("null")
    private void broadcast(ServerLevel level, String msg) {
        try {
            level.m_7654_().m_6846_().m_240416_(
                Component.m_237113_(msg), false);
        } catch (Exception ex) {
            // Broadcast failures are only logged, so a failed message never interrupts Backrooms
            // setup or gift handling.
            SDVGMod.LOGGER.warn("[SDVG] Broadcast failed: " + ex.getMessage());
        }
    }

    // ════════════════════════════════════════════════════════════════
    // ── BACKROOMS ────────────────────────────────────────────────────
    // Создаётся случайный лабиринт стен. Картина лежит в сундуке —
    // повесить её рядом с факелом → скример и подарок.
    // ════════════════════════════════════════════════════════════════

    @SuppressWarnings("null")
    private void startBackrooms(ServerLevel level, ServerPlayer player) {
        // Only one Backrooms session exists at a time; a second call while active does nothing,
        // leaving the first player's return position unchanged.
        if (SDVGMod.backroomsActive) return;
        BlockPos returnPos = player.m_20183_();
        SDVGMod.backroomsPlayers.put(player.m_20148_(), returnPos);
        SDVGMod.backroomsActive = true;
        SDVGMod.backroomsExitPending = false;
        SDVGMod.backroomsExitTicks = 0;
        syncAll();

        // Лабиринт на расстоянии 500+ блоков от игрока
        // Высота ограничена пределами мира
        int mazeX = player.m_20183_().m_123341_() + 500 + rng.nextInt(200);
        // Clamps the maze floor to at least 5 above the world bottom and at most 20 below the
        // build limit. The maze spans oy..oy+4, so it always fits inside that range.
        int mazeY = Math.max(level.m_141937_() + 5, Math.min(player.m_20183_().m_123342_(), level.m_151558_() - 20));
        int mazeZ = player.m_20183_().m_123343_() + 500 + rng.nextInt(200);

        buildBackroomsMaze(level, mazeX, mazeY, mazeZ);

        // Телепортируем игрока в лабиринт
        player.m_8999_(level, mazeX + 1.5, mazeY + 1, mazeZ + 1.5, 0f, 0f);
        // The teleport happens after the maze is built, so the player arrives inside solid walls
        // with air around the spawn cell (maze cell 0,0 maps to mazeX+1, mazeZ+1).
        player.m_21219_();

        broadcast(level, "§e👁 §f" + player.m_7755_().getString() + " §e провалился в Бэкрумс! Найди картину в сундуке и повесь её.");
    }

    /** Строит лабиринт с факелом и сундуком с картиной. */
    @SuppressWarnings("null")
    private void buildBackroomsMaze(ServerLevel level, int ox, int oy, int oz) {
        int W = 25, H = 3, D = 25; // размер лабиринта
        int[][] maze = generateMaze(W, D);

        // Строим стены
        for (int x = 0; x < W + 2; x++) {
            for (int z = 0; z < D + 2; z++) {
                for (int y = 0; y <= H + 1; y++) {
                    BlockPos pos = new BlockPos(ox + x, oy + y, oz + z);
                    // Границы и стены лабиринта
                    if (y == 0 || y == H + 1 || x == 0 || x == W + 1 || z == 0 || z == D + 1) {
                        safeSetBlock(level, pos, Blocks.f_50494_);
                    } else {
                        // maze is indexed one cell in from the border, so x and z from 1 to W (or
                        // D) map to grid indices 0 to W-1; the outer ring is always solid wall.
                        boolean isWall = (maze[x - 1][z - 1] == 0);
                        if (isWall) {
                            safeSetBlock(level, pos, Blocks.f_50494_);
                        } else {
                            safeSetBlock(level, pos, Blocks.f_50016_); // AIR
                        }
                    }
                }
                // Потолочные факелы каждые 5 блоков в коридорах
                if (x > 0 && x < W + 1 && z > 0 && z < D + 1
                    && x % 5 == 0 && z % 5 == 0
                    && maze[Math.min(x - 1, W - 1)][Math.min(z - 1, D - 1)] == 1) {
                    safeSetBlock(level, new BlockPos(ox + x, oy + H, oz + z), Blocks.f_50081_); // TORCH
                }
            }
        }

        // Находим самую дальнюю клетку прохода → ставим там факел
        int torchX = -1, torchZ = -1;
        // Scans from the far corner back towards the start, so the torch lands on the passage cell
        // with the largest x, and within that column the largest z. The outer loop stops as soon
        // as torchX is set.
        for (int x = W - 1; x >= 0 && torchX < 0; x--) {
            for (int z = D - 1; z >= 0; z--) {
                if (maze[x][z] == 1) { torchX = x; torchZ = z; break; }
            }
        }
        // Fallback to the grid centre when no passage cell exists; generateMaze always opens cell
        // (0,0), so this path is not reached with the current generator.
        if (torchX < 0) { torchX = W / 2; torchZ = D / 2; }

        int wx = ox + 1 + torchX, wz = oz + 1 + torchZ;
        safeSetBlock(level, new BlockPos(wx, oy + 2, wz), Blocks.f_50081_); // TORCH
        SDVGMod.backroomsTorchPos = new BlockPos(wx, oy + 2, wz);

        // Сундук в соседней клетке прохода
        int cxOff = 0, czOff = 0;
        int[][] dirs2 = {{1,0},{-1,0},{0,1},{0,-1}};
        for (int[] d : dirs2) {
            int nx = torchX + d[0], nz = torchZ + d[1];
            if (nx >= 0 && nx < W && nz >= 0 && nz < D && maze[nx][nz] == 1) {
                cxOff = d[0]; czOff = d[1]; break;
            }
        }
        BlockPos chestPos = new BlockPos(wx + cxOff, oy + 1, wz + czOff);
        safeSetBlock(level, chestPos, Blocks.f_50087_); // CHEST

        BlockEntity be = level.m_7702_(chestPos);
        if (be instanceof ChestBlockEntity chest) {
            ItemStack paintingStack = new ItemStack(Items.f_42487_);
            chest.m_6836_(0, paintingStack);
        }

        // The entry painting position is set to the torch position, and that same torch is what
        // onPaintingPlace measures against.
        SDVGMod.backroomsEntryPaintingPos = SDVGMod.backroomsTorchPos;
    }

    /** Генерация лабиринта DFS — возвращает grid: 1=проход, 0=стена */
    private int[][] generateMaze(int w, int d) {
        int[][] grid = new int[w][d];
        boolean[][] visited = new boolean[w][d];
        java.util.Deque<int[]> stack = new java.util.ArrayDeque<>();
        // Стартовая клетка — угол (0, 0)
        grid[0][0] = 1; visited[0][0] = true;
        stack.push(new int[]{0, 0});
        int[] lastDir = null; // {dx, dz} предыдущее направление DFS
        // Steps of 2 keep the carved cells on even coordinates; the cell in between (index 2 and 3
        // of each neighbour entry) is opened as the passage. With W = D = 25, cells 0..24 include
        // both ends, so the far row and column can be carved too.
        int[][] dirs = {{2,0},{-2,0},{0,2},{0,-2}};
        while (!stack.isEmpty()) {
            int[] cur = stack.peek();
            List<int[]> neighbors = new ArrayList<>();
            for (int[] d2 : dirs) {
                int nx = cur[0]+d2[0], nz = cur[1]+d2[1];
                if (nx >= 0 && nx < w && nz >= 0 && nz < d && !visited[nx][nz])
                    neighbors.add(new int[]{nx, nz, cur[0]+d2[0]/2, cur[1]+d2[1]/2, d2[0], d2[1]});
            }
            if (!neighbors.isEmpty()) {
                // Предпочитаем продолжать в том же направлении (~50%)
                int[] sameDirOption = null;
                if (lastDir != null) {
                    for (int[] n : neighbors) {
                        if (n[4] == lastDir[0] && n[5] == lastDir[1]) {
                            sameDirOption = n;
                            break;
                        }
                    }
                }
                int[] next;
                // When the previous direction is still open it wins about half the time, otherwise
                // a random open neighbour is taken, which gives longer straight corridors than a
                // plain random DFS.
                if (sameDirOption != null && rng.nextInt(100) < 50) {
                    next = sameDirOption; // 50% шанс — длинные коридоры
                } else {
                    next = neighbors.get(rng.nextInt(neighbors.size()));
                }
                visited[next[0]][next[1]] = true;
                grid[next[0]][next[1]] = 1;
                grid[next[2]][next[3]] = 1;
                lastDir = new int[]{next[4], next[5]};
                stack.push(new int[]{next[0], next[1]});
            } else { stack.pop(); lastDir = null; }
        }
        return grid;
    }

    @SubscribeEvent
    @SuppressWarnings("null")
    public void onBlockBreakInBackrooms(net.minecraftforge.event.level.BlockEvent.BreakEvent event) {
        if (!SDVGMod.backroomsActive) return;
        if (!(event.getPlayer() instanceof ServerPlayer sp)) return;
        if (SDVGMod.backroomsPlayers.containsKey(sp.m_20148_())) {
            // Breaking is cancelled only for players registered in the Backrooms; others can still
            // break blocks anywhere while a session is active.
            event.setCanceled(true);
            sp.m_5661_(net.minecraft.network.chat.Component.m_237113_("§c👁 В Бэкрумс нельзя ломать блоки!"), true);
        }
    }

    @SubscribeEvent
    public void onBlockPlaceInBackrooms(net.minecraftforge.event.level.BlockEvent.EntityPlaceEvent event) {
        if (!SDVGMod.backroomsActive) return;
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        if (!SDVGMod.backroomsPlayers.containsKey(sp.m_20148_())) return;
        event.setCanceled(true);
        sp.m_5661_(net.minecraft.network.chat.Component.m_237113_("§c👁 В Бэкрумс нельзя ставить блоки!"), true);
    }

    @SubscribeEvent
    public void onPaintingPlace(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!SDVGMod.backroomsActive) return;
        if (!(event.getEntity() instanceof Painting painting)) return;
        BlockPos paintingPos = painting.m_20183_();
        BlockPos torchPos = SDVGMod.backroomsTorchPos;
        if (torchPos == null) return;
        // Картина должна быть в радиусе 5 блоков от факела
        if (paintingPos.m_123331_(torchPos) > 25.0) return;

        // SCREAMER — подарок и скример первому игроку Бэкрумс в радиусе 10 блоков
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        for (UUID uuid : SDVGMod.backroomsPlayers.keySet()) {
            ServerPlayer bp = server.m_6846_().m_11259_(uuid);
            // Squared distance 100 means a radius of 10 blocks. Only the first matching player in
            // the set gets the gift and screamer, then the loop stops.
            if (bp == null || bp.m_20183_().m_123331_(paintingPos) > 100.0) continue;
            giveRandomBackroomsGift(bp, (ServerLevel) bp.m_9236_());
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> bp), new BackroomsScreamerPacket());
            // Exit is scheduled 80 ticks later; placing another painting near the torch during
            // that wait triggers the gift and screamer again.
            SDVGMod.backroomsExitPending = true;
            SDVGMod.backroomsExitTicks = 80;
            break;
        }
    }

    /** Items the screamer painting can give. */
    private static final List<net.minecraft.world.item.Item> BACKROOMS_GIFT_POOL;

    @SuppressWarnings("null")
    private void giveRandomBackroomsGift(ServerPlayer player, ServerLevel level) {
        net.minecraft.world.item.Item gift = BACKROOMS_GIFT_POOL.get(rng.nextInt(BACKROOMS_GIFT_POOL.size()));
        int count = 1;
        // Для этих предметов выдаётся 1-8 штук
        if (gift == Items.f_42415_) count = 1 + rng.nextInt(8);
        if (gift == Items.f_42616_) count = 1 + rng.nextInt(8);
        if (gift == Items.f_42416_) count = 1 + rng.nextInt(8);
        if (gift == Items.f_42417_) count = 1 + rng.nextInt(8);
        if (gift == Items.f_42534_) count = 1 + rng.nextInt(8);
        if (gift == Items.f_42612_) count = 1 + rng.nextInt(8);

        ItemStack giftStack = new ItemStack(gift, count);
        // Whatever does not fit in the inventory is dropped at the player with a short 10-tick
        // pickup delay.
        if (!player.m_150109_().m_36054_(giftStack)) {
            net.minecraft.world.phys.Vec3 pos = player.m_20182_();
            ItemEntity ie = new ItemEntity(level, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_, giftStack);
            ie.m_32010_(10);
            level.m_7967_(ie);
        }
        broadcast(level, "§e🎁 §fСкример подарил §e" + player.m_7755_().getString() + "§f: §b" + count + "x " + gift.m_41466_().getString() + "§f!");
    }

    @SubscribeEvent
    public void onZombieJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof net.minecraft.world.entity.Mob mob)) return;
        if (!(mob instanceof net.minecraft.world.entity.monster.Zombie)) return;

        // Добавляем зомби стрельбу из лука, если эта цель ещё не добавлена
        boolean alreadyHasGoal = mob.f_21345_.m_148105_().stream()
                .anyMatch(wrapped -> wrapped.m_26015_() instanceof com.syrorio.entity.ZombieBowAttackGoal);
        // EntityJoinLevelEvent fires again when a zombie is reloaded from a chunk, so this check
        // keeps the bow goal from being added twice.
        if (alreadyHasGoal) return;

        mob.f_21345_.m_25352_(2, new com.syrorio.entity.ZombieBowAttackGoal(mob, 1.0, 20, 15.0f));
    }

}
