// Stand-in for Minecraft 1.20.1 (not the real game): four lines of sign text plus glow; immutable, setters return a copy.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.network.chat.Component;

/**
 * The real SignText also keeps filtered messages and a dye colour; this stub keeps only four lines
 * and glow.
 */
public class SignText {
    private final Component[] messages;
    private final boolean glowing;

    public SignText() { this(new Component[] {empty(), empty(), empty(), empty()}, false); }

    private SignText(Component[] messages, boolean glowing) {
        this.messages = messages;
        this.glowing = glowing;
    }

    private static Component empty() { return Component.m_237113_(""); }

    /** setMessage */
    public SignText m_276913_(int line, Component text) {
        Component[] m = messages.clone();
        m[line] = text;
        return new SignText(m, glowing);
    }

    /** setHasGlowingText */
    public SignText m_277132_(boolean glow) { return new SignText(messages, glow); }

    public Component getMessage(int line) { return messages[line]; }
    public boolean hasGlowingText() { return glowing; }

    @Override public String toString() { return Arrays.toString(messages) + (glowing ? " (glowing)" : ""); }
}
