/*
 * Sends a flag, a day count and a tick count, which on receipt overwrite SDVGMod.noSleepActive,
 * noSleepDaysLeft and noSleepTicksLeft in one queued task.
 */
package com.syrorio.network;

import com.syrorio.SDVGMod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class NoSleepSyncPacket {

    private final boolean active;
    private final int daysLeft;
    private final int ticksLeft;

    public NoSleepSyncPacket(boolean active, int daysLeft, int ticksLeft) {
        this.active = active;
        this.daysLeft = daysLeft;
        this.ticksLeft = ticksLeft;
    }

    public static void encode(NoSleepSyncPacket pkt, FriendlyByteBuf buf) {
        // Written as a boolean then two 4-byte ints, 9 bytes in all; decode reads daysLeft before
        // ticksLeft, matching this order.
        buf.writeBoolean(pkt.active);
        buf.writeInt(pkt.daysLeft);
        buf.writeInt(pkt.ticksLeft);
    }

    public static NoSleepSyncPacket decode(FriendlyByteBuf buf) {
        return new NoSleepSyncPacket(buf.readBoolean(), buf.readInt(), buf.readInt());
    }

    public static void handle(NoSleepSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            SDVGMod.noSleepActive = pkt.active;
            SDVGMod.noSleepDaysLeft = pkt.daysLeft;
            SDVGMod.noSleepTicksLeft = pkt.ticksLeft;
        });
        ctx.get().setPacketHandled(true);
    }
}
