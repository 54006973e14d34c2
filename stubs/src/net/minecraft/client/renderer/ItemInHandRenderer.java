// Stand-in for Minecraft 1.20.1 (not the real game): renderer of held items (draws nothing).
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
