// Stand-in for Minecraft 1.20.1 (not the real game): the server's world, with its server, day time and weather.
package net.minecraft.server.level;

import java.util.ArrayList;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public int clearWeatherTime, rainTime;
    public boolean raining, thundering;

    public ServerLevel(MinecraftServer server) { this.server = server; }

    /** getServer */
    @Override public MinecraftServer m_7654_() { return server; }

    /** getAllEntities (a snapshot) */
    public Iterable<Entity> m_8583_() { return new ArrayList<>(entities()); }

    /** setDayTime */
    public void m_8615_(long time) { dayTime = time; }

    /** setWeatherParameters: stored only. */
    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.rainTime = rainTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    /** sendParticles: no effect; returns the number of players reached (none). */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        // Sends nothing; the game returns how many nearby players it sent to.
        return 0;
    }
}
