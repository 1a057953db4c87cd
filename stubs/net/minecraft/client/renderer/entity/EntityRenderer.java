// Stand-in for Minecraft's EntityRenderer: only the members abadimod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context ctx) {
    }

    // Host side: draws the entity into the buffers.
    public abstract void render(T entity, MultiBufferSource buffers, int packedLight);
}
