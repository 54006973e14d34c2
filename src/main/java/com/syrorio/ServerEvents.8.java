package com.syrorio;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.syrorio.network.ModNetwork;
import com.syrorio.network.StateSyncPacket;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Server-side Forge event listener. It starts the random world events, keeps beds closed during
 * insomnia, registers commands and places return signs. Most state lives in static fields of
 * SDVGMod and reaches clients only through syncAll.
 */
public class ServerEvents {

    /**
     * Keys are stored through m_7949_, so the map holds its own BlockPos key rather than the
     * loop-updated one. A later sign at the same spot replaces the earlier owner.
     */
    private final Map<BlockPos, UUID> returnSignPositions = new HashMap<>();
    private final Random rng = new Random();

    private static final Map<String, String> ALLIANCE_DISPLAY_NAMES;

    private static final String[] VILLAGER_NAMES;

    private void startBlindness(ServerLevel level, ServerPlayer player) {
        // If the event is cooling down or already running, a monster spawns instead. Each trigger
        // therefore always does something.
        if (SDVGMod.blindnessCooldown > 0 || SDVGMod.blindnessActive) {
            spawnMonster(level, player);
            return;
        }
        SDVGMod.blindnessActive   = true;
        // 1200 ticks is one minute at 20 ticks per second, so 5 * 1200 = 6000 ticks = 5 minutes.
        // This matches the effect duration below.
        SDVGMod.blindnessTicksLeft = 5 * 1200;
        broadcast(level, "§0🕶 ИВЕНТ: §8ТЬМА! §fВсе игроки ослеплены на §c5 минут§f!");
        syncAll();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // State and the broadcast are already applied when there is no server. Only the effect on
        // players is skipped then.
        if (server != null)
            for (ServerPlayer p : server.m_6846_().m_11314_())
                p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 5 * 1200, 0, false, false));
    }

    private void startSlowness(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.slownessCooldown > 0 || SDVGMod.slownessActive) {
            spawnMonster(level, player);
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Unlike blindness, this returns before any state changes, so a missing server leaves
        // slowness inactive.
        if (server == null) return;
        SDVGMod.slownessActive   = true;
        SDVGMod.slownessTicksLeft = 5 * 1200;
        for (ServerPlayer p : server.m_6846_().m_11314_())
            p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5 * 1200, 2, false, true));
        broadcast(level, "§9🐢 ИВЕНТ: §bМЕДЛЯК! §fВсе игроки замедлены на §c5 минут§f!");
        syncAll();
    }

    private void startAllianceEvent(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.allianceEventUsed) {
            spawnMonster(level, player);
            return;
        }
        // The flag is set before the server check, so the event counts as used even if no menus
        // are sent.
        SDVGMod.allianceEventUsed = true;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            // Players who already have an alliance are not asked again. Only players in
            // alliancePending can use /ally.
            if (SDVGMod.playerAlliances.containsKey(p.m_20148_())) continue;
            SDVGMod.alliancePending.add(p.m_20148_());
            sendAllianceMenu(p);
        }
        broadcast(level, "§6⚔ ИВЕНТ: §eПАКТ С МОНСТРАМИ! §fКаждый игрок может выбрать §6класс союзников§f. " +
            "Пропишите §e/ally <класс>§f!");
    }

    private void sendAllianceMenu(ServerPlayer player) {
        player.m_213846_(Component.m_237113_(""));
        player.m_213846_(Component.m_237113_("\u00a76\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550 \u00a7e\u2694 \u041f\u0410\u041a\u0422 \u0421 \u041c\u041e\u041d\u0421\u0422\u0420\u0410\u041c\u0418 \u00a76\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"));
        player.m_213846_(Component.m_237113_("§fВыберите класс монстров-союзников."));
        player.m_213846_(Component.m_237113_("§fОни §aне будут вас атаковать §fи §aзащитят от других§f."));
        player.m_213846_(Component.m_237113_("§cКрасный скелет §cне входит ни в один альянс§f!"));
        player.m_213846_(Component.m_237113_(""));
        // Iteration order follows the HashMap in ALLIANCE_DISPLAY_NAMES, so the listed order is
        // not fixed.
        for (var entry : ALLIANCE_DISPLAY_NAMES.entrySet()) {
            player.m_213846_(Component.m_237113_(
                "§e/ally " + entry.getKey() + " §f→ " + entry.getValue()));
        }
        player.m_213846_(Component.m_237113_("\u00a76\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"));
        player.m_213846_(Component.m_237113_(""));
    }

    private void startLootRandomizer(ServerLevel level, ServerPlayer player) {
        // A repeat trigger only resets the timer to a full 2 minutes. It does not add to the time
        // left, and it sends no sync.
        if (SDVGMod.lootRandomizerActive) {
            SDVGMod.lootRandomizerTicksLeft = 2 * 1200;
            broadcast(level, "§d🎲 РАНДОМАЙЗЕР усилился! Ещё 2 минуты случайного лута при добыче!");
            return;
        }
        SDVGMod.lootRandomizerActive   = true;
        SDVGMod.lootRandomizerTicksLeft = 2 * 1200;
        broadcast(level, "§d🎲 ИВЕНТ: §5РАНДОМАЙЗЕР ДОБЫЧИ! §f2 минуты — §dлюбой блок дропает случайный предмет!");
        syncAll();
    }

    /** Бессонница — кровати закрыты на 1-5 игровых дней */
    private void startNoSleep(ServerLevel level, ServerPlayer player) {
        if (SDVGMod.noSleepActive) {
            spawnMonster(level, player);
            return;
        }
        // Gives 1 to 5 days inclusive, since nextInt(5) returns 0..4.
        int days = 1 + rng.nextInt(5);
        SDVGMod.noSleepActive   = true;
        SDVGMod.noSleepDaysLeft = days;
        // ticksLeft = 24000 тиков = ровно 1 день MC = 20 мин реального времени
        SDVGMod.noSleepTicksLeft = 24000;
        syncNoSleep();
        broadcast(level, "§5😴 ИВЕНТ: §dБЕССОННИЦА! §fКровати недоступны §c" + days + " §fдн.!");
    }

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // Only the player who joins gets the full state. Other players get updates through
            // syncAll.
            ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), StateSyncPacket.fromCurrentState());
            SDVGMod.LOGGER.info("[SDVG] Sent full state sync to joining player: {}", sp.m_7755_().getString());
        }
    }

    @SubscribeEvent
    public void onPlayerSleep(PlayerSleepInBedEvent event) {
        if (SDVGMod.noSleepActive) {
            // Refusing the sleep attempt keeps the bed from being used while insomnia is active.
            event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
            if (event.getEntity() instanceof ServerPlayer sp)
                sp.m_5661_(
                    Component.m_237113_("§c😴 Бессонница! Кровать недоступна ещё §f" + SDVGMod.noSleepDaysLeft + " §cдн."),
                    true);
        }
    }

    private void syncAll() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // The broadcast goes to every connected client and is skipped when no server exists.
        if (server == null) return;
        ModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), StateSyncPacket.fromCurrentState());
    }
    /**
     * Both are plain aliases of syncAll, because the whole state is sent in one packet.
     */
    private void syncClub()    { syncAll(); }
    private void syncNoSleep() { syncAll(); }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
            LiteralArgumentBuilder.<CommandSourceStack>literal("вика")
                .executes(ctx -> {
                    CommandSourceStack src = ctx.getSource();
                    // Both getter calls throw when the source is not a player, and the catch turns
                    // that into the error message. The command itself hands out nothing beyond the
                    // success message.
                    try {
                        src.m_81375_();
                        src.m_81372_();
                        src.m_288197_(() -> Component.m_237113_(
                            "§d✨ §fКартина §d«Вика в кинотеатре»§f выдана!"), false);
                    } catch (Exception e) {
                        src.m_81352_(Component.m_237113_("§cНужно быть игроком!"));
                    }
                    return 1;
                })
        );

        event.getDispatcher().register(
            LiteralArgumentBuilder.<CommandSourceStack>literal("sdvg")
                .requires(src -> src.m_6761_(2))
                .executes(ctx -> {
                    CommandSourceStack src = ctx.getSource();
                    SDVGMod.sdvgDifficulty = !SDVGMod.sdvgDifficulty;
                    if (SDVGMod.sdvgDifficulty) {
                        // 200 ticks = 10 seconds, which matches the message. The normal value is
                        // 900 ticks = 45 seconds.
                        SDVGMod.timerTicks = 200;
                        src.m_81377_().m_6846_().m_240416_(
                            Component.m_237113_("§c☠ §4[SDVG] §cРежим SDVG активирован! Ивенты каждые 10 секунд."),
                            false);
                    } else {
                        SDVGMod.timerTicks = 900;
                        src.m_81377_().m_6846_().m_240416_(
                            Component.m_237113_("§a✔ §2[SDVG] §aРежим SDVG отключён. Обычный интервал восстановлен."),
                            false);
                    }
                    return 1;
                })
        );

        LiteralArgumentBuilder<CommandSourceStack> allyCmd =
            LiteralArgumentBuilder.literal("ally");
        // Each class is a fixed literal subcommand, so arguments outside this list are rejected by
        // the dispatcher.
        for (String cls : new String[]{ "skeleton", "zombie", "spider", "enderman" }) {
            allyCmd = allyCmd.then(
                LiteralArgumentBuilder.<CommandSourceStack>literal(cls)
                    .executes(ctx -> {
                        CommandSourceStack src = ctx.getSource();
                        try {
                            ServerPlayer p = src.m_81375_();
                            UUID uid = p.m_20148_();
                            // A player not pending gets an error and result 0. The message is
                            // either their existing alliance or a note that the event is not
                            // active.
                            if (!SDVGMod.alliancePending.contains(uid)) {
                                if (SDVGMod.playerAlliances.containsKey(uid)) {
                                    src.m_81352_(Component.m_237113_("§cУ тебя уже есть альянс: §e" +
                                        ALLIANCE_DISPLAY_NAMES.getOrDefault(
                                            SDVGMod.playerAlliances.get(uid),
                                            SDVGMod.playerAlliances.get(uid))));
                                    return 0;
                                }
                                src.m_81352_(Component.m_237113_("§cИвент «Пакт с монстрами» сейчас не активен."));
                                return 0;
                            }
                            // The player is removed from pending before the choice is stored, so
                            // each pending player can choose once.
                            SDVGMod.alliancePending.remove(uid);
                            SDVGMod.playerAlliances.put(uid, cls);
                            // Falls back to the raw class key when it has no display name.
                            String displayName = ALLIANCE_DISPLAY_NAMES.getOrDefault(cls, cls);
                            p.m_213846_(Component.m_237113_(
                                "§a⚔ Пакт заключён! §fТвои союзники: §e" + displayName));
                            p.m_213846_(Component.m_237113_(
                                "§7Они не будут тебя атаковать и защитят от врагов рядом!"));
                            if (p.m_9236_() instanceof ServerLevel sl)
                                broadcast(sl, "§6⚔ §e" + p.m_7755_().getString() +
                                    " §fзаключил пакт с §e" + displayName + "§f!");
                        } catch (Exception e) {
                            src.m_81352_(Component.m_237113_("§cНужно быть игроком!"));
                        }
                        return 1;
                    })
            );
        }
        event.getDispatcher().register(allyCmd);
    }

    private void placeReturnSign(ServerLevel level, Vec3 pos, UUID huntedPlayerUUID) {
        if (pos == null) return;
        BlockPos signPos = new BlockPos(
            Mth.m_14107_(pos.f_82479_), Mth.m_14107_(pos.f_82480_), Mth.m_14107_(pos.f_82481_));
        // опускаем табличку не более чем на 3 блока, пока под ней воздух
        for (int i = 0; i < 3; i++) {
            BlockState below = level.m_8055_(signPos.m_7495_());
            if (!below.m_60795_()) break;
            signPos = signPos.m_7495_();
        }
        BlockState current = level.m_8055_(signPos);
        // A solid block at the spot is never overwritten. The sign moves one block up instead,
        // without checking that block.
        if (!current.m_60795_() && !current.m_60713_(Blocks.f_50095_))
            signPos = signPos.m_7494_();

        // Flag 3 updates neighbours and sends the change to clients.
        level.m_7731_(signPos, Blocks.f_50095_.m_49966_(), 3);
        if (level.m_7702_(signPos) instanceof SignBlockEntity sign) {
            SignText text = new SignText()
                .m_276913_(0, Component.m_237113_("§4Я вернусь"))
                .m_276913_(1, Component.m_237113_("§4за тобой"))
                .m_277132_(true);
            sign.m_276956_(text, true);
            sign.m_6596_();
            // current is the state before placement, so clients see the change from the old block
            // to the sign.
            level.m_7260_(signPos, current, level.m_8055_(signPos), 3);
        }
        returnSignPositions.put(signPos.m_7949_(), huntedPlayerUUID);
    }

    private String randomVillagerName() {
        // Picks uniformly and throws if VILLAGER_NAMES is empty.
        return VILLAGER_NAMES[rng.nextInt(VILLAGER_NAMES.length)];
    }
}
