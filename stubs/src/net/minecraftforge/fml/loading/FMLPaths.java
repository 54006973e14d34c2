// Stand-in for Forge 47 (not the real Forge): the game's folders; CONFIGDIR is ./run/config, created when asked for.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    CONFIGDIR("config");

    /** The run folder; the host may point it elsewhere (e.g. tests) with -Dsdvghost.runDir=... */
    public static Path runDir() {
        return Paths.get(System.getProperty("sdvghost.runDir", "run")).toAbsolutePath();
    }

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        Path p = runDir().resolve(relative);
        try {
            Files.createDirectories(p);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return p;
    }
}
