// Stand-in for Minecraft 1.20.1 (not the real game): a player's server connection; sending shows nothing (packets are only kept).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {}

    public void m_9829_(Packet<?> packet) { sent.add(packet); }

    /** Host: packets sent so far. */
    public List<Packet<?>> sentPackets() { return sent; }
}
