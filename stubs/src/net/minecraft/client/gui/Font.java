// Stand-in for Minecraft 1.20.1 (not the real game): Font, every character 6 px wide.
package net.minecraft.client.gui;

public class Font {
    /** Width in GUI pixels; § formatting codes are not drawn, so they take no room. */
    public int m_92895_(String text) {
        int n = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (cp == '§' && i < text.length()) { i += Character.charCount(text.codePointAt(i)); continue; }
            n++;
        }
        return 6 * n;
    }
}
