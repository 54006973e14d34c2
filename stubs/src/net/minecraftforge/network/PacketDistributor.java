// Stand-in for Forge 47 (not the real Forge): says which clients a server packet goes to.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER");
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL");

    private final String name;

    private PacketDistributor(String name) {
        this.name = name;
    }

    public PacketTarget with(Supplier<T> input) {
        T value = input.get();
        return new PacketTarget(name + "(" + value + ")");
    }

    public PacketTarget noArg() {
        return new PacketTarget(name);
    }

    /** A packet destination. The host has a single client (single-player), which every target reaches. */
    public static class PacketTarget {
        private final String description;

        PacketTarget(String description) {
            this.description = description;
        }

        @Override
        public String toString() {
            return description;
        }
    }
}
