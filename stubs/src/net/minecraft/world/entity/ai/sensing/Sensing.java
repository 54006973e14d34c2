// Stand-in for Minecraft 1.20.1 (not the real game): a mob's senses; it sees every target.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    public Sensing(Mob mob) {}

    /**
     * Always true; the game checks line of sight.
     */
    public boolean m_148306_(Entity entity) { return true; }
}
