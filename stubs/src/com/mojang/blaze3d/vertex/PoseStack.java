// Stand-in for blaze3d (not the real library): PoseStack, a stack of scale factors only.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps scale only, unlike blaze3d's stack of full matrices.
 */
public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new float[] {1f, 1f, 1f}); }

    public void m_85836_() { stack.push(stack.peek().clone()); }

    public void m_85841_(float x, float y, float z) {
        float[] s = stack.peek();
        s[0] *= x; s[1] *= y; s[2] *= z;
    }

    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("popPose without pushPose");
        stack.pop();
    }

    /** Host: current scale {x, y, z}. */
    public float[] hostScale() { return stack.peek().clone(); }

    /** Host: number of pushes not yet popped. */
    public int hostDepth() { return stack.size() - 1; }
}
