/*
 * Declares the mod's deferred registries under the "sdvg" namespace and their entries: two entity
 * types, one painting variant and two items, among them a spawn egg for the red skeleton. Each
 * entry is built by its supplier when the registry fills, and the spawn egg refers to RED_SKELETON
 * through its RegistryObject.
 */
package com.syrorio.entity;

import com.syrorio.RedBowItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "sdvg");

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "sdvg");

    /**
     * Entity type with a 0.6 by 1.99 box; the id string is repeated in m_20712_.
     */
    public static final RegistryObject<EntityType<RedSkeletonEntity>> RED_SKELETON = ENTITY_TYPES.register("red_skeleton",
            () -> EntityType.Builder.<RedSkeletonEntity>m_20704_(RedSkeletonEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.99f).m_20702_(8).m_20712_("red_skeleton"));

    /**
     * Box of 0.4 by 0.7; unlike RED_SKELETON, the builder's type argument is inferred here.
     */
    public static final RegistryObject<EntityType<HostileChickenEntity>> HOSTILE_CHICKEN = ENTITY_TYPES.register("hostile_chicken",
            () -> EntityType.Builder.m_20704_(HostileChickenEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.4f, 0.7f).m_20702_(8).m_20712_("hostile_chicken"));

    public static final RegistryObject<Item> RED_BOW = ITEMS.register("red_bow", RedBowItem::new);

    public static final DeferredRegister<PaintingVariant> PAINTING_VARIANTS = DeferredRegister.create(Registries.f_256836_, "sdvg");
    /**
     * Field name and registry name differ; the id "mira" is what saved worlds and assets refer to.
     * Size is 2 by 3 blocks, given in pixels.
     */
    public static final RegistryObject<PaintingVariant> VIKA_PAINTING = PAINTING_VARIANTS.register("mira", () -> new PaintingVariant(32, 48));

    /**
     * Takes the RegistryObject rather than the type itself, so the egg does not need the entity
     * type resolved when it is built; the two ints are the egg's two colours.
     */
    public static final RegistryObject<Item> RED_SKELETON_SPAWN_EGG = ITEMS.register("red_skeleton_spawn_egg",
            () -> new ForgeSpawnEggItem(RED_SKELETON, 0x780000, 0xF0E8D0, new Item.Properties()));
}
