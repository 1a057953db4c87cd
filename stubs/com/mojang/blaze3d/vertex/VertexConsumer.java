// Stand-in for Minecraft's VertexConsumer: only the members abadimod calls.
package com.mojang.blaze3d.vertex;

@FunctionalInterface
public interface VertexConsumer {
    // Host side: draws one model into this buffer with the given packed light.
    void draw(int packedLight);
}
