// Stand-in for Minecraft's MultiBufferSource: only the members abadimod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

@FunctionalInterface
public interface MultiBufferSource {
    // getBuffer
    VertexConsumer m_6299_(RenderType renderType);
}
