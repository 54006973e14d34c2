// Stand-in for Minecraft 1.20.1 (not the real game): the integrated server: one overworld, players, commands, ticking.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    /**
     * Only this one level exists here; the game also has the nether and the end.
     */
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final long[] tickNanos = new long[100];
    private int tickCount;

    /** overworld */
    public ServerLevel m_129783_() { return overworld; }
    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return List.of(overworld); }
    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }

    /** getAverageTickTime: mean duration in ms of the last (up to 100) ticks run by tickServer. */
    public float m_129903_() {
        int n = Math.min(tickCount, tickNanos.length);
        if (n == 0) return 0f;
        long sum = 0;
        for (int i = 0; i < n; i++) sum += tickNanos[i];
        return sum / (float) n / 1_000_000f;
    }

    /** Host: one server tick: ServerTickEvent START, entity ticks, ServerTickEvent END. */
    public void tickServer() {
        long start = System.nanoTime();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        tickNanos[tickCount++ % tickNanos.length] = System.nanoTime() - start;
    }

    /** Host: the command dispatcher (filled through RegisterCommandsEvent). */
    public CommandDispatcher<CommandSourceStack> dispatcher() { return dispatcher; }

    /** Host: runs a typed command line for a player (null = the console, permission 4); failures are printed. */
    public int runCommand(ServerPlayer player, String line) {
        CommandSourceStack source = player == null
                ? new CommandSourceStack(this, overworld, null, 4)
                : new CommandSourceStack(this, (ServerLevel) player.m_9236_(), player, player.permissionLevel);
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            System.out.println("[command error] " + e.getMessage());
        } catch (RuntimeException e) {
            System.out.println("[command error] An unexpected error occurred trying to execute that command: " + e);
        }
        return 0;
    }
}
