// Stand-in for Minecraft 1.20.1 (not the real game): the online players and server-wide chat.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() { return players; }

    /** getPlayer */
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** broadcastSystemMessage: a chat line for everyone, or each player's action bar when overlay is true. */
    public void m_240416_(Component message, boolean overlay) {
        // Chat lines are printed once, not sent to each player as the game does.
        if (overlay) for (ServerPlayer p : players) p.m_5661_(message, true);
        else System.out.println("[chat] " + message.getString());
    }

    /** Host: a player joins; the player also becomes an entity of its level. */
    public void addPlayer(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
        if (!player.m_9236_().entities().contains(player)) player.m_9236_().entities().add(player);
    }

    /** Host: a player leaves. */
    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        player.m_9236_().entities().remove(player);
    }
}
