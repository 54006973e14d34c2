package com.syrorio;

import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class ServerEvents {

    private final Random rng = new Random();

    // ── Кастомная деревня ────────────────────────────────────────────────────

    /**
     * Строит кастомную деревню вокруг точки center.
     * flipped = true → деревня перевёрнута вверх ногами (крыши внизу, пол вверху)
     * flipped = false → обычная деревня
     */
    private void buildCustomVillage(ServerLevel level, BlockPos center, boolean flipped) {
        // Блоки для постройки
        Block LOG = Blocks.f_49999_;
        Block PLANK = Blocks.f_50705_;
        Block SLAB = Blocks.f_50398_;
        Block SLOG = Blocks.f_50000_;
        Block SPLANK = Blocks.f_50741_;
        Block STONE = Blocks.f_50652_;
        Block MSTONE = Blocks.f_50079_;
        Block STONEBRICK = Blocks.f_50222_;
        Block DIRT = Blocks.f_50493_;
        Block GRASS = Blocks.f_50440_;
        Block PATH = Blocks.f_152481_;
        Block FENCE = Blocks.f_50132_;
        Block GATE = Blocks.f_50192_;
        Block GLASS = Blocks.f_50058_;
        Block LANTERN = Blocks.f_50681_;
        Block TORCH = Blocks.f_50081_;
        Block WATER = Blocks.f_49990_;

        // Площадь: 61x61 блок

        // 1. Fill terrain — утрамбованная земля
        for (int x = -30; x <= 30; x++) {
            for (int z = -30; z <= 30; z++) {
                // Every block goes through setBlock with flag 3, which updates neighbours and
                // notifies clients; grass goes at y = 0 and dirt at y = -1.
                level.m_7731_(center.m_7918_(x, 0, z), GRASS.m_49966_(), 3);
                level.m_7731_(center.m_7918_(x, -1, z), DIRT.m_49966_(), 3);
                // Очистить от растительности
                for (int y = 1; y <= 14; y++) {
                    // Layers 1..14 are cleared to air, so roofs and chimneys of the tallest house
                    // (top at about y = 13 above centre) fit within the cleared band.
                    level.m_7731_(center.m_7918_(x, y, z), Blocks.f_50016_.m_49966_(), 3); // air
                }
            }
        }

        // 2. Дороги — широкие, 3 блока
        // Центральный перекрёст (3 блока шириной)
        for (int z = -30; z <= 30; z++) {
            level.m_7731_(center.m_7918_(-1, 1, z), PATH.m_49966_(), 3);
            level.m_7731_(center.m_7918_(0, 1, z), PATH.m_49966_(), 3);
            level.m_7731_(center.m_7918_(1, 1, z), PATH.m_49966_(), 3);
        }
        for (int x = -30; x <= 30; x++) {
            level.m_7731_(center.m_7918_(x, 1, -1), PATH.m_49966_(), 3);
            level.m_7731_(center.m_7918_(x, 1, 0), PATH.m_49966_(), 3);
            level.m_7731_(center.m_7918_(x, 1, 1), PATH.m_49966_(), 3);
        }

        // Кольцевая дорога на расстоянии 24 от центра
        for (int x = -24; x <= 24; x++) {
            level.m_7731_(center.m_7918_(x, 1, -24), PATH.m_49966_(), 3);
            level.m_7731_(center.m_7918_(x, 1, 24), PATH.m_49966_(), 3);
        }
        for (int z = -24; z <= 24; z++) {
            level.m_7731_(center.m_7918_(-24, 1, z), PATH.m_49966_(), 3);
            level.m_7731_(center.m_7918_(24, 1, z), PATH.m_49966_(), 3);
        }

        // 3. Дома — 8 домов
        buildPlayerHouse(level, center.m_7918_(-12, 1, -12), 8, 5, 6, LOG, PLANK, STONE, GLASS, TORCH);
        buildPlayerHouse(level, center.m_7918_(5, 1, -12), 6, 4, 5, SLOG, SPLANK, MSTONE, GLASS, TORCH);
        buildPlayerHouse(level, center.m_7918_(5, 1, 5), 7, 5, 6, LOG, SPLANK, STONEBRICK, GLASS, TORCH);
        buildPlayerHouse(level, center.m_7918_(-10, 1, 5), 5, 4, 5, SLOG, PLANK, STONE, GLASS, TORCH);
        buildPlayerHouse(level, center.m_7918_(-26, 1, -26), 7, 5, 6, LOG, PLANK, STONE, GLASS, TORCH);
        buildPlayerHouse(level, center.m_7918_(18, 1, -26), 6, 4, 5, SLOG, SPLANK, MSTONE, GLASS, TORCH);
        buildPlayerHouse(level, center.m_7918_(18, 1, 18), 8, 5, 6, LOG, SPLANK, STONEBRICK, GLASS, TORCH);
        buildPlayerHouse(level, center.m_7918_(-26, 1, 18), 6, 4, 5, SLOG, PLANK, STONE, GLASS, TORCH);

        // 4. Колодец в центре
        buildWell(level, center.m_7918_(0, 1, 0), STONE, MSTONE, FENCE, WATER);

        // 5. Огороды
        // 4 огорода
        buildFarm(level, center.m_7918_(-22, 1, -8), 6, 4);
        buildFarm2(level, center.m_7918_(14, 1, 8), 5, 5);
        buildFarm(level, center.m_7918_(8, 1, -22), 6, 4);
        buildFarm2(level, center.m_7918_(-22, 1, 14), 5, 5);

        // 6. Ограждение деревни (забор по периметру с воротами)
        for (int x = -30; x <= 30; x++) {
            level.m_7731_(center.m_7918_(x, 1, -30), FENCE.m_49966_(), 3);
            level.m_7731_(center.m_7918_(x, 1, 30), FENCE.m_49966_(), 3);
        }
        // Z stops at ±29 because the corner posts were already placed by the x loop.
        for (int z = -29; z <= 29; z++) {
            level.m_7731_(center.m_7918_(-30, 1, z), FENCE.m_49966_(), 3);
            level.m_7731_(center.m_7918_(30, 1, z), FENCE.m_49966_(), 3);
        }
        // Ворота на всех 4 сторонах
        level.m_7731_(center.m_7918_(-1, 1, -30), GATE.m_49966_(), 3);
        level.m_7731_(center.m_7918_(0, 1, -30), GATE.m_49966_(), 3);
        level.m_7731_(center.m_7918_(1, 1, -30), GATE.m_49966_(), 3);

        level.m_7731_(center.m_7918_(-1, 1, 30), GATE.m_49966_(), 3);
        level.m_7731_(center.m_7918_(0, 1, 30), GATE.m_49966_(), 3);
        level.m_7731_(center.m_7918_(1, 1, 30), GATE.m_49966_(), 3);

        level.m_7731_(center.m_7918_(-30, 1, -1), GATE.m_49966_(), 3);
        level.m_7731_(center.m_7918_(-30, 1, 0), GATE.m_49966_(), 3);

        level.m_7731_(center.m_7918_(30, 1, -1), GATE.m_49966_(), 3);
        level.m_7731_(center.m_7918_(30, 1, 0), GATE.m_49966_(), 3);

        // 7. Фонари на столбах (уличное освещение)
        placeStreetLantern(level, center.m_7918_(-3, 1, -5), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(3, 1, -5), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(-3, 1, 5), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(3, 1, 5), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(-3, 1, 0), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(3, 1, 0), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(0, 1, -5), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(0, 1, 5), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(-3, 1, -22), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(3, 1, -22), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(-3, 1, 22), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(3, 1, 22), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(-22, 1, -3), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(-22, 1, 3), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(22, 1, -3), FENCE, LANTERN);
        placeStreetLantern(level, center.m_7918_(22, 1, 3), FENCE, LANTERN);

        // 8. Мирные обитатели
        // Жители деревни (8-13, граница цикла пересчитывается на каждой итерации)
        for (int i = 0; i < rng.nextInt(6) + 8; i++) {
            Villager v = EntityType.f_20492_.m_20615_(level);
            if (v != null) {
                // Offsets come from nextInt(50) - 25, so -25..24 on each axis, inside the fence at
                // ±30 but skewed one block toward negative x and z.
                BlockPos vp = center.m_7918_(rng.nextInt(50) - 25, 2, rng.nextInt(50) - 25);
                // Adding 0.5 centres the mob on the block; y is layer 2, one above the path and
                // floor level.
                v.m_7678_(vp.m_123341_() + 0.5, vp.m_123342_(), vp.m_123343_() + 0.5,
                        rng.nextFloat() * 360f, 0f);
                level.m_7967_(v);
            }
        }
        // Железные голема
        for (int i = 0; i < 2; i++) {
            IronGolem golem = EntityType.f_20460_.m_20615_(level);
            if (golem != null) {
                BlockPos gp = center.m_7918_(i == 0 ? -10 : 10, 2, i == 0 ? -10 : 10);
                golem.m_7678_(gp.m_123341_() + 0.5, gp.m_123342_(), gp.m_123343_() + 0.5, 0f, 0f);
                level.m_7967_(golem);
            }
        }

        // 9. Если flipped — переворачиваем всю деревню вверх ногами
        if (flipped) {
            // The mirror covers x and z from -31 to 31, one block past the fence ring at ±30, and
            // y from 0 to 16, two layers above the cleared band of 1..14, so everything placed
            // above is inside the flipped box.
            int radius = 31;
            int height = 16;
            int yBase = center.m_123342_();
            // Снимок области, затем запись с отражением по вертикали
            BlockState[][][] snap = new BlockState[radius * 2 + 1][height + 1][radius * 2 + 1];
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    for (int y = 0; y <= height; y++) {
                        snap[x + radius][y][z + radius] = level.m_8055_(new BlockPos(center.m_123341_() + x, yBase + y,
                                center.m_123343_() + z));
                    }
                }
            }
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    for (int y = 0; y <= height; y++) {
                        level.m_7731_(new BlockPos(center.m_123341_() + x, yBase + y, center.m_123343_() + z),
                                snap[x + radius][height - y][z + radius], 3);
                    }
                }
            }
        }
    }

    /**
     * Строит дом игрока. w=ширина, h=этажи высота(стены), d=глубина.
     */
    private void buildPlayerHouse(ServerLevel level, BlockPos base, int w, int h, int d,
            Block log, Block plank, Block stone, Block glass, Block torch) {
        // ── Фундамент под всем домом ──
        for (int x = 0; x <= w; x++)
            for (int z = 0; z <= d; z++)
                safeSetBlock(level, base.m_7918_(x, 0, z), stone);

        // ── Пол ──
        for (int x = 1; x < w; x++)
            for (int z = 1; z < d; z++)
                safeSetBlock(level, base.m_7918_(x, 1, z), plank);

        // ── Стены по краю (только 1 слой, рамка) ──
        for (int y = 1; y <= h; y++) {
            for (int x = 0; x <= w; x++) {
                for (int z = 0; z <= d; z++) {
                    // Only the outer ring of the w+1 by d+1 footprint is built, so the interior
                    // stays open for the floor.
                    boolean edge = (x == 0 || x == w || z == 0 || z == d);
                    if (edge) {
                        // Углы, нижний и верхний ряды из бревна
                        boolean corner = (x == 0 || x == w) && (z == 0 || z == d);
                        // The first and last wall rows are logs, as are the four corner columns;
                        // all other wall blocks are planks.
                        boolean logRow = (y == 1 || y == h);
                        Block b = (corner || logRow) ? log : plank;
                        safeSetBlock(level, base.m_7918_(x, y, z), b);
                    }
                }
            }
        }

        // ── Окна ──
        int midY = h / 2 + 1;
        // Переднее окно
        for (int x = 2; x < w; x += 2)
            safeSetBlock(level, base.m_7918_(x, midY, 0), glass);
        // Заднее окно
        for (int x = 2; x < w; x += 2)
            safeSetBlock(level, base.m_7918_(x, midY, d), glass);
        // Левое окно
        for (int z = 2; z < d; z += 2)
            safeSetBlock(level, base.m_7918_(0, midY, z), glass);
        // Правое окно
        for (int z = 2; z < d; z += 2)
            safeSetBlock(level, base.m_7918_(w, midY, z), glass);

        // ── Входная дверь (заменяет стену по центру на сторону 0) ──
        safeSetBlock(level, base.m_7918_(w / 2, 1, 0), Blocks.f_50016_); // очищаем
        safeSetBlock(level, base.m_7918_(w / 2, 2, 0), Blocks.f_50016_);
        // Дверь: нижняя и верхняя половины
        level.m_7731_(base.m_7918_(w / 2, 1, 0),
                Blocks.f_50154_.m_49966_().m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.LOWER), 3);
        level.m_7731_(base.m_7918_(w / 2, 2, 0),
                Blocks.f_50154_.m_49966_().m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.UPPER), 3);
        // Факелы у дверей
        safeSetBlock(level, base.m_7918_(w / 2 - 1, 2, 0), torch);
        safeSetBlock(level, base.m_7918_(w / 2 + 1, 2, 0), torch);

        // ── Двускатная крыша из брёвен (торцы по оси Z) ──
        // Базовая высота крыши
        int roofStart = h + 1;

        // Layer runs to w / 2 + 1, one step past the ridge; the two guards keep each slope from
        // crossing the middle column. For w = 8 the left slope stops at x = 4 and the right slope
        // at x = 4 as well, meeting at the ridge.
        for (int layer = 0; layer <= w / 2 + 1; layer++) {
            // The roof runs from z = -1 to d + 1, overhanging the gable walls by one block at each
            // end.
            for (int z = -1; z <= d + 1; z++) {
                // base.x cancels on both sides, so this is just layer <= w / 2.
                if (base.m_123341_() + layer <= base.m_123341_() + w / 2) {
                    // Левый скат
                    safeSetBlock(level, base.m_7918_(layer, roofStart + layer, z), log);
                }
                // Likewise this reduces to w - layer >= w / 2.
                if (base.m_123341_() + w - layer >= base.m_123341_() + w / 2) {
                    // Правый скат (симметрично)
                    safeSetBlock(level, base.m_7918_(w - layer, roofStart + layer, z), log);
                }
            }
        }
        // Гребень крыши
        for (int z = -1; z <= d + 1; z++) {
            // The ridge sits one block above the last guarded slope layer; for w = 8, h = 5 it is
            // at y = 6 + 4 + 1 = 11 above base.
            safeSetBlock(level, base.m_7918_(w / 2, roofStart + w / 2 + 1, z), log);
        }

        // ── Дымоход (справа) ──
        for (int y = roofStart; y <= roofStart + w / 2 + 2; y++) {
            safeSetBlock(level, base.m_7918_(w - 1, y, 1), Blocks.f_50076_);
        }
        safeSetBlock(level, base.m_7918_(w - 1, roofStart + w / 2 + 2, 1), Blocks.f_50683_); // верх дымохода

        // ── Факел внутри дома ──
        safeSetBlock(level, base.m_7918_(w / 2, 2, d / 2), torch);
    }

    private void buildWell(ServerLevel level, BlockPos base, Block stone, Block mstone, Block fence, Block water) {
        // Основание 5x5
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                safeSetBlock(level, base.m_7918_(x, 0, z), stone);
        // Стены 5x5, 2 высоты, с пустотой внутри
        for (int x = -2; x <= 2; x++) {
            safeSetBlock(level, base.m_7918_(x, 1, -2), mstone);
            safeSetBlock(level, base.m_7918_(x, 1, 2), mstone);
            safeSetBlock(level, base.m_7918_(x, 2, -2), mstone);
            safeSetBlock(level, base.m_7918_(x, 2, 2), mstone);
        }
        for (int z = -1; z <= 1; z++) {
            safeSetBlock(level, base.m_7918_(-2, 1, z), mstone);
            safeSetBlock(level, base.m_7918_(2, 1, z), mstone);
            safeSetBlock(level, base.m_7918_(-2, 2, z), mstone);
            safeSetBlock(level, base.m_7918_(2, 2, z), mstone);
        }
        // Вода
        safeSetBlock(level, base.m_7918_(0, 1, 0), water);
        safeSetBlock(level, base.m_7918_(1, 1, 0), water);
        safeSetBlock(level, base.m_7918_(-1, 1, 0), water);
        safeSetBlock(level, base.m_7918_(0, 1, 1), water);
        safeSetBlock(level, base.m_7918_(0, 1, -1), water);
        // Угловые столбы
        safeSetBlock(level, base.m_7918_(-2, 3, -2), fence);
        safeSetBlock(level, base.m_7918_(2, 3, -2), fence);
        safeSetBlock(level, base.m_7918_(-2, 3, 2), fence);
        safeSetBlock(level, base.m_7918_(2, 3, 2), fence);
        // Крыша колодца
        for (int x = -2; x <= 2; x++) {
            safeSetBlock(level, base.m_7918_(x, 4, -2), Blocks.f_49999_);
            safeSetBlock(level, base.m_7918_(x, 4, 2), Blocks.f_49999_);
        }
        safeSetBlock(level, base.m_7918_(0, 4, 0), Blocks.f_50681_); // фонарь в центре
    }

    /**
     * Огород 1: грядки с двумя культурами в шахматном порядке,
     * вода в центре, ограда и декор у ограды.
     */
    private void buildFarm(ServerLevel level, BlockPos base, int w, int d) {
        for (int x = 0; x < w; x++) {
            for (int z = 0; z < d; z++) {
                safeSetBlock(level, base.m_7918_(x, 0, z), Blocks.f_50093_);
                // Культуры чередуются в шахматном порядке
                Block crop = (x + z) % 2 == 0 ? Blocks.f_50092_ : Blocks.f_50249_;
                safeSetBlock(level, base.m_7918_(x, 1, z), crop);
            }
        }
        // Вода в центре поля
        safeSetBlock(level, base.m_7918_(w / 2, 0, d / 2), Blocks.f_49990_);
        // Ограда
        for (int x = -1; x <= w; x++) {
            safeSetBlock(level, base.m_7918_(x, 1, -1), Blocks.f_50132_);
            safeSetBlock(level, base.m_7918_(x, 1, d), Blocks.f_50132_);
        }
        // The side fences cover z = 0..d-1 only, because the corners at z = -1 and z = d are
        // already placed by the loop above.
        for (int z = 0; z < d; z++) {
            safeSetBlock(level, base.m_7918_(-1, 1, z), Blocks.f_50132_);
            safeSetBlock(level, base.m_7918_(w, 1, z), Blocks.f_50132_);
        }
        // Декор у ограды
        safeSetBlock(level, base.m_7918_(w / 2, 1, 0), Blocks.f_50335_);
        safeSetBlock(level, base.m_7918_(w / 2, 2, 0), Blocks.f_50143_);
    }

    /**
     * Огород 2: две культуры рядами, вода в центре, ограда.
     */
    private void buildFarm2(ServerLevel level, BlockPos base, int w, int d) {
        for (int x = 0; x < w; x++) {
            for (int z = 0; z < d; z++) {
                safeSetBlock(level, base.m_7918_(x, 0, z), Blocks.f_50093_);
                // Культуры чередуются по рядам
                Block crop = x % 2 == 0 ? Blocks.f_50250_ : Blocks.f_50444_;
                safeSetBlock(level, base.m_7918_(x, 1, z), crop);
            }
        }
        safeSetBlock(level, base.m_7918_(w / 2, 0, d / 2), Blocks.f_49990_);
        for (int x = -1; x <= w; x++) {
            safeSetBlock(level, base.m_7918_(x, 1, -1), Blocks.f_50132_);
            safeSetBlock(level, base.m_7918_(x, 1, d), Blocks.f_50132_);
        }
        for (int z = 0; z < d; z++) {
            safeSetBlock(level, base.m_7918_(-1, 1, z), Blocks.f_50132_);
            safeSetBlock(level, base.m_7918_(w, 1, z), Blocks.f_50132_);
        }
    }

    /** Уличный фонарь: столб из забора + фонарь наверху */
    private void placeStreetLantern(ServerLevel level, BlockPos base, Block fence, Block lantern) {
        safeSetBlock(level, base.m_7918_(0, 1, 0), fence);
        safeSetBlock(level, base.m_7918_(0, 2, 0), fence);
        safeSetBlock(level, base.m_7918_(0, 3, 0), lantern);
    }

    // ── Вечеринка ────────────────────────────────────────────────────────────

    private void startParty(ServerLevel level, ServerPlayer player) {
        // Triggering the party while it is already running starts chickenRevenge instead.
        if (SDVGMod.partyActive) {
            chickenRevenge(level, player);
            return;
        }

        if (SDVGMod.partyCooldown > 0) {
            // The cooldown is counted in ticks; 1200 ticks make one minute at 20 ticks per second,
            // rounded up so 1 tick still shows 1 min.
            int mins = (int) Math.ceil(SDVGMod.partyCooldown / 1200.0);
            broadcast(level, "§7🎉 Вечеринка на перерыве ещё §f" + mins + " мин§7. Другой ивент...");
            // During the cooldown a monster spawns in place of the party.
            spawnMonster(level, player);
            return;
        }

        SDVGMod.partyActive = true;
        // 2400 ticks make two minutes at 20 ticks per second.
        SDVGMod.partyTicksLeft = 2400; // 2 минуты
        SDVGMod.partyDayNightTick = 0;
        // The event interval is 60 ticks (3 s) on hard difficulty and 200 ticks (10 s) otherwise,
        // matching the broadcast text.
        SDVGMod.timerTicks = SDVGMod.sdvgDifficulty ? 60 : 200;

        String partyInterval = SDVGMod.sdvgDifficulty ? "3 секунды" : "10 секунд";
        broadcast(level, "§e🎉 ИВЕНТ: §6ВЕЧЕРИНКА! §f2 минуты! День/ночь меняются! Ивенты каждые "
                + partyInterval + "!");

        // The synchronisation runs only after every party field has been set.
        syncAll();
    }

}
