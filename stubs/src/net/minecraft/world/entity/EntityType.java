// Stand-in for Minecraft 1.20.1 (not the real game): entity type (id, size, factory) with the vanilla constants the mod names.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private static final MobCategory M = MobCategory.MONSTER, C = MobCategory.CREATURE, X = MobCategory.MISC;

    // Zombie kinds
    public static final EntityType<Zombie> f_20501_ = vanilla("zombie", Zombie::new, M, 0.6f, 1.95f);
    public static final EntityType<Zombie> f_20458_ = vanilla("husk", Zombie::new, M, 0.6f, 1.95f);
    public static final EntityType<Zombie> f_20562_ = vanilla("drowned", Zombie::new, M, 0.6f, 1.95f);
    public static final EntityType<Zombie> f_20530_ = vanilla("zombie_villager", Zombie::new, M, 0.6f, 1.95f);
    // Skeletons
    public static final EntityType<Skeleton> f_20524_ = vanilla("skeleton", Skeleton::new, M, 0.6f, 1.99f);
    /**
     * Built as a Skeleton here, so it passes Skeleton checks; in the game a stray is its own class
     * beside Skeleton, not a Skeleton.
     */
    public static final EntityType<Skeleton> f_20481_ = vanilla("stray", Skeleton::new, M, 0.6f, 1.99f);
    // Other monsters (plain Monster)
    public static final EntityType<Pillager> f_20513_ = vanilla("pillager", Pillager::new, M, 0.6f, 1.95f);
    public static final EntityType<Monster> f_20558_ = vanilla("creeper", Monster::new, M, 0.6f, 1.7f);
    public static final EntityType<Monster> f_20479_ = vanilla("spider", Monster::new, M, 1.4f, 0.9f);
    public static final EntityType<Monster> f_20495_ = vanilla("witch", Monster::new, M, 0.6f, 1.95f);
    public static final EntityType<Monster> f_20566_ = vanilla("enderman", Monster::new, M, 0.6f, 2.9f);
    public static final EntityType<Monster> f_20551_ = vanilla("blaze", Monster::new, M, 0.6f, 1.8f);
    public static final EntityType<Monster> f_20518_ = vanilla("ravager", Monster::new, M, 1.95f, 2.2f);
    public static final EntityType<Monster> f_217015_ = vanilla("warden", Monster::new, M, 0.9f, 2.9f);
    public static final EntityType<Monster> f_20568_ = vanilla("evoker", Monster::new, M, 0.6f, 1.95f);
    public static final EntityType<Monster> f_20493_ = vanilla("vindicator", Monster::new, M, 0.6f, 1.95f);
    /**
     * A Monster here; in the game a phantom is a flying mob that is not a Monster, so Monster
     * checks differ.
     */
    public static final EntityType<Monster> f_20509_ = vanilla("phantom", Monster::new, M, 0.9f, 0.5f);
    public static final EntityType<Monster> f_20512_ = vanilla("piglin_brute", Monster::new, M, 0.6f, 1.95f);
    public static final EntityType<Monster> f_20511_ = vanilla("piglin", Monster::new, M, 0.6f, 1.95f);
    public static final EntityType<Monster> f_20500_ = vanilla("zoglin", Monster::new, M, 1.3965f, 1.4f);
    public static final EntityType<Monster> f_20523_ = vanilla("silverfish", Monster::new, M, 0.4f, 0.3f);
    public static final EntityType<Monster> f_20554_ = vanilla("cave_spider", Monster::new, M, 0.7f, 0.5f);
    // Animals (hoglin is an animal in the game too)
    public static final EntityType<Sheep> f_20520_ = vanilla("sheep", Sheep::new, C, 0.9f, 1.3f);
    public static final EntityType<Chicken> f_20555_ = vanilla("chicken", Chicken::new, C, 0.4f, 0.7f);
    public static final EntityType<Animal> f_20456_ = vanilla("hoglin", Animal::new, M, 1.3965f, 1.4f);
    public static final EntityType<Animal> f_20557_ = vanilla("cow", Animal::new, C, 0.9f, 1.4f);
    public static final EntityType<Animal> f_20510_ = vanilla("pig", Animal::new, C, 0.9f, 0.9f);
    public static final EntityType<Animal> f_20457_ = vanilla("horse", Animal::new, C, 1.3965f, 1.6f);
    public static final EntityType<Animal> f_20499_ = vanilla("wolf", Animal::new, C, 0.6f, 0.85f);
    public static final EntityType<Animal> f_20553_ = vanilla("cat", Animal::new, C, 0.6f, 0.7f);
    public static final EntityType<Animal> f_20452_ = vanilla("fox", Animal::new, C, 0.6f, 0.7f);
    public static final EntityType<Animal> f_20507_ = vanilla("panda", Animal::new, C, 1.3f, 1.25f);
    public static final EntityType<Animal> f_20514_ = vanilla("polar_bear", Animal::new, C, 1.4f, 1.4f);
    public static final EntityType<Animal> f_20550_ = vanilla("bee", Animal::new, C, 0.7f, 0.6f);
    public static final EntityType<Animal> f_147035_ = vanilla("goat", Animal::new, C, 0.9f, 1.3f);
    public static final EntityType<Animal> f_20517_ = vanilla("rabbit", Animal::new, C, 0.4f, 0.5f);
    public static final EntityType<Animal> f_20490_ = vanilla("turtle", Animal::new, C, 1.2f, 0.4f);
    /**
     * Category CREATURE here; the game files axolotls under their own axolotl category.
     */
    public static final EntityType<Animal> f_147039_ = vanilla("axolotl", Animal::new, C, 0.75f, 0.42f);
    public static final EntityType<Animal> f_20504_ = vanilla("mooshroom", Animal::new, C, 0.9f, 1.4f);
    public static final EntityType<Animal> f_20466_ = vanilla("llama", Animal::new, C, 0.9f, 1.87f);
    // Other creatures (neither animal nor monster in the game)
    public static final EntityType<IronGolem> f_20460_ = vanilla("iron_golem", IronGolem::new, X, 1.4f, 2.7f);
    public static final EntityType<PathfinderMob> f_20528_ = vanilla("snow_golem", PathfinderMob::new, X, 0.7f, 1.9f);
    /**
     * Category CREATURE here, while the game puts dolphins in the water creature category.
     */
    public static final EntityType<PathfinderMob> f_20559_ = vanilla("dolphin", PathfinderMob::new, C, 0.9f, 0.6f);
    public static final EntityType<Villager> f_20492_ = vanilla("villager", Villager::new, X, 0.6f, 1.95f);
    // Host types for entities the host creates itself
    public static final EntityType<Player> PLAYER = vanilla("player", null, X, 0.6f, 1.8f);
    public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, X, 0.25f, 0.25f);
    public static final EntityType<Arrow> ARROW = vanilla("arrow", Arrow::new, X, 0.5f, 0.5f);
    public static final EntityType<Painting> PAINTING = vanilla("painting", Painting::new, X, 0.5f, 0.5f);

    private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> f, MobCategory c, float w, float h) {
        return new EntityType<>(id, f, c, w, h);
    }

    private final String id;
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;

    private EntityType(String id, EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.id = id;
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    /** Display name: the id in title case ("cave_spider" -> "Cave Spider"). */
    public Component m_20676_() {
        // The game gives a translatable text keyed by the type instead of building a literal name
        // from the id.
        StringBuilder sb = new StringBuilder();
        for (String w : id.split("_")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return Component.m_237113_(sb.toString());
    }

    /** Host: the id path ("zombie", "red_skeleton"). */
    public String id() { return id; }
    public MobCategory category() { return category; }
    public float width() { return width; }
    public float height() { return height; }

    @Override public String toString() { return "EntityType[" + id + "]"; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }

        /** Tracking range only matters to real networking; ignored. */
        public Builder<T> m_20702_(int range) { return this; }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(id, factory, category, width, height); }
    }
}
