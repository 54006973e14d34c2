// Stand-in for Forge 47 (not the real Forge): the registries of items, blocks, entity types and sound events.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Keeps four registries, each a LinkedHashMap from id to value plus an IdentityHashMap from value
 * back to id. Blocks and items fall back to the air entry for a missing or null key, while entity
 * types and sound events give null. Unlike Forge, the registries hold only the entity types listed
 * in the static block and three sound events; the game's registries hold every vanilla entry.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new Reg<>(new ResourceLocation("air"));
    public static final IForgeRegistry<Item> ITEMS = new Reg<>(new ResourceLocation("air"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new Reg<>(null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new Reg<>(null);

    static {
        // Blocks and Items register their constants into BLOCKS / ITEMS while they initialise.
        Object init = Blocks.f_50016_;
        init = Items.f_41852_;
        for (SoundEvent s : new SoundEvent[] {SoundEvents.f_11852_, SoundEvents.f_12382_, SoundEvents.f_12383_})
            SOUND_EVENTS.register(s.getLocation(), s);
        entity("axolotl", EntityType.f_147039_);
        entity("bee", EntityType.f_20550_);
        entity("blaze", EntityType.f_20551_);
        entity("cat", EntityType.f_20553_);
        entity("cave_spider", EntityType.f_20554_);
        entity("chicken", EntityType.f_20555_);
        entity("cow", EntityType.f_20557_);
        entity("creeper", EntityType.f_20558_);
        entity("dolphin", EntityType.f_20559_);
        entity("drowned", EntityType.f_20562_);
        entity("enderman", EntityType.f_20566_);
        entity("evoker", EntityType.f_20568_);
        entity("fox", EntityType.f_20452_);
        entity("goat", EntityType.f_147035_);
        entity("hoglin", EntityType.f_20456_);
        entity("horse", EntityType.f_20457_);
        entity("husk", EntityType.f_20458_);
        entity("iron_golem", EntityType.f_20460_);
        entity("llama", EntityType.f_20466_);
        entity("mooshroom", EntityType.f_20504_);
        entity("panda", EntityType.f_20507_);
        entity("phantom", EntityType.f_20509_);
        entity("pig", EntityType.f_20510_);
        entity("piglin", EntityType.f_20511_);
        entity("piglin_brute", EntityType.f_20512_);
        entity("pillager", EntityType.f_20513_);
        entity("polar_bear", EntityType.f_20514_);
        entity("rabbit", EntityType.f_20517_);
        entity("ravager", EntityType.f_20518_);
        entity("sheep", EntityType.f_20520_);
        entity("silverfish", EntityType.f_20523_);
        entity("skeleton", EntityType.f_20524_);
        entity("snow_golem", EntityType.f_20528_);
        entity("spider", EntityType.f_20479_);
        entity("stray", EntityType.f_20481_);
        entity("turtle", EntityType.f_20490_);
        entity("villager", EntityType.f_20492_);
        entity("vindicator", EntityType.f_20493_);
        entity("warden", EntityType.f_217015_);
        entity("witch", EntityType.f_20495_);
        entity("wolf", EntityType.f_20499_);
        entity("zoglin", EntityType.f_20500_);
        entity("zombie", EntityType.f_20501_);
        entity("zombie_villager", EntityType.f_20530_);
        entity("item", EntityType.ITEM);
        entity("arrow", EntityType.ARROW);
        entity("painting", EntityType.PAINTING);
    }

    private static void entity(String id, EntityType<?> type) { ENTITY_TYPES.register(new ResourceLocation(id), type); }

    private static final class Reg<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
        private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
        private final ResourceLocation defaultKey;

        Reg(ResourceLocation defaultKey) { this.defaultKey = defaultKey; }

        @Override public void register(ResourceLocation key, V value) {
            if (byId.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key);
            byId.put(key, value);
            byValue.put(value, key);
        }

        @Override public V getValue(ResourceLocation key) {
            V v = key == null ? null : byId.get(key);
            return v != null || defaultKey == null ? v : byId.get(defaultKey);
        }

        @Override public ResourceLocation getKey(V value) { return byValue.get(value); }
        @Override public boolean containsKey(ResourceLocation key) { return byId.containsKey(key); }
        @Override public Collection<V> getValues() { return Collections.unmodifiableCollection(byId.values()); }
    }
}
