/*
 * Carries a snapshot of the mod's shared event state between the two sides: the timer, the tick
 * counter, and the on/off flags, remaining ticks and extra values of the party, accelerated,
 * day-walker, spin, club-finale, frog-devourer, no-sleep and backrooms events. fromCurrentState
 * copies the static fields of SDVGMod into a new packet. encode writes them to a FriendlyByteBuf,
 * decode reads them back into a packet, and handle writes every value back into the same SDVGMod
 * statics on the receiving side. All four must agree on field order and type, because the buffer
 * carries only raw values in sequence, with no names or tags.
 */
package com.syrorio.network;

import com.syrorio.SDVGMod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Immutable value holder: every field is final and set once in the constructor, so a decoded
 * packet cannot change between decode and the queued handle task.
 */
public class StateSyncPacket {

    /**
     * Each field mirrors the SDVGMod static of the same name, and handle copies it back there.
     */
    private final int timerTicks;
    private final int tickCounter;
    private final boolean partyActive;
    private final int partyTicksLeft;
    private final boolean acceleratedActive;
    private final int acceleratedTicksLeft;
    private final boolean dayWalkersActive;
    private final int dayWalkersTicksLeft;
    private final boolean spinActive;
    private final int spinTicksLeft;
    private final boolean clubFinale;
    private final boolean frogDevourerActive;
    private final int frogDevourerTicksLeft;
    /**
     * The only float in the packet; encode writes it with writeFloat and decode reads it with
     * readFloat, four bytes on the wire.
     */
    private final float frogDevourerScale;
    private final boolean noSleepActive;
    /**
     * The no-sleep event carries both a day count and a tick count, sent as two separate ints.
     */
    private final int noSleepDaysLeft;
    private final int noSleepTicksLeft;
    private final boolean backroomsActive;

    /**
     * The parameter order is the wire order. decode passes its reads into this constructor by
     * position, so reordering parameters without also changing encode would silently swap values
     * of the same type, for example two adjacent ints or two adjacent booleans.
     */
    public StateSyncPacket(int timerTicks, int tickCounter, boolean partyActive, int partyTicksLeft,
                           boolean acceleratedActive, int acceleratedTicksLeft,
                           boolean dayWalkersActive, int dayWalkersTicksLeft,
                           boolean spinActive, int spinTicksLeft, boolean clubFinale,
                           boolean frogDevourerActive, int frogDevourerTicksLeft, float frogDevourerScale,
                           boolean noSleepActive, int noSleepDaysLeft, int noSleepTicksLeft,
                           boolean backroomsActive) {
        this.timerTicks = timerTicks;
        this.tickCounter = tickCounter;
        this.partyActive = partyActive;
        this.partyTicksLeft = partyTicksLeft;
        this.acceleratedActive = acceleratedActive;
        this.acceleratedTicksLeft = acceleratedTicksLeft;
        this.dayWalkersActive = dayWalkersActive;
        this.dayWalkersTicksLeft = dayWalkersTicksLeft;
        this.spinActive = spinActive;
        this.spinTicksLeft = spinTicksLeft;
        this.clubFinale = clubFinale;
        this.frogDevourerActive = frogDevourerActive;
        this.frogDevourerTicksLeft = frogDevourerTicksLeft;
        this.frogDevourerScale = frogDevourerScale;
        this.noSleepActive = noSleepActive;
        this.noSleepDaysLeft = noSleepDaysLeft;
        this.noSleepTicksLeft = noSleepTicksLeft;
        this.backroomsActive = backroomsActive;
    }

    /**
     * Takes the whole shared state from the server's SDVGMod fields, so one packet brings a client
     * fully up to date.
     */
    public static StateSyncPacket fromCurrentState() {
        // The arguments follow the constructor's parameter order exactly; a swapped pair of
        // same-typed statics would still compile.
        return new StateSyncPacket(SDVGMod.timerTicks, SDVGMod.tickCounter,
                SDVGMod.partyActive, SDVGMod.partyTicksLeft,
                SDVGMod.acceleratedActive, SDVGMod.acceleratedTicksLeft,
                SDVGMod.dayWalkersActive, SDVGMod.dayWalkersTicksLeft,
                SDVGMod.spinActive, SDVGMod.spinTicksLeft, SDVGMod.clubFinale,
                SDVGMod.frogDevourerActive, SDVGMod.frogDevourerTicksLeft, SDVGMod.frogDevourerScale,
                SDVGMod.noSleepActive, SDVGMod.noSleepDaysLeft, SDVGMod.noSleepTicksLeft,
                SDVGMod.backroomsActive);
    }

    /**
     * Writes 9 ints of 4 bytes each, 8 booleans of one byte each and one 4-byte float, so every
     * packet body is 36 + 8 + 4 = 48 bytes.
     */
    public static void encode(StateSyncPacket pkt, FriendlyByteBuf buf) {
        // Written in field order; decode reads back in exactly this order.
        buf.writeInt(pkt.timerTicks);
        buf.writeInt(pkt.tickCounter);
        buf.writeBoolean(pkt.partyActive);
        buf.writeInt(pkt.partyTicksLeft);
        buf.writeBoolean(pkt.acceleratedActive);
        buf.writeInt(pkt.acceleratedTicksLeft);
        buf.writeBoolean(pkt.dayWalkersActive);
        buf.writeInt(pkt.dayWalkersTicksLeft);
        buf.writeBoolean(pkt.spinActive);
        buf.writeInt(pkt.spinTicksLeft);
        // clubFinale and frogDevourerActive are back-to-back booleans, so swapping them here or in
        // decode would give no type error.
        buf.writeBoolean(pkt.clubFinale);
        buf.writeBoolean(pkt.frogDevourerActive);
        buf.writeInt(pkt.frogDevourerTicksLeft);
        buf.writeFloat(pkt.frogDevourerScale);
        buf.writeBoolean(pkt.noSleepActive);
        // Two ints in a row, days then ticks; decode must read them in this same order.
        buf.writeInt(pkt.noSleepDaysLeft);
        buf.writeInt(pkt.noSleepTicksLeft);
        buf.writeBoolean(pkt.backroomsActive);
    }

    public static StateSyncPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the reads happen in the constructor's
        // parameter order; that is what keeps this call in step with encode.
        return new StateSyncPacket(buf.readInt(), buf.readInt(), buf.readBoolean(), buf.readInt(),
                buf.readBoolean(), buf.readInt(), buf.readBoolean(), buf.readInt(),
                buf.readBoolean(), buf.readInt(), buf.readBoolean(),
                buf.readBoolean(), buf.readInt(), buf.readFloat(),
                buf.readBoolean(), buf.readInt(), buf.readInt(), buf.readBoolean());
    }

    /**
     * The enqueued task overwrites each SDVGMod static outright rather than merging, so any value
     * changed locally since the last packet is replaced.
     */
    public static void handle(StateSyncPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // All fields are set in one main-thread task so the client never sees half an update.
        ctx.get().enqueueWork(() -> {
            SDVGMod.timerTicks = pkt.timerTicks;
            SDVGMod.tickCounter = pkt.tickCounter;
            SDVGMod.partyActive = pkt.partyActive;
            SDVGMod.partyTicksLeft = pkt.partyTicksLeft;
            SDVGMod.acceleratedActive = pkt.acceleratedActive;
            SDVGMod.acceleratedTicksLeft = pkt.acceleratedTicksLeft;
            SDVGMod.dayWalkersActive = pkt.dayWalkersActive;
            SDVGMod.dayWalkersTicksLeft = pkt.dayWalkersTicksLeft;
            SDVGMod.spinActive = pkt.spinActive;
            SDVGMod.spinTicksLeft = pkt.spinTicksLeft;
            SDVGMod.clubFinale = pkt.clubFinale;
            SDVGMod.frogDevourerActive = pkt.frogDevourerActive;
            SDVGMod.frogDevourerTicksLeft = pkt.frogDevourerTicksLeft;
            SDVGMod.frogDevourerScale = pkt.frogDevourerScale;
            SDVGMod.noSleepActive = pkt.noSleepActive;
            SDVGMod.noSleepDaysLeft = pkt.noSleepDaysLeft;
            SDVGMod.noSleepTicksLeft = pkt.noSleepTicksLeft;
            SDVGMod.backroomsActive = pkt.backroomsActive;
        });
        // Marks the packet as consumed at once; the state copy itself runs later, when the queued
        // task executes.
        ctx.get().setPacketHandled(true);
    }
}
