/*
 * Sends one boolean, which on receipt is copied into SDVGMod.backroomsActive.
 */
package com.syrorio.network;

import com.syrorio.SDVGMod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class BackroomsSyncPacket {

    private final boolean active;

    public BackroomsSyncPacket(boolean active) {
        this.active = active;
    }

    public static void encode(BackroomsSyncPacket pkt, FriendlyByteBuf buf) {
        // encode and decode must stay symmetric, one writeBoolean against one readBoolean, or the
        // buffer would be read out of step.
        buf.writeBoolean(pkt.active);
    }

    public static BackroomsSyncPacket decode(FriendlyByteBuf buf) {
        return new BackroomsSyncPacket(buf.readBoolean());
    }

    public static void handle(BackroomsSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> SDVGMod.backroomsActive = pkt.active);
        ctx.get().setPacketHandled(true);
    }
}
