package com.syrorio;
import com.syrorio.entity.HostileChickenEntity;
import com.syrorio.entity.ModEntities;
import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class ServerEvents {

    private final Random rng = new Random();
    private static final Block[] ISLAND_GROUND;
    private static final Block[] ISLAND_STONE;

    /* ========================================================================
     * КУРИНАЯ МЕСТЬ — 10 hostile chickens spawn in front of the player.
     * ======================================================================== */
    private void chickenRevenge(ServerLevel level, ServerPlayer player) {
        int count = 10;
        // The look vector is normalised then scaled to 4, so the group centres 4 blocks ahead
        // horizontally; the int cast truncates toward zero, e.g. 3.7 becomes 3.
        Vec3 look = player.m_20154_().m_82541_().m_82490_(4.0);
        BlockPos center = player.m_20183_().m_7918_(
                (int) look.f_82479_, 0, (int) look.f_82481_);
        for (int i = 0; i < count; i++) {
            HostileChickenEntity chicken = ModEntities.HOSTILE_CHICKEN.get().m_20615_(level);
            if (chicken != null) {
                // Offsets run from -3 to +2, because nextInt(6) - 3 never yields +3, so the group
                // is off-centre by half a block.
                BlockPos pos = center.m_7918_(rng.nextInt(6) - 3, 0, rng.nextInt(6) - 3);
                // Adding 0.5 centres each chicken on its block; the Y is the player's own block
                // height, so chickens may land inside terrain or in the air.
                chicken.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, rng.nextFloat() * 360f, 0);
                // Custom name and glowing so they are easy to see
                chicken.m_6593_(Component.m_237113_("\u00a7c\u2620 \u041c\u0415\u0421\u0422\u042c \u2620"));
                chicken.m_20340_(true);
                level.m_7967_(chicken);
                // The target is set only after the entity has been added to the level.
                chicken.m_6710_(player);
            }
        }
        broadcast(level, "\u00a7c\ud83d\udc14 \u0418\u0412\u0415\u041d\u0422: \u00a7f\u041a\u0423\u0420\u0418\u041d\u0410\u042f "
                + "\u041c\u0415\u0421\u0422\u042c! \u00a7c10 \u00a7f\u043a\u0443\u0440\u0438\u0446 "
                + "\u0430\u0442\u0430\u043a\u0443\u044e\u0442 \u00a7e"
                + player.m_7755_().getString() + "\u00a7f!");
    }

    /* ========================================================================
     * ЛЕТАЮЩИЕ ОСТРОВА — 2-4 islands in the sky ahead of the player
     * ======================================================================== */
    private void spawnFlyingIslands(ServerLevel level, ServerPlayer player) {
        // Same approach as the chickens but scaled to 20, so islands are centred about 20 blocks
        // ahead.
        Vec3 look = player.m_20154_().m_82541_().m_82490_(20.0);
        int baseX = player.m_20183_().m_123341_() + (int) look.f_82479_;
        int baseZ = player.m_20183_().m_123343_() + (int) look.f_82481_;
        // Height is the player's block Y plus 40 to 59, clamped to 50..200, so islands sit at
        // least 50 high and never above 200 whatever the player's altitude.
        int baseY = Math.min(200, Math.max(50, player.m_20183_().m_123342_() + 40 + rng.nextInt(20)));
        int islandCount = 2 + rng.nextInt(3); // 2 to 4 islands
        int built = 0;
        BlockPos firstIslandTop = null;
        for (int isl = 0; isl < islandCount; isl++) {
            // Each island is built under its own catch so a failure on one still lets the rest be
            // built, and built counts only the islands that finished.
            try {
                int ox = rng.nextInt(40) - 20;
                int oz = rng.nextInt(40) - 20;
                int oy = rng.nextInt(16) - 8;
                // Each island shifts up to 8 blocks up or down from baseY and is clamped to
                // 50..200 again, so an offset can never push it out of that band.
                int finalY = Math.min(200, Math.max(50, baseY + oy));
                BlockPos islandCenter = new BlockPos(baseX + ox, finalY, baseZ + oz);
                int size = 4 + rng.nextInt(4);
                buildFlyingIsland(level, islandCenter, size);
                // Only the first island that finished is recorded; if every island fails this
                // stays null, and null is what gets stored below.
                if (firstIslandTop == null) {
                    firstIslandTop = islandCenter.m_7494_();
                }
                built++;
            } catch (Exception ex) {
                // Игнорируем ошибки одного острова — остальные всё равно создадутся
                SDVGMod.LOGGER.warn("[SDVG] Island build failed: " + ex.getMessage());
            }
        }
        // Remember the top of the first island built
        SDVGMod.flyingIslandSpawnPos = firstIslandTop;
        broadcast(level, "\u00a75\u26a1 \u0418\u0412\u0415\u041d\u0422: \u00a7f\u041b\u0415\u0422\u0410\u042e\u0429\u0418\u0415 "
                + "\u041e\u0421\u0422\u0420\u041e\u0412\u0410 \u00a77(" + built + " "
                + "\u0448\u0442\u0443\u043a)\u00a7f \u043f\u043e\u044f\u0432\u0438\u043b\u0438\u0441\u044c \u0432 "
                + "\u043d\u0435\u0431\u0435 \u043d\u0430\u0434 \u00a7e"
                + player.m_7755_().getString() + "\u00a7f!");
    }

    /**
     * Build a single flying island: ground top, dirt layer, tapering stone
     * bottom, vegetation, and one randomly chosen structure on it.
     */
    private void buildFlyingIsland(ServerLevel level, BlockPos center, int radius) {
        Block groundBlock = ISLAND_GROUND[rng.nextInt(ISLAND_GROUND.length)];
        Block stoneBlock = ISLAND_STONE[rng.nextInt(ISLAND_STONE.length)];
        // Build the island body: wide at top, tapers down
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Using Euclidean distance keeps the island round; with radius 4, a corner cell
                // (4,4) is about 5.66 away and gets skipped.
                double distXZ = Math.sqrt(x * x + z * z);
                if (distXZ > radius) continue;
                // Top layer (y=0): ground block
                safeSetBlock(level, center.m_7918_(x, 0, z), groundBlock);
                // Second layer (y=-1): dirt
                level.m_7731_(center.m_7918_(x, -1, z), Blocks.f_50493_.m_49966_(), 3);
                // Below: stone, tapering down
                int depth = (int) (2 + (radius - distXZ) * 1.8);
                // Layers start at y=2 because y=0 is the ground block and y=-1 the dirt layer.
                for (int y = 2; y <= depth; y++) {
                    // The allowed radius shrinks with each layer down; with radius 6 and depth 12,
                    // layer 7 allows 6*(1 - 7/14) = 3, so only cells within 3 of the centre get
                    // stone there.
                    double tapR = radius * (1.0 - (double) y / (depth + 2));
                    if (distXZ <= tapR) {
                        safeSetBlock(level, center.m_7918_(x, -y, z), stoneBlock);
                    }
                }
            }
        }
        // Vegetation on top
        for (int i = 0; i < radius * 3; i++) {
            int gx = rng.nextInt(radius * 2 + 1) - radius;
            int gz = rng.nextInt(radius * 2 + 1) - radius;
            // Plants stay at least one block inside the rim so they rest on the ground layer
            // rather than at the ragged edge.
            if (Math.sqrt(gx * gx + gz * gz) >= radius - 1) continue;
            BlockPos gp = center.m_7918_(gx, 1, gz);
            // A plant goes only onto air, so repeated random picks of the same spot never
            // overwrite one another.
            if (level.m_8055_(gp).m_60795_()) {
                // nextInt(6) always falls inside the six-entry decor array, so the length check
                // below always passes.
                int r = rng.nextInt(6);
                Block[] decor = {Blocks.f_50034_, Blocks.f_50035_, Blocks.f_50073_, Blocks.f_50072_,
                        Blocks.f_50036_, Blocks.f_50276_};
                if (r < decor.length) {
                    safeSetBlock(level, gp, decor[r]);
                }
            }
        }
        // One of 13 structures on the island
        int buildType = rng.nextInt(13);
        switch (buildType) {
            case 0: buildBeautifulCastle(level, center, radius); break;
            case 1: buildBeautifulCottage(level, center, radius); break;
            case 2: buildBeautifulTower(level, center, radius); break;
            case 3: buildJapaneseTemple(level, center, radius); break;
            case 4: buildCrystalSanctuary(level, center, radius); break;
            case 5: buildAncientRuins(level, center, radius); break;
            case 6: buildMushroomVillage(level, center, radius); break;
            case 7: buildLighthouse(level, center, radius); break;
            case 8: buildGlassGreenhouse(level, center, radius); break;
            case 9: buildNetherFortress(level, center, radius); break;
            case 10: buildElvenTreehouse(level, center, radius); break;
            case 11: buildPyramid(level, center, radius); break;
            case 12: buildObservatoryDome(level, center, radius); break;
        }
    }

    /* ========================================================================
     * JAPANESE TEMPLE — garden, three-tier pagoda, lantern gate posts
     * ======================================================================== */
    private void buildJapaneseTemple(ServerLevel level, BlockPos base, int r) {
        // Foundation circle
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                if (Math.sqrt(x * x + z * z) <= r) {
                    safeSetBlock(level, base.m_7918_(x, 1, z), Blocks.f_49994_);
                }
            }
        }
        // Central walkway
        for (int z = -r + 1; z <= r - 1; z++) {
            safeSetBlock(level, base.m_7918_(0, 1, z), Blocks.f_50222_);
            safeSetBlock(level, base.m_7918_(1, 1, z), Blocks.f_50222_);
        }
        // Decorative rocks (like Japanese garden)
        int[][] rocks = {{-3, 2}, {3, -3}, {-4, -2}, {4, 3}, {2, 4}, {-2, -4}};
        for (int[] rc : rocks) {
            safeSetBlock(level, base.m_7918_(rc[0], 1, rc[1]), Blocks.f_50079_);
            safeSetBlock(level, base.m_7918_(rc[0], 2, rc[1]), Blocks.f_50079_);
        }
        // Small trees: trunk with a leaf cap
        int[][] bamboo = {{-5, 0}, {5, 0}, {0, -5}, {0, 5}};
        for (int[] b : bamboo) {
            // Trees sit 5 blocks out from the centre; when r - 1 is less than 5 (radius 4 or 5)
            // they are skipped so trunks stay on the island.
            if (Math.sqrt(b[0] * b[0] + b[1] * b[1]) > r - 1) continue;
            for (int y = 1; y <= 5; y++) {
                safeSetBlock(level, base.m_7918_(b[0], y, b[1]), Blocks.f_49999_);
            }
            // Leaves at top
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    safeSetBlock(level, base.m_7918_(b[0] + dx, 6, b[1] + dz), Blocks.f_50050_);
                }
            }
        }
        // Pagoda (3 tiers)
        int pagodaY = 1;
        // Tiers are stacked 4 apart while each is 5 tall with roof, so each tier's floor shares a
        // layer with the roof of the tier below.
        buildPagodaTier(level, base.m_7918_(0, pagodaY, 0), 4, Blocks.f_50004_, Blocks.f_50745_, Blocks.f_50504_);
        buildPagodaTier(level, base.m_7918_(0, pagodaY + 4, 0), 3, Blocks.f_50004_, Blocks.f_50745_, Blocks.f_50504_);
        buildPagodaTier(level, base.m_7918_(0, pagodaY + 8, 0), 2, Blocks.f_50004_, Blocks.f_50745_, Blocks.f_50504_);
        // Tall spire
        for (int y = 12; y <= 15; y++) {
            safeSetBlock(level, base.m_7918_(0, y, 0), Blocks.f_50004_);
        }
        safeSetBlock(level, base.m_7918_(0, 16, 0), Blocks.f_50681_);
        // Gate posts at the front, topped with lanterns
        safeSetBlock(level, base.m_7918_(-2, 1, r - 1), Blocks.f_50132_);
        safeSetBlock(level, base.m_7918_(-2, 2, r - 1), Blocks.f_50132_);
        safeSetBlock(level, base.m_7918_(-2, 3, r - 1), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_(2, 1, r - 1), Blocks.f_50132_);
        safeSetBlock(level, base.m_7918_(2, 2, r - 1), Blocks.f_50132_);
        safeSetBlock(level, base.m_7918_(2, 3, r - 1), Blocks.f_50681_);
        placeTreasureChest(level, base.m_7918_(1, 2, 1));
    }

    private void buildPagodaTier(ServerLevel level, BlockPos base, int size,
                                    Block log, Block plank, Block roof) {
        // Floor
        for (int x = -size; x <= size; x++) {
            for (int z = -size; z <= size; z++) {
                safeSetBlock(level, base.m_7918_(x, 0, z), plank);
            }
        }
        // Walls: log on the bottom row and at the corners
        for (int y = 1; y <= 3; y++) {
            for (int x = -size; x <= size; x++) {
                // The bottom wall row and the corner columns are logs; the other wall blocks are
                // planks.
                safeSetBlock(level, base.m_7918_(x, y, -size), y == 1 || x == size || x == -size ? log : plank);
                safeSetBlock(level, base.m_7918_(x, y, size), y == 1 || x == size || x == -size ? log : plank);
                safeSetBlock(level, base.m_7918_(-size, y, x), y == 1 || x == size || x == -size ? log : plank);
                safeSetBlock(level, base.m_7918_(size, y, x), y == 1 || x == size || x == -size ? log : plank);
            }
        }
        // Roof, one block wider than the walls
        for (int x = -size - 1; x <= size + 1; x++) {
            for (int z = -size - 1; z <= size + 1; z++) {
                safeSetBlock(level, base.m_7918_(x, 4, z), roof);
            }
        }
        // Upturned corners
        safeSetBlock(level, base.m_7918_(-size - 1, 5, -size - 1), roof);
        safeSetBlock(level, base.m_7918_(size + 1, 5, -size - 1), roof);
        safeSetBlock(level, base.m_7918_(-size - 1, 5, size + 1), roof);
        safeSetBlock(level, base.m_7918_(size + 1, 5, size + 1), roof);
        // Lanterns on the roof corners
        safeSetBlock(level, base.m_7918_(-size, 5, -size), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_(size, 5, -size), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_(-size, 5, size), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_(size, 5, size), Blocks.f_50681_);
    }

    /* ========================================================================
     * CRYSTAL SANCTUARY — crystal pillars around an altar under a dome
     * ======================================================================== */
    private void buildCrystalSanctuary(ServerLevel level, BlockPos base, int r) {
        // Floor (circle)
        for (int x = -r + 1; x <= r - 1; x++) {
            for (int z = -r + 1; z <= r - 1; z++) {
                if (Math.sqrt(x * x + z * z) <= r - 1) {
                    safeSetBlock(level, base.m_7918_(x, 1, z), Blocks.f_152490_);
                }
            }
        }
        // Pillars at 8 compass directions
        double[] angles = {0, 45, 90, 135, 180, 225, 270, 315};
        for (double ang : angles) {
            // The int cast truncates toward zero, so diagonal pillars come out slightly further in
            // than the axis ones; with r=5, 45 degrees gives 3*0.707 = 2.12, which becomes 2.
            int cx = (int) (Math.cos(Math.toRadians(ang)) * (r - 2));
            int cz = (int) (Math.sin(Math.toRadians(ang)) * (r - 2));
            int h = 3 + rng.nextInt(5);
            for (int y = 1; y <= h; y++) {
                safeSetBlock(level, base.m_7918_(cx, y, cz), Blocks.f_152490_);
            }
            // Crystal on top
            safeSetBlock(level, base.m_7918_(cx, h + 1, cz), Blocks.f_152491_);
        }
        // Central altar
        safeSetBlock(level, base.m_7918_(0, 1, 0), Blocks.f_50723_);
        safeSetBlock(level, base.m_7918_(0, 2, 0), Blocks.f_50723_);
        safeSetBlock(level, base.m_7918_(0, 3, 0), Blocks.f_50273_);
        // Ring around the altar
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                double d = Math.sqrt(dx * dx + dz * dz);
                // The 1.8..2.2 band picks the cells near distance 2, e.g. (2,0) and (1,2) at 2.24
                // fall out, leaving a thin ring.
                if (d >= 1.8 && d <= 2.2) {
                    safeSetBlock(level, base.m_7918_(dx, 1, dz), Blocks.f_152497_);
                }
            }
        }
        // Dome shell
        for (int y = 1; y <= 5; y++) {
            for (int x = -3; x <= 3; x++) {
                for (int z = -3; z <= 3; z++) {
                    // The vertical term is scaled by 0.8, which flattens the shell, and the
                    // 2.7..3.3 band keeps it one block thick.
                    double d = Math.sqrt(x * x + (y - 3) * (y - 3) * 0.8 + z * z);
                    if (d >= 2.7 && d <= 3.3) {
                        safeSetBlock(level, base.m_7918_(x, y + 3, z), Blocks.f_152498_);
                    }
                }
            }
        }
        // Lights at the top of the dome
        safeSetBlock(level, base.m_7918_(0, 9, 0), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_(0, 8, 0), Blocks.f_50184_);
        safeSetBlock(level, base.m_7918_(2, 7, 0), Blocks.f_50184_);
        safeSetBlock(level, base.m_7918_(-2, 7, 0), Blocks.f_50184_);
        placeTreasureChest(level, base.m_7918_(-1, 2, -1));
    }

    /* ========================================================================
     * ANCIENT RUINS — mossy and cracked stone, broken walls
     * ======================================================================== */
    private void buildAncientRuins(ServerLevel level, BlockPos base, int r) {
        Block stone = Blocks.f_50225_;
        Block mossy = Blocks.f_50223_;
        Block crack = Blocks.f_50224_;
        Block pillar = Blocks.f_50194_;
        // Floor
        for (int x = -r + 1; x <= r - 1; x++) {
            for (int z = -r + 1; z <= r - 1; z++) {
                if (Math.sqrt(x * x + z * z) <= r - 1) {
                    // The modulo pattern mixes the floor; Java's % gives negative remainders, so
                    // the test is true only where the sum or product is a multiple of 3.
                    Block fl = ((x + z) % 3 == 0) ? mossy : ((x * z) % 3 == 0 ? crack : stone);
                    safeSetBlock(level, base.m_7918_(x, 1, z), fl);
                }
            }
        }
        // Corner pillars
        int[][] cols = {{-3, -3}, {3, -3}, {-3, 3}, {3, 3}};
        for (int[] c : cols) {
            for (int y = 1; y <= 8; y++) {
                safeSetBlock(level, base.m_7918_(c[0], y, c[1]), stone);
            }
            safeSetBlock(level, base.m_7918_(c[0], 9, c[1]), Blocks.f_50222_);
        }
        // Walls with gaps and moss
        for (int x = -3; x <= 3; x++) {
            if (rng.nextInt(3) > 0) safeSetBlock(level, base.m_7918_(x, 2, -3), mossy);
            if (rng.nextInt(3) > 0) safeSetBlock(level, base.m_7918_(x, 3, -3), crack);
            if (rng.nextInt(4) > 0) safeSetBlock(level, base.m_7918_(x, 2, 3), mossy);
        }
        for (int z = -3; z <= 3; z++) {
            if (rng.nextInt(3) > 0) safeSetBlock(level, base.m_7918_(-3, 2, z), mossy);
            if (rng.nextInt(4) > 0) safeSetBlock(level, base.m_7918_(3, 2, z), crack);
        }
        // Broken arch
        safeSetBlock(level, base.m_7918_(-1, 4, -3), stone);
        safeSetBlock(level, base.m_7918_(0, 5, -3), stone);
        safeSetBlock(level, base.m_7918_(1, 4, -3), stone);
        // Fallen column
        for (int x = -1; x <= 4; x++) {
            safeSetBlock(level, base.m_7918_(x, 1, 1), crack);
        }
        // Plants growing in ruins
        for (int i = 0; i < 8; i++) {
            // The range is -(r-1) to r-2, one short on the positive side, because nextInt has an
            // exclusive upper bound.
            int gx = rng.nextInt(2 * r - 2) - (r - 1);
            int gz = rng.nextInt(2 * r - 2) - (r - 1);
            if (Math.sqrt(gx * gx + gz * gz) < r - 1)
                safeSetBlock(level, base.m_7918_(gx, 2, gz), Blocks.f_50035_);
        }
        // Central block with the treasure on top
        safeSetBlock(level, base.m_7918_(0, 2, 0), Blocks.f_50079_);
        placeTreasureChest(level, base.m_7918_(0, 3, 0));
        // Decorations beside the pillar tops
        for (int[] c : cols)
            safeSetBlock(level, base.m_7918_(c[0], 9, c[1] + 1), Blocks.f_50081_);
    }

    /* ========================================================================
     * MUSHROOM VILLAGE — giant mushroom houses
     * ======================================================================== */
    private void buildMushroomVillage(ServerLevel level, BlockPos base, int r) {
        // Ground
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                if (Math.sqrt(x * x + z * z) <= r) {
                    safeSetBlock(level, base.m_7918_(x, 0, z), Blocks.f_50195_);
                    safeSetBlock(level, base.m_7918_(x, 1, z), Blocks.f_50195_);
                }
            }
        }
        // Giant mushrooms
        // Type 1: Red mushroom house
        buildMushroomHouse(level, base.m_7918_(-4, 1, -3), Blocks.f_50181_, Blocks.f_50182_); // red
        // Type 2: Brown mushroom
        buildMushroomHouse(level, base.m_7918_(3, 1, -2), Blocks.f_50180_, Blocks.f_50182_); // brown block
        // Type 3: Small red
        buildMushroomHouse(level, base.m_7918_(-1, 1, 3), Blocks.f_50181_, Blocks.f_50182_);
        // Scattered small plants on ground
        for (int i = 0; i < 12; i++) {
            int gx = rng.nextInt(2 * r - 2) - (r - 1);
            int gz = rng.nextInt(2 * r - 2) - (r - 1);
            if (Math.sqrt(gx * gx + gz * gz) < r - 1)
                safeSetBlock(level, base.m_7918_(gx, 2, gz), rng.nextBoolean() ? Blocks.f_50073_ : Blocks.f_50072_);
        }
        // Paths between mushrooms
        for (int z = -r + 2; z <= r - 2; z++)
            safeSetBlock(level, base.m_7918_(0, 1, z), Blocks.f_50182_);
        for (int x = -r + 2; x <= r - 2; x++)
            safeSetBlock(level, base.m_7918_(x, 1, 0), Blocks.f_50182_);
        // Treasure in the middle
        placeTreasureChest(level, base.m_7918_(0, 2, 0));
    }

    /**
     * A single mushroom house: stem pillar + cap dome + door hole.
     */
    private void buildMushroomHouse(ServerLevel level, BlockPos base, Block cap, Block stem) {
        // Stem (4 blocks tall)
        for (int y = 1; y <= 4; y++)
            safeSetBlock(level, base.m_7918_(0, y, 0), stem);
        // Cap dome (spheroid)
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                for (int y = 0; y <= 2; y++) {
                    // Doubling the vertical term squashes the cap into a wide, flat dome about
                    // five blocks across.
                    double d = Math.sqrt(x * x + (y - 1.5) * (y - 1.5) * 2.0 + z * z);
                    if (d <= 2.3)
                        safeSetBlock(level, base.m_7918_(x, 4 + y, z), cap);
                }
            }
        }
        // Door hole beside the stem
        safeSetBlock(level, base.m_7918_(0, 1, -1), Blocks.f_50016_);
        safeSetBlock(level, base.m_7918_(0, 2, -1), Blocks.f_50016_);
        // Decoration next to the door
        safeSetBlock(level, base.m_7918_(1, 3, -1), Blocks.f_50185_);
        safeSetBlock(level, base.m_7918_(1, 1, -1), Blocks.f_50681_); // light
    }

}
