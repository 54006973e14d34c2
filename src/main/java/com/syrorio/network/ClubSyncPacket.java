/*
 * Sends two booleans, spinActive then clubFinale, and on receipt writes both into the matching
 * SDVGMod static fields.
 */
package com.syrorio.network;

import com.syrorio.SDVGMod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ClubSyncPacket {

    private final boolean spinActive;
    private final boolean clubFinale;

    public ClubSyncPacket(boolean spinActive, boolean clubFinale) {
        this.spinActive = spinActive;
        this.clubFinale = clubFinale;
    }

    public static void encode(ClubSyncPacket pkt, FriendlyByteBuf buf) {
        buf.writeBoolean(pkt.spinActive);
        buf.writeBoolean(pkt.clubFinale);
    }

    public static ClubSyncPacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the two reads come back in the
        // order encode wrote them.
        return new ClubSyncPacket(buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(ClubSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // Both assignments run in one queued task, so the two fields change together.
        ctx.get().enqueueWork(() -> {
            SDVGMod.spinActive = pkt.spinActive;
            SDVGMod.clubFinale = pkt.clubFinale;
        });
        ctx.get().setPacketHandled(true);
    }
}
