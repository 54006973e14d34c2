package com.syrorio;
import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Random per instance, unseeded: the nether patches and treehouse flowers differ on every build.
 */
public class ServerEvents {
    private final Random rng = new Random();

    // ─── Lighthouse ───────────────────────────────────────────────────────────

    /**
     * Lighthouse: round base, hollow striped tower, glass beacon room with
     * sea lanterns, roof and spire on top.
     */
    private void buildLighthouse(ServerLevel level, BlockPos base, int r) {
        Block dark  = Blocks.f_50714_;
        Block gold  = Blocks.f_50504_;
        Block glass = Blocks.f_50058_;      // glass

        int towerH = 18;

        // Round base
        for (int x = -r + 1; x <= r - 1; x++)
            for (int z = -r + 1; z <= r - 1; z++)
                if (Math.sqrt(x * x + z * z) <= r - 1)
                    safeSetBlock(level, base.m_7918_(x, 1, z), Blocks.f_50470_);

        // Entry path at ground level
        for (int z = -r + 2; z <= -2; z++)
            safeSetBlock(level, base.m_7918_(0, 2, z), Blocks.f_50405_);

        // Tower column – bands alternate every three blocks
        for (int y = 2; y <= towerH; y++) {
            // y/3 with integer division gives bands of three: y2 dark, y3–5 gold, y6–8 dark, and
            // so on.
            Block b = ((y / 3) % 2 == 0) ? dark : gold;
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    // The squared-radius test removes the inner cells and also the four corners at
                    // radius √8? no: corners have 8>4 and pass; cells with x*x+z*z<=4 are the
                    // interior.
                    if (x * x + z * z <= 4) continue; // hollow interior
                    // Only the outer ring of the 5×5 square is built, so the tower is 5 wide with
                    // a 3×3 shaft.
                    if (Math.abs(x) == 2 || Math.abs(z) == 2)
                        safeSetBlock(level, base.m_7918_(x, y, z), b);
                }
            }
        }

        // Beacon room at top
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                for (int y = towerH + 1; y <= towerH + 3; y++) {
                    boolean isWall = Math.abs(x) == 2 || Math.abs(z) == 2;
                    if (isWall) safeSetBlock(level, base.m_7918_(x, y, z), glass);
                }
            }
        }

        // Sea-lantern beacon light (centre of the beacon room)
        safeSetBlock(level, base.m_7918_(0, towerH + 2, 0), Blocks.f_50386_);
        safeSetBlock(level, base.m_7918_(0, towerH + 3, 0), Blocks.f_50386_);

        // Roof over beacon
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                safeSetBlock(level, base.m_7918_(x, towerH + 4, z), dark);
        safeSetBlock(level, base.m_7918_(0, towerH + 5, 0), Blocks.f_152587_); // spire

        // Balcony ring at the top of the column
        for (int x = -3; x <= 3; x++) {
            safeSetBlock(level, base.m_7918_(x, towerH, -3), Blocks.f_50132_);
            safeSetBlock(level, base.m_7918_(x, towerH,  3), Blocks.f_50132_);
        }
        for (int z = -3; z <= 3; z++) {
            safeSetBlock(level, base.m_7918_(-3, towerH, z), Blocks.f_50132_);
            safeSetBlock(level, base.m_7918_( 3, towerH, z), Blocks.f_50132_);
        }

        // Planks on the base edge, chest inside the tower
        safeSetBlock(level, base.m_7918_(r - 2, 2, 0), Blocks.f_50705_);
        safeSetBlock(level, base.m_7918_(r - 1, 2, 0), Blocks.f_50705_);
        placeTreasureChest(level, base.m_7918_(1, 2, 1));
    }

    // ─── Glass Greenhouse ─────────────────────────────────────────────────────

    /**
     * Glass greenhouse: plank floor, walls of alternating log frame and glass
     * panes, arched glass roof, planting beds, water strip, lanterns at both ends.
     */
    private void buildGlassGreenhouse(ServerLevel level, BlockPos base, int r) {
        Block wall  = Blocks.f_49999_;  // oak log
        Block glass = Blocks.f_50185_;  // glass pane
        Block gls   = Blocks.f_50058_;  // glass block (roof)

        // Small footprint: 9×11
        int hw = 4; // half-width
        int hl = 5; // half-length
        int wallH = 4;

        // Floor
        for (int x = -hw; x <= hw; x++)
            for (int z = -hl; z <= hl; z++)
                safeSetBlock(level, base.m_7918_(x, 1, z), Blocks.f_50705_); // plank floor

        // Walls: alternating log frame and glass panes
        for (int x = -hw; x <= hw; x++) {
            for (int y = 2; y <= 1 + wallH; y++) {
                // In Java % keeps the sign, so -3 % 2 is -1, not 0; odd negatives still get glass,
                // evens get the log frame.
                safeSetBlock(level, base.m_7918_(x, y, -hl), x % 2 == 0 ? wall : glass);
                safeSetBlock(level, base.m_7918_(x, y,  hl), x % 2 == 0 ? wall : glass);
            }
        }
        for (int z = -hl; z <= hl; z++) {
            for (int y = 2; y <= 1 + wallH; y++) {
                safeSetBlock(level, base.m_7918_(-hw, y, z), z % 2 == 0 ? wall : glass);
                safeSetBlock(level, base.m_7918_( hw, y, z), z % 2 == 0 ? wall : glass);
            }
        }

        // Arched glass roof, one block thick, highest (3 above y6) in the middle
        for (int x = -hw; x <= hw; x++) {
            for (int z = -hl; z <= hl; z++) {
                // Arch height falls 0.4 per block from centre: x=0 gives y9, |x|=4 gives
                // 3.5-1.6=1.9, so y7. Only the top cell of each column is placed, leaving a
                // one-thick roof.
                double arch = 3.5 - Math.abs(x) * 0.4;
                for (int y = 6; y <= (int)(6 + arch); y++) {
                    if (y == (int)(6 + arch)) safeSetBlock(level, base.m_7918_(x, y, z), gls);
                }
            }
        }

        // Planting beds, cycling through the plant list
        Block[] plants = {Blocks.f_50357_, Blocks.f_50355_, Blocks.f_50356_,
                Blocks.f_50358_, Blocks.f_50116_, Blocks.f_50113_,
                Blocks.f_50114_, Blocks.f_50115_, Blocks.f_50121_,
                Blocks.f_50071_};
        int pidx = 0;
        // x steps by 2 from -3 to 3, four bed columns; pidx keeps rising so the plant list keeps
        // cycling across columns (20 plants over a list of 10).
        for (int x = -hw + 1; x <= hw - 1; x += 2) {
            safeSetBlock(level, base.m_7918_(x, 1, -hl + 1), Blocks.f_50093_);
            safeSetBlock(level, base.m_7918_(x, 1,  -hl + 3), Blocks.f_50093_);
            safeSetBlock(level, base.m_7918_(x, 1,  0), Blocks.f_50093_);
            safeSetBlock(level, base.m_7918_(x, 1,  hl - 3), Blocks.f_50093_);
            safeSetBlock(level, base.m_7918_(x, 1,  hl - 1), Blocks.f_50093_);
            safeSetBlock(level, base.m_7918_(x, 2, -hl + 1), plants[pidx++ % plants.length]);
            safeSetBlock(level, base.m_7918_(x, 2, -hl + 3), plants[pidx++ % plants.length]);
            safeSetBlock(level, base.m_7918_(x, 2,  0), plants[pidx++ % plants.length]);
            safeSetBlock(level, base.m_7918_(x, 2,  hl - 3), plants[pidx++ % plants.length]);
            safeSetBlock(level, base.m_7918_(x, 2,  hl - 1), plants[pidx++ % plants.length]);
        }

        // Lanterns at both ends
        safeSetBlock(level, base.m_7918_(0, 2, -hl), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_(0, 2, hl), Blocks.f_50681_);

        // Water strip through center
        safeSetBlock(level, base.m_7918_(0, 1, 0), Blocks.f_49990_);
        safeSetBlock(level, base.m_7918_(1, 1, 0), Blocks.f_49990_);
        safeSetBlock(level, base.m_7918_(-1, 1, 0), Blocks.f_49990_);

        // Chest in corner plant area
        placeTreasureChest(level, base.m_7918_(-hw + 1, 2, -hl + 1));
    }

    // ─── Nether Fortress ──────────────────────────────────────────────────────

    /**
     * Nether compound: round two-layer ground with random patches, banded
     * tower with crenellations and a doorway, inner floor, centre column
     * and corner posts.
     */
    private void buildNetherFortress(ServerLevel level, BlockPos base, int r) {
        // Ground
        for (int x = -r; x <= r; x++)
            for (int z = -r; z <= r; z++)
                if (Math.sqrt(x * x + z * z) <= r) {
                    safeSetBlock(level, base.m_7918_(x, 0, z), Blocks.f_50134_);
                    safeSetBlock(level, base.m_7918_(x, 1, z), Blocks.f_50134_);
                }

        // Random patches
        for (int i = 0; i < 6; i++) {
            // nextInt needs a positive bound, so r must be at least 2 here; the offset range is
            // -(r-1) to r-2, one short on the positive side.
            int fx = rng.nextInt(r * 2 - 2) - (r - 1);
            int fz = rng.nextInt(r * 2 - 2) - (r - 1);
            // Patches landing outside the ground circle are skipped, so fewer than six may appear;
            // duplicates simply overwrite.
            if (Math.sqrt(fx * fx + fz * fz) < r - 1)
                safeSetBlock(level, base.m_7918_(fx, 2, fz), Blocks.f_50083_);
        }

        // Tower walls (y2–y12), banded every third layer
        for (int y = 2; y <= 12; y++) {
            for (int x = -3; x <= 3; x++) {
                for (int z = -3; z <= 3; z++) {
                    boolean wall = Math.abs(x) == 3 || Math.abs(z) == 3;
                    if (!wall) continue;
                    // Every third layer (y 3, 6, 9, 12) uses the band block.
                    Block b = (y % 3 == 0) ? Blocks.f_50198_ : Blocks.f_50197_;
                    safeSetBlock(level, base.m_7918_(x, y, z), b);
                }
            }
        }
        // Tower top crenellations
        for (int x = -3; x <= 3; x += 2) {
            safeSetBlock(level, base.m_7918_(x, 13, -3), Blocks.f_50197_);
            safeSetBlock(level, base.m_7918_(x, 13,  3), Blocks.f_50197_);
        }
        for (int z = -3; z <= 3; z += 2) {
            safeSetBlock(level, base.m_7918_(-3, 13, z), Blocks.f_50197_);
            safeSetBlock(level, base.m_7918_( 3, 13, z), Blocks.f_50197_);
        }
        // Doorway cut into the tower wall
        safeSetBlock(level, base.m_7918_(0, 2, -3), Blocks.f_50016_);
        safeSetBlock(level, base.m_7918_(0, 3, -3), Blocks.f_50016_);
        safeSetBlock(level, base.m_7918_(0, 4, -3), Blocks.f_50016_);

        // Blocks either side of the doorway
        safeSetBlock(level, base.m_7918_(-2, 2, -3), Blocks.f_50084_);
        safeSetBlock(level, base.m_7918_( 2, 2, -3), Blocks.f_50084_);

        // Inner floor
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                safeSetBlock(level, base.m_7918_(x, 1, z), Blocks.f_50450_);

        // Centre column
        safeSetBlock(level, base.m_7918_(0, 2, 0), Blocks.f_50197_);
        safeSetBlock(level, base.m_7918_(0, 3, 0), Blocks.f_50723_);
        safeSetBlock(level, base.m_7918_(0, 4, 0), Blocks.f_49998_);

        // Corner posts
        int[][] fcorners = {{-2,-2},{2,-2},{-2,2},{2,2}};
        for (int[] fc : fcorners) {
            safeSetBlock(level, base.m_7918_(fc[0], 2, fc[1]), Blocks.f_50135_);
            safeSetBlock(level, base.m_7918_(fc[0], 3, fc[1]), Blocks.f_50568_);
        }

        // Chest in tower base interior
        placeTreasureChest(level, base.m_7918_(1, 2, 1));
    }

    // ─── Elven Treehouse ──────────────────────────────────────────────────────

    /**
     * Elven treehouse: oak log trunk with root flares, leaf canopy,
     * plank hut at y10 with leaf roof, ladder column and flowers in the hut.
     */
    private void buildElvenTreehouse(ServerLevel level, BlockPos base, int r) {
        Block log   = Blocks.f_49999_;  // oak log
        Block leaf  = Blocks.f_50050_;  // oak leaves
        Block plank = Blocks.f_50705_;  // oak planks

        // Trunk
        for (int y = 1; y <= 10; y++)
            safeSetBlock(level, base.m_7918_(0, y, 0), log);
        // Root flares
        int[][] roots = {{2,2},{-2,2},{2,-2},{-2,-2}};
        for (int[] rt : roots) {
            for (int y = 1; y <= 4; y++) safeSetBlock(level, base.m_7918_(rt[0], y, rt[1]), log);
            // Integer halves of ±2 give ±1, linking each root to the trunk diagonally at y5.
            safeSetBlock(level, base.m_7918_(rt[0]/2, 5, rt[1]/2), log);
        }

        // Leaf canopy, an ellipsoid centred at y11
        for (int x = -5; x <= 5; x++)
            for (int z = -5; z <= 5; z++)
                for (int y = 8; y <= 14; y++) {
                    // y distance is weighted by 0.5, stretching the canopy vertically: at x=z=0 it
                    // would reach about ±6 but the y range 8–14 clips it.
                    double d = Math.sqrt(x * x + (y - 11) * (y - 11) * 0.5 + z * z);
                    // The trunk column is skipped so leaves never replace the logs.
                    if (d <= 4.5 && !(x == 0 && z == 0))
                        safeSetBlock(level, base.m_7918_(x, y, z), leaf);
                }

        // Elven hut on top of tower
        int ty = 10;
        // 7×7 platform
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++)
                safeSetBlock(level, base.m_7918_(x, ty, z), plank);
        // Hut walls (4 high, 7×7)
        for (int y = ty + 1; y <= ty + 4; y++) {
            for (int x = -3; x <= 3; x++) {
                // x%2==0 only for even x, so -3, -1, 1, 3 get planks and the corners at ±3 are
                // planks.
                safeSetBlock(level, base.m_7918_(x, y, -3), x % 2 == 0 ? log : plank);
                safeSetBlock(level, base.m_7918_(x, y,  3), x % 2 == 0 ? log : plank);
                safeSetBlock(level, base.m_7918_(-3, y, x), x % 2 == 0 ? log : plank);
                safeSetBlock(level, base.m_7918_( 3, y, x), x % 2 == 0 ? log : plank);
            }
        }
        // Glass pane windows
        safeSetBlock(level, base.m_7918_(-1, ty + 2, -3), Blocks.f_50185_);
        safeSetBlock(level, base.m_7918_( 1, ty + 2, -3), Blocks.f_50185_);
        safeSetBlock(level, base.m_7918_(-1, ty + 2,  3), Blocks.f_50185_);
        safeSetBlock(level, base.m_7918_( 1, ty + 2,  3), Blocks.f_50185_);

        // Leaf roof
        for (int x = -4; x <= 4; x++)
            for (int z = -4; z <= 4; z++)
                safeSetBlock(level, base.m_7918_(x, ty + 5, z), leaf);
        safeSetBlock(level, base.m_7918_(0, ty + 6, 0), leaf);

        // Ladder column from ground to hut floor
        for (int y = 1; y <= ty - 1; y++)
            safeSetBlock(level, base.m_7918_(3, y, 0), Blocks.f_50132_);

        // Flowers on the hut floor, never on the trunk position
        Block[] flowers = {Blocks.f_50111_, Blocks.f_50112_, Blocks.f_50113_, Blocks.f_50121_};
        for (int i = 0; i < 8; i++) {
            // Offsets lie in -2..2, inside the hut walls; draws at the centre are skipped, so up
            // to eight flowers appear and repeats overwrite.
            int gx = rng.nextInt(5) - 2;
            int gz = rng.nextInt(5) - 2;
            if (gx == 0 && gz == 0) continue;
            safeSetBlock(level, base.m_7918_(gx, ty + 1, gz), flowers[i % flowers.length]);
        }

        // Lanterns on the four sides at y12
        safeSetBlock(level, base.m_7918_(-4, 12, 0), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_( 4, 12, 0), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_( 0, 12, -4), Blocks.f_50681_);
        safeSetBlock(level, base.m_7918_( 0, 12, 4), Blocks.f_50681_);

        // Chest inside the hut
        placeTreasureChest(level, base.m_7918_(-2, ty + 1, -2));
    }

    // ─── Pyramid with Treasure ────────────────────────────────────────────────

    /**
     * Pyramid (up to 8 layers) with an entrance corridor and a central chamber.
     */
    private void buildPyramid(ServerLevel level, BlockPos base, int r) {
        Block sand  = Blocks.f_50062_;
        Block qtz   = Blocks.f_50471_;
        Block cqtz  = Blocks.f_50063_;

        // Pyramid half-width is r+1 capped at 7, so the base is at most 15×15 and the apex layer
        // is a single block at y size+1; r=3 gives size 4, a 9×9 base.
        int size  = Math.min(r + 1, 7);

        // Build layer by layer
        for (int layer = 0; layer <= size; layer++) {
            int s = size - layer;
            for (int x = -s; x <= s; x++)
                for (int z = -s; z <= s; z++) {
                    // Only the bottom layer uses the first block and only the single-block apex
                    // uses the capstone block; every layer between uses the middle block.
                    Block b = (layer == 0) ? sand : (layer == size ? cqtz : qtz);
                    safeSetBlock(level, base.m_7918_(x, layer + 1, z), b);
                }
        }

        // ── Entrance on the -z face ───────────────────────────────────────
        int ey = 2;
        // The entrance is carved after the layers are built, so it overwrites the sand/quartz of
        // the outer face at z=-size.
        safeSetBlock(level, base.m_7918_(0, ey, -size), Blocks.f_50016_);
        safeSetBlock(level, base.m_7918_(0, ey + 1, -size), Blocks.f_50016_);

        // ── Corridor (hollow, 2 high, 1 wide) to the centre ───────────────
        for (int z = -size + 1; z <= 0; z++) {
            safeSetBlock(level, base.m_7918_(0, ey, z), Blocks.f_50016_);
            safeSetBlock(level, base.m_7918_(0, ey + 1, z), Blocks.f_50016_);
        }

        // ── Central burial chamber (5×5 shell, hollow inside) ─────────────
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++)
                for (int y = 2; y <= 4; y++) {
                    // Chamber shell: walls at |x|==2 or |z|==2 plus floor y2 and ceiling y4,
                    // leaving a 3×3 air core at y3 only. It also overwrites the corridor end at
                    // z=-2 with solid blocks.
                    if (Math.abs(x) == 2 || Math.abs(z) == 2 || y == 2 || y == 4)
                        safeSetBlock(level, base.m_7918_(x, y, z), cqtz);
                    else
                        level.m_7731_(base.m_7918_(x, y, z), Blocks.f_50016_.m_49966_(), 3);
                }
        // Torches in chamber
        safeSetBlock(level, base.m_7918_(-1, 3, -1), Blocks.f_50081_);
        safeSetBlock(level, base.m_7918_( 1, 3, -1), Blocks.f_50081_);
        safeSetBlock(level, base.m_7918_(-1, 3,  1), Blocks.f_50081_);
        safeSetBlock(level, base.m_7918_( 1, 3,  1), Blocks.f_50081_);

        // ── Perimeter ring at y2 ──────────────────────────────────────────
        for (int x = -size; x <= size; x++) {
            // This ring at y2 is placed after the entrance, so it refills the lower doorway block
            // at (0,2,-size); only the y3 opening stays clear.
            safeSetBlock(level, base.m_7918_(x, 2, -size), cqtz);
            safeSetBlock(level, base.m_7918_(x, 2,  size), cqtz);
        }
        for (int z = -size; z <= size; z++) {
            safeSetBlock(level, base.m_7918_(-size, 2, z), cqtz);
            safeSetBlock(level, base.m_7918_(size, 2, z), cqtz);
        }

        // Capstone blocks at top of pyramid
        safeSetBlock(level, base.m_7918_(0, size + 2, 0), Blocks.f_50074_);
        safeSetBlock(level, base.m_7918_(0, size + 3, 0), Blocks.f_152587_);

        // Treasure chest in the chamber
        placeTreasureChest(level, base.m_7918_(0, 3, 0));
    }

    // ─── Observatory with Glass Dome ─────────────────────────────────────────

    /**
     * Cylindrical observatory: round floor, ring wall up to y5,
     * glass dome on top, telescope axis through the centre.
     */
    private void buildObservatoryDome(ServerLevel level, BlockPos base, int r) {
        Block wall  = Blocks.f_50472_;
        Block accent= Blocks.f_50283_;
        Block glass = Blocks.f_50058_;  // glass

        // Cylindrical base wall, height 5 to dome
        for (int y = 2; y <= 5; y++) {
            // Keeps cells with r-2 ≤ d ≤ r-1, a ring about one block thick; r=6 keeps distances 4
            // to 5.
            for (int x = -(r - 1); x <= r - 1; x++) {
                for (int z = -(r - 1); z <= r - 1; z++) {
                    double d = Math.sqrt(x * x + z * z);
                    if (d < r - 2 || d > r - 1) continue;
                    safeSetBlock(level, base.m_7918_(x, y, z), y == 2 || y == 5 ? accent : wall);
                }
            }
        }

        // Round floor
        for (int x = -r + 1; x <= r - 1; x++)
            for (int z = -r + 1; z <= r - 1; z++)
                if (Math.sqrt(x * x + z * z) <= r - 1)
                    safeSetBlock(level, base.m_7918_(x, 1, z), wall);

        // Glass dome shell above y5
        int dr = r - 2; // dome slightly smaller than base
        // Dome shell keeps cells with distance in [dr-0.6, dr+0.1]; starting at y=0 means its base
        // ring shares y5 with the wall top.
        for (int x = -dr; x <= dr; x++)
            for (int z = -dr; z <= dr; z++)
                for (int y = 0; y <= dr; y++) {
                    double d = Math.sqrt(x * x + y * y + z * z);
                    if (d >= dr - 0.6 && d <= dr + 0.1)
                        safeSetBlock(level, base.m_7918_(x, 5 + y, z), glass);
                }

        // Telescope axis through dome centre
        for (int y = 2; y <= 8; y++)
            safeSetBlock(level, base.m_7918_(0, y, 0), accent);
        // Telescope lens piece at top of axis
        safeSetBlock(level, base.m_7918_(0, 9, 0), Blocks.f_50681_); // lantern
        safeSetBlock(level, base.m_7918_(1, 9, 0), Blocks.f_50183_);
        safeSetBlock(level, base.m_7918_(-1, 9, 0), Blocks.f_50183_);

        // Four blocks around the axis
        safeSetBlock(level, base.m_7918_( 2, 2, 0), Blocks.f_50060_);
        safeSetBlock(level, base.m_7918_(-2, 2, 0), Blocks.f_50060_);
        safeSetBlock(level, base.m_7918_( 0, 2, 2), Blocks.f_50060_);
        safeSetBlock(level, base.m_7918_( 0, 2, -2), Blocks.f_50060_);

        // Blocks set into both side walls
        safeSetBlock(level, base.m_7918_(r - 2, 3, 0), Blocks.f_50078_);
        safeSetBlock(level, base.m_7918_(r - 2, 4, 0), Blocks.f_50078_);
        safeSetBlock(level, base.m_7918_(-(r - 2), 3, 0), Blocks.f_50078_);
        safeSetBlock(level, base.m_7918_(-(r - 2), 4, 0), Blocks.f_50078_);

        // Sea lanterns on top of them
        safeSetBlock(level, base.m_7918_(r - 2, 5, 0), Blocks.f_50386_);
        safeSetBlock(level, base.m_7918_(-(r - 2), 5, 0), Blocks.f_50386_);

        // Top wall ring redone in the main wall block
        for (int x = -(r - 1); x <= r - 1; x++) {
            for (int z = -(r - 1); z <= r - 1; z++) {
                double d = Math.sqrt(x * x + z * z);
                if (d >= r - 2 && d <= r - 1)
                    safeSetBlock(level, base.m_7918_(x, 5, z), wall);
            }
        }

        // Chest beside the axis
        placeTreasureChest(level, base.m_7918_(-1, 2, -1));
    }
}
