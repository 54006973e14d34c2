package com.syrorio;
import com.syrorio.entity.ManiacVillagerManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerEvents {

    private final List<ManiacVillagerManager> activeManiacs = new ArrayList<>();
    private final Random rng = new Random();
    /** Track return sign block positions and which player's UUID is hunted */
    private final Map<BlockPos, java.util.UUID> returnSignPositions = new HashMap<>();

    private void startKillerVillager(ServerLevel level, ServerPlayer player) {
        // Only one maniac may run at a time. While one is active, further triggers do nothing, and
        // this includes the ones that come from breaking a return sign.
        if (!activeManiacs.isEmpty()) return;
        // Try to find a villager – prefer one not visible to the player
        net.minecraft.world.entity.npc.Villager maniac = null;
        List<net.minecraft.world.entity.npc.Villager> villagers = new ArrayList<>(level.m_6443_(
                net.minecraft.world.entity.npc.Villager.class,
                player.m_20191_().m_82400_(256),
                v -> v.m_6084_()));
        if (!villagers.isEmpty()) {
            // Prefer villagers outside player's view cone; fallback to anyone
            net.minecraft.world.entity.npc.Villager best = null;
            List<net.minecraft.world.entity.npc.Villager> candidates = new ArrayList<>();
            for (net.minecraft.world.entity.npc.Villager v : villagers) {
                if (!isInPlayerView(player, v)) candidates.add(v);
            }
            List<net.minecraft.world.entity.npc.Villager> pool = candidates.isEmpty() ? villagers : candidates;
            best = pool.get(rng.nextInt(pool.size()));
            maniac = best;
        } else {
            // No villagers found – spawn one behind the player
            net.minecraft.world.entity.npc.Villager v = net.minecraft.world.entity.EntityType.f_20492_.m_20615_(level);
            if (v != null) {
                // This is the look vector flipped and scaled to length 6. For a player looking
                // along +X it gives (-6, y, 0), so the villager appears six blocks behind on the
                // same Y level, whatever terrain is there.
                net.minecraft.world.phys.Vec3 behind = player.m_20154_().m_82541_().m_82490_(-6);
                BlockPos spawnPos = player.m_20183_().m_7918_((int)behind.f_82479_, 0, (int)behind.f_82481_);
                v.m_7678_(spawnPos.m_123341_()+0.5, spawnPos.m_123342_(), spawnPos.m_123343_()+0.5, rng.nextFloat()*360, 0);
                level.m_7967_(v);
                maniac = v;
            }
        }
        // This is reached only when spawning a villager failed. In that case the event falls back
        // to a monster, so it always produces a threat.
        if (maniac == null) { spawnMonster(level, player); return; }
        maniac.m_6593_(Component.m_237113_("§4☠ Маньяк ☠"));
        maniac.m_20340_(true);
        activeManiacs.add(new ManiacVillagerManager(maniac.m_20148_(), player.m_20148_()));
        broadcast(level, "§4\uD83D\uDD2A ИВЕНТ: §cМаньяк§f выбрал жертву: §e" + player.m_7755_().getString() + "§f!");
    }

    private boolean isInPlayerView(ServerPlayer player, net.minecraft.world.entity.Entity target) {
        // The direction is normalised so the dot product below is a pure cosine. If the target
        // stands exactly on the player's position, the zero vector gives a dot of 0, and the
        // target counts as out of view.
        net.minecraft.world.phys.Vec3 toTarget = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
        net.minecraft.world.phys.Vec3 look = player.m_20154_().m_82541_();
        double dot = look.m_82526_(toTarget);  // cos(angle between them)
        // cos 60° = 0.5, so anything within a 120° cone centred on the look direction counts as
        // seen. Vertical angle is included.
        return dot > 0.5;  // within ~60° of the look direction
    }

    // ---- helpers ----

    /** Item weight for tree rain – lower = rarer. Weights follow the order of TREE_RAIN_ITEMS. */
    private int treeRainItemWeight(int idx) {
        // Weights are tied to positions in TREE_RAIN_ITEMS. Reordering or inserting items shifts
        // their rarity. Any index from 29 upward falls through to weight 25.
        if (idx < 8) return 40;   // common
        if (idx < 18) return 20;  // uncommon
        if (idx < 25) return 5;   // rare
        if (idx < 28) return 1;   // very rare
        if (idx == 28) return 1;  // rarest
        return 25;
    }

    /** Takes up to the crafted stack's count of that item out of the player's inventory. */
    private void removeCraftedFromInventory(ServerPlayer player, ItemStack crafted) {
        int remaining = crafted.m_41613_();
        Item craftedItem = crafted.m_41720_();
        Inventory inv = player.m_150109_();
        // This takes from the lowest slots first and stops once the crafted count is covered. If
        // the player holds fewer, everything they hold is removed and nothing else is touched.
        for (int i = 0; i < inv.m_6643_() && remaining > 0; i++) {
            ItemStack stack = inv.m_8020_(i);
            if (stack.m_41619_() || !stack.m_150930_(craftedItem)) continue;
            int take = Math.min(remaining, stack.m_41613_());
            stack.m_41774_(take);
            remaining -= take;
            // An emptied stack is replaced with the shared empty stack so the slot reads as empty.
            if (stack.m_41619_()) inv.m_6836_(i, ItemStack.f_41583_);
        }
    }

    private static final String[] TREE_RAIN_ITEMS;

    // ---- Alliance / Friendly Fire ----

    private static final Map<String, List<EntityType<?>>> ALLIANCE_CLASSES;

    @SubscribeEvent
    public void onBlockBreakLootRandomizer(BlockEvent.BreakEvent event) {
        if (!SDVGMod.lootRandomizerActive) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (player.m_7500_()) return; // creative mode – vanilla behaviour

        // The position is made immutable because it becomes a world position for the drop. The
        // event may hand out a mutable instance.
        BlockPos pos = event.getPos().m_7949_();
        // The break is cancelled and the block is removed manually. This stops vanilla drops and
        // tool handling and replaces them with a single random item.
        event.setCanceled(true);

        // Remove the block without its normal drops
        level.m_7471_(pos, false);
        level.m_5594_(null, pos, event.getState().m_60827_().m_56775_(), SoundSource.BLOCKS, 1f, 1f);

        // Pick a random item
        List<Item> allItems = new ArrayList<>(ForgeRegistries.ITEMS.getValues());
        // Air is excluded because an air ItemStack is empty and would spawn nothing.
        allItems.removeIf(it -> it == Items.f_41852_);
        Item randomItem = allItems.get(rng.nextInt(allItems.size()));
        // The count is 1 to min(4, max stack size). An item with a max stack of 1 always yields
        // exactly 1. Max(1, …) keeps nextInt from getting 0.
        int count = 1 + rng.nextInt(Math.min(4, Math.max(1, randomItem.m_41459_())));
        ItemStack drop = new ItemStack(randomItem, count);

        ItemEntity ie = new ItemEntity(level,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, drop);
        // A zero pickup delay lets the player grab the drop immediately.
        ie.m_32010_(0);
        level.m_7967_(ie);

        player.m_5661_(Component.m_237113_("§d\uD83C\uDFB2 §f" + count + "x §d" + randomItem.m_41466_().getString()), true);
    }

    // ---- Return Sign Reverse Event ----

    @SubscribeEvent
    public void onReturnSignBreak(BlockEvent.BreakEvent event) {
        if (!event.getState().m_60713_(Blocks.f_50095_)) return;
        BlockPos pos = event.getPos().m_7949_();
        // Removing the entry before any other check makes each registered sign fire at most once,
        // even when the breaker is not a server player or the hunted player is offline.
        java.util.UUID huntedUUID = returnSignPositions.remove(pos);
        if (huntedUUID == null) return; // not one of our ReturnSigns

        if (!(event.getPlayer() instanceof ServerPlayer breaker)) return;
        if (!(breaker.m_9236_() instanceof ServerLevel level)) return;

        MinecraftServer server = net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        ServerPlayer hunted = server.m_6846_().m_11259_(huntedUUID);
        if (hunted == null) return;

        hunted.m_5661_(Component.m_237113_("§4\uD83D\uDD2A [Маньяк]: §cТЫ ОФИГЕЛ ПРИДУРОК?!"), false);
        if (hunted.m_9236_() instanceof ServerLevel huntedLevel) {
            startKillerVillager(huntedLevel, hunted);
        }
    }

    // ---- Tree Rain Event ----

    @SubscribeEvent
    public void onTreeBreak(BlockEvent.BreakEvent event) {
        if (!SDVGMod.treeRainActive) return;
        // Only blocks in the log tag trigger the drop. The break itself is not cancelled, so
        // normal log drops still happen as well.
        if (!event.getState().m_204336_(BlockTags.f_13106_)) return; // not a log
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        BlockPos pos = event.getPos();

        // Weighted random item selection
        int totalW = 0;
        for (int j = 0; j < TREE_RAIN_ITEMS.length; j++) totalW += treeRainItemWeight(j);
        // This is a roll over the summed weights. If the list is empty, totalW is 0 and nextInt
        // throws.
        int roll = rng.nextInt(totalW);
        int cum = 0; String chosen = TREE_RAIN_ITEMS[0];
        for (int j = 0; j < TREE_RAIN_ITEMS.length; j++) {
            cum += treeRainItemWeight(j);
            // A cumulative scan is used. With weights 40 and 20, roll 0–39 picks index 0 and roll
            // 40–59 picks index 1.
            if (roll < cum) { chosen = TREE_RAIN_ITEMS[j]; break; }
        }

        net.minecraft.world.item.Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(chosen));
        // An unknown id comes back as air or null rather than failing. In that case no item falls
        // and the break proceeds normally.
        if (item == null || item == Items.f_41852_) return;

        ItemEntity drop = new ItemEntity(level,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                new ItemStack(item));
        // The drop gets a small random horizontal spread of ±0.15 and an upward pop of 0.2–0.4, so
        // items scatter out of the log.
        drop.m_20334_((rng.nextDouble() - 0.5) * 0.3, 0.2 + rng.nextDouble() * 0.2, (rng.nextDouble() - 0.5) * 0.3);
        drop.m_32010_(10);
        level.m_7967_(drop);
    }

    @SubscribeEvent
    public void onLivingAttackAlliance(LivingAttackEvent event) {
        // ---- Allied mobs can't hurt the player ----
        if (SDVGMod.playerAlliances.isEmpty()) return;

        if (event.getEntity() instanceof ServerPlayer victim) {
            String allianceCls = SDVGMod.playerAlliances.get(victim.m_20148_());
            if (allianceCls == null) return;

            Entity src = event.getSource().m_7639_();
            Entity directSrc = event.getSource().m_7640_();
            // The causing entity is preferred over the direct one. An arrow therefore resolves to
            // the skeleton that shot it, and only that shooter is checked against the alliance.
            Entity effectiveSrc = src != null ? src : directSrc;
            if (effectiveSrc == null) return;

            List<EntityType<?>> alliedTypes = ALLIANCE_CLASSES.get(allianceCls);
            if (alliedTypes != null && alliedTypes.contains(effectiveSrc.m_6095_())) {
                event.setCanceled(true);
                if (effectiveSrc instanceof net.minecraft.world.entity.Mob mob) {
                    // The ally's target is cleared so it stops pursuing the player after the hit
                    // is blocked.
                    mob.m_6710_(null);
                }
            }
        }
        // ---- Allied mobs fight back when player is hurt ----
        if (event.getEntity() instanceof ServerPlayer victim) {
            String allianceCls = SDVGMod.playerAlliances.get(victim.m_20148_());
            if (allianceCls == null) return;
            Entity attacker = event.getSource().m_7639_();
            if (attacker == null) return;
            List<EntityType<?>> alliedTypes = ALLIANCE_CLASSES.get(allianceCls);
            if (alliedTypes == null) return;
            // Don't fight back if the attacker is itself the allied entity
            if (alliedTypes.contains(attacker.m_6095_())) return;
            if (!(victim.m_9236_() instanceof ServerLevel level)) return;
            // Allies within 20 blocks of the victim are retargeted at the attacker. Attackers that
            // are not living entities are ignored.
            List<net.minecraft.world.entity.Mob> allies = level.m_6443_(
                net.minecraft.world.entity.Mob.class, victim.m_20191_().m_82400_(20),
                e -> alliedTypes.contains(e.m_6095_()));
            for (net.minecraft.world.entity.Mob ally : allies) {
                if (attacker instanceof net.minecraft.world.entity.LivingEntity living) {
                    ally.m_6710_(living);
                }
            }
        }
    }

    private void startCraftEvent(ServerLevel level, ServerPlayer player) {
        // Delegates to random craft
        startRandomCraft(level, player);
    }

    @SubscribeEvent
    public void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!SDVGMod.randomCraftActive) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        ItemStack crafted = event.getCrafting();
        if (crafted.m_41619_()) return;
        String craftedName = crafted.m_41786_().getString();

        // Clear slot 0 of the crafting inventory
        event.getInventory().m_6836_(0, ItemStack.f_41583_);

        // Pick a completely random item (excluding air)
        List<Item> allItems = new ArrayList<>(ForgeRegistries.ITEMS.getValues());
        allItems.removeIf(it -> it == Items.f_41852_);
        Item swap = allItems.get(rng.nextInt(allItems.size()));
        // Up to 8 items are given, capped at the max stack size. This is twice the cap used for
        // block-break loot.
        int count = 1 + rng.nextInt(Math.min(8, Math.max(1, swap.m_41459_())));
        ItemStack swapStack = new ItemStack(swap, count);

        // Give the random item to the player (or drop if full)
        if (!player.m_150109_().m_36054_(swapStack)) {
            Vec3 pos = player.m_20182_().m_82520_(0, 1, 0);
            ItemEntity ie = new ItemEntity(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, swapStack);
            ie.m_32010_(0);
            level.m_7967_(ie);
        }

        // Random bonus: 15% double items, 2% explosion, 10% effect, 3% teleport
        int roll = rng.nextInt(100);
        if (roll < 15) {
            // 15% chance: double items!
            ItemStack bonus = new ItemStack(swap, count);
            Vec3 pos = player.m_20182_().m_82520_(0, 1, 0);
            ItemEntity ie = new ItemEntity(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, bonus);
            ie.m_32010_(0);
            level.m_7967_(ie);
            player.m_5661_(Component.m_237113_("§a\uD83C\uDFB2 Крафтил §f" + craftedName + "§a → получил §fx2 "
                    + count + "x " + swap.m_41466_().getString() + "§a! Двойная удача!"), true);
        } else if (roll < 17) {
            // 2% chance: explosion!
            level.m_255391_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    1.0f, false, net.minecraft.world.level.Level.ExplosionInteraction.NONE);
            player.m_5661_(Component.m_237113_("§c\uD83D\uDCA5 Крафтил §f" + craftedName + "§c → получил §f" + count + "x "
                    + swap.m_41466_().getString() + "§c, но верстак рванул!"), true);
        } else if (roll < 27) {
            // 10% chance: random effect
            MobEffect[] effects = {
                MobEffects.f_19596_, MobEffects.f_19598_, MobEffects.f_19600_,
                MobEffects.f_19605_, MobEffects.f_19604_, MobEffects.f_19610_,
                MobEffects.f_19620_
            };
            MobEffect eff = effects[rng.nextInt(effects.length)];
            // 600 ticks is 30 seconds, at amplifier 0.
            player.m_7292_(new MobEffectInstance(eff, 600, 0, false, true));
            player.m_5661_(Component.m_237113_("§e\uD83C\uDFB2 Крафтил §f" + craftedName + "§e → получил §f" + count + "x "
                    + swap.m_41466_().getString() + "§e + эффект: §d" + eff.m_19482_().getString()), true);
        } else if (roll < 30) {
            // 3% chance: teleport to random location
            double tx = player.m_20185_() + (rng.nextInt(33) - 16);
            double tz = player.m_20189_() + (rng.nextInt(33) - 16);
            // The target lies up to ±16 blocks on X and Z, at the top surface height ignoring
            // leaves. The coordinates are truncated to int for the heightmap lookup but teleported
            // as doubles.
            double ty = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int)tx, (int)tz);
            player.m_6021_(tx, ty, tz);
            player.m_5661_(Component.m_237113_("§b\uD83C\uDFB2 Крафтил §f" + craftedName + "§b → получил §f" + count + "x "
                    + swap.m_41466_().getString() + "§b, но тебя телепортировало!"), true);
        } else {
            // Normal random swap
            player.m_5661_(Component.m_237113_("§e\uD83C\uDFB2 Крафтил §f" + craftedName + "§e → получил §f"
                    + count + "x " + swap.m_41466_().getString() + "§e!"), true);
        }
    }

    private void startRandomCraft(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.randomCraftActive) {
            // Retriggering while the event is active only resets the timer to 3600 ticks, which is
            // 3 minutes at 20 ticks per second. The state is not re-initialised and there is no
            // resync.
            SDVGMod.randomCraftTicksLeft = 3600;
            broadcast(level, "§6\uD83C\uDFB2 Случайный верстак разгорелся сильнее! Ещё 3 минуты.");
            return;
        }
        SDVGMod.randomCraftActive = true;
        SDVGMod.randomCraftTicksLeft = 3600;
        broadcast(level, "§6\uD83C\uDFB2 ИВЕНТ: §eСЛУЧАЙНЫЙ ВЕРСТАК! §f3 минуты — крафти что угодно, но получишь случайный предмет!");
        syncAll();
    }

    private void startDraft(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.draftActive) {
            // 12000 ticks is 10 minutes. The door tick counter is reset only on a fresh start.
            SDVGMod.draftTicksLeft = 12000;
            broadcast(level, "§b\uD83D\uDCA8 Сквозняк усилился! Ещё 10 минут.");
            return;
        }
        SDVGMod.draftActive = true;
        SDVGMod.draftTicksLeft = 12000;
        SDVGMod.draftDoorTick = 0;
        broadcast(level, "§b\uD83D\uDCA8 ИВЕНТ: §fСКВОЗНЯК! §710 минут — все двери хлопают сами по себе!");
        syncAll();
    }

    private void startTreeRain(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.treeRainActive) {
            // 6000 ticks is 5 minutes. As with the other events, a retrigger only refreshes the
            // timer.
            SDVGMod.treeRainTicksLeft = 6000;
            broadcast(level, "§2\uD83C\uDF32 Деревья разбушевались сильнее!");
            return;
        }
        SDVGMod.treeRainActive = true;
        SDVGMod.treeRainTicksLeft = 6000;
        broadcast(level, "§2\uD83C\uDF32 ИВЕНТ: §aРУБИ ДЕРЕВЬЯ — ПОЛУЧАЙ ВЕЩИ! §775 минут");
        syncAll();
    }

}
