// Stand-in for Minecraft's EntityRendererProvider: only the members abadimod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    // Host side: makes the renderer.
    EntityRenderer<T> create(Context ctx);

    class Context {
    }
}
