/*
 * Carries no payload: encode writes nothing and decode builds an empty instance, so receiving one
 * only sets SDVGMod.backroomsScreamerPending.
 */
package com.syrorio.network;

import com.syrorio.SDVGMod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class BackroomsScreamerPacket {

    public static void encode(BackroomsScreamerPacket pkt, FriendlyByteBuf buf) {}
    public static BackroomsScreamerPacket decode(FriendlyByteBuf buf) { return new BackroomsScreamerPacket(); }

    public static void handle(BackroomsScreamerPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the flag write off the network thread onto the context's work queue.
        ctx.get().enqueueWork(() -> SDVGMod.backroomsScreamerPending = true);
        ctx.get().setPacketHandled(true);
    }
}
