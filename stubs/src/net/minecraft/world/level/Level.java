// Stand-in for Minecraft 1.20.1 (not the real game): a world: block states in a map over a superflat base, block entities, entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Level {
    public enum ExplosionInteraction { NONE }

    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public Difficulty difficulty = Difficulty.NORMAL;
    protected long dayTime;

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private DamageSources damageSources;

    /** isClientSide */
    public boolean m_5776_() { return false; }
    /** getServer */
    public MinecraftServer m_7654_() { return null; }
    /** getMinBuildHeight */
    public int m_141937_() { return -64; }
    /** getMaxBuildHeight (exclusive) */
    public int m_151558_() { return 320; }
    /** getGameRules */
    public GameRules m_46469_() { return gameRules; }
    /** getDifficulty */
    public Difficulty m_46791_() { return difficulty; }
    /** getDayTime */
    public long m_46468_() { return dayTime; }

    /** getCurrentDifficultyAt */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(difficulty); }

    /** damageSources */
    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources(this);
        return damageSources;
    }

    // ---- blocks ----

    /** The superflat world: bedrock at -64, dirt at -63 and -62, grass at -61, air above. */
    private static BlockState flat(int y) {
        if (y == -64) return Blocks.f_50752_.m_49966_();
        if (y == -63 || y == -62) return Blocks.f_50493_.m_49966_();
        if (y == -61) return Blocks.f_50440_.m_49966_();
        return Blocks.f_50016_.m_49966_();
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : flat(pos.m_123342_());
    }

    /** setBlock: false outside the build height or when nothing changes. A chest or oak sign gets its block entity. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        int y = pos.m_123342_();
        // The flags are ignored in this stub; the game uses them to send neighbour and client
        // updates.
        if (y < m_141937_() || y >= m_151558_()) return false;
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        pos = pos.m_7949_();
        if (state.equals(flat(y))) blocks.remove(pos); else blocks.put(pos, state);
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
            if (state.m_60713_(Blocks.f_50087_)) blockEntities.put(pos, new ChestBlockEntity(pos, state));
            else if (state.m_60713_(Blocks.f_50095_)) blockEntities.put(pos, new SignBlockEntity(pos, state));
        }
        return true;
    }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // Always sets air here; the game puts back the block of any fluid at the spot, so water
        // stays.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** destroyBlock: removes the block; with drop, its item (same id, if registered) is dropped as an item entity. */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop) {
            // The drop is the block's same-id item here; the game rolls the block's loot table
            // instead.
            Item item = ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(state.m_60734_()));
            if (item != null && item != Items.f_41852_)
                m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, new ItemStack(item)));
        }
        return m_7471_(pos, false);
    }

    /** getBlockEntity */
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** getHeight: one above the highest non-air block of the column. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored here; the game reads the heightmap of that type.
        for (int y = m_151558_() - 1; y >= m_141937_(); y--)
            if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return y + 1;
        return m_141937_();
    }

    // ---- effects without effect ----

    /** sendBlockUpdated */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    /** levelEvent */
    public void m_46796_(int type, BlockPos pos, int data) {}
    /** playSound */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    /** explode */
    public void m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {}

    // ---- entities ----

    /** Host: the live entity list. */
    public List<Entity> entities() { return entities; }

    /** addFreshEntity: posts EntityJoinLevelEvent; the entity is added unless it was cancelled. */
    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity)) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (cls.isInstance(e) && !e.isRemoved() && e.m_20191_().intersects(box) && filter.test(cls.cast(e)))
                out.add(cls.cast(e));
        return out;
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return m_6443_(cls, box, e -> true); }

    /** Host: ticks every entity once, then drops the removed ones. */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) e.hostTick();
        entities.removeIf(Entity::isRemoved);
    }
}
