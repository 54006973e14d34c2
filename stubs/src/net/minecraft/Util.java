// Stand-in for Minecraft 1.20.1 (not the real game): Util, only the platform's openUri (prints, no browser).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class Util {
    private static final OS PLATFORM = new OS();

    public static OS m_137581_() { return PLATFORM; }

    public static class OS {
        /** Host: every address opened, in order. */
        public final List<String> opened = new ArrayList<>();

        public void m_137646_(String uri) {
            opened.add(uri);
            System.out.println("[url] " + uri);
        }
    }
}
