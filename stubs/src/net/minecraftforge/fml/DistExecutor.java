// Stand-in for Forge 47 (not the real Forge): runs code only on a given side; the host is a client.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    /** The side this process runs as: a client, with the integrated server in the same process. */
    public static final Dist HOST_DIST = Dist.CLIENT;

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == HOST_DIST) toRun.get().run();
    }
}
