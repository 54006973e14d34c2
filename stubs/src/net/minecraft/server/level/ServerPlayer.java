// Stand-in for Minecraft 1.20.1 (not the real game): a connected player on the server (messages printed, teleport, respawn by host).
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;   // connection
    /** 4 for the operator. */
    public int permissionLevel;
    public boolean creative;

    private final MinecraftServer server;

    /** A new player stands on the superflat surface at the world origin. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
        m_6021_(0.5, -60.0, 0.5);
    }

    public MinecraftServer server() { return server; }

    @Override public boolean m_7500_() { return creative; }

    /**
     * Prints to the console; the game sends a chat packet instead.
     */
    public void m_213846_(Component message) {
        System.out.println("[chat -> " + m_7755_().getString() + "] " + message.getString());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println("[" + (actionBar ? "actionbar" : "chat") + " -> " + m_7755_().getString() + "] " + message.getString());
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        changeLevelHost(level);
        m_7678_(x, y, z, yRot, xRot);
    }

    /** Host: respawn (the host decides when and posts PlayerRespawnEvent): full health, no effects, back at the overworld origin. */
    public void hostRespawn() {
        m_21219_();
        m_21153_(m_21233_());
        f_19789_ = 0;
        m_20334_(0, 0, 0);
        m_5810_();
        m_8999_(server.m_129783_(), 0.5, -60.0, 0.5, 0f, 0f);
    }
}
