/*
 * Creates the mod's single SimpleChannel and registers all five packet types on it with
 * consecutive ids starting at 0.
 */
package com.syrorio.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {

    private static final String PROTOCOL = "1";
    /**
     * Both sides accept a peer only if its protocol string equals PROTOCOL, so peers with a
     * different string are rejected.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("sdvg", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * Ids follow registration order, so reordering the calls in register() changes each packet's
     * id on the wire.
     */
    private static int id = 0;

    public static void register() {
        CHANNEL.registerMessage(id++, ClubSyncPacket.class, ClubSyncPacket::encode, ClubSyncPacket::decode, ClubSyncPacket::handle);
        CHANNEL.registerMessage(id++, NoSleepSyncPacket.class, NoSleepSyncPacket::encode, NoSleepSyncPacket::decode, NoSleepSyncPacket::handle);
        CHANNEL.registerMessage(id++, BackroomsScreamerPacket.class, BackroomsScreamerPacket::encode, BackroomsScreamerPacket::decode, BackroomsScreamerPacket::handle);
        CHANNEL.registerMessage(id++, BackroomsSyncPacket.class, BackroomsSyncPacket::encode, BackroomsSyncPacket::decode, BackroomsSyncPacket::handle);
        CHANNEL.registerMessage(id++, StateSyncPacket.class, StateSyncPacket::encode, StateSyncPacket::decode, StateSyncPacket::handle);
    }
}
