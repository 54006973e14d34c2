// Stand-in for Minecraft 1.20.1 (not the real game): a status effect kind with its display name.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;

public class MobEffect {
    private final String id;
    private final String name;

    public MobEffect(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public Component m_19482_() { return Component.m_237113_(name); }
    public String id() { return id; }

    @Override public String toString() { return id; }
}
