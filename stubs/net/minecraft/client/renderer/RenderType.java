// Stand-in for Minecraft's RenderType: only the members abadimod calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    // eyes: drawn full bright
    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("eyes", texture);
    }

    // Host side: the cutout type an entity's model is drawn with.
    public static RenderType entityCutout(ResourceLocation texture) {
        return new RenderType("entityCutout", texture);
    }

    @Override
    public String toString() {
        return name + " " + texture;
    }
}
