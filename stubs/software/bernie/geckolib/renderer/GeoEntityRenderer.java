// Stand-in for GeckoLib's GeoEntityRenderer: only the members abadimod calls.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    private final GeoModel<T> model;
    private final List<GeoRenderLayer<T>> layers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context ctx, GeoModel<T> model) {
        super(ctx);
        this.model = model;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
        layers.add(layer);
        return this;
    }

    // Host side: the model with the entity's texture (cutout), then each layer in order.
    @Override
    public void render(T entity, MultiBufferSource buffers, int packedLight) {
        BakedGeoModel baked = new BakedGeoModel(require(model.getModelResource(entity)));
        // GeckoLib's default render type is entityCutoutNoCull, not entityCutout.
        RenderType type = RenderType.entityCutout(require(model.getTextureResource(entity)));
        require(model.getAnimationResource(entity));
        PoseStack poseStack = new PoseStack();
        reRender(baked, poseStack, buffers, entity, type, buffers.m_6299_(type), 0, packedLight, 0, 1, 1, 1, 1);
        for (GeoRenderLayer<T> layer : layers) layer.render(poseStack, entity, baked, type, buffers, buffers.m_6299_(type), 0, packedLight, 0);
    }

    @Override
    public void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T animatable, RenderType renderType, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only one draw call is made at packedLight; GeckoLib's reRender renders the model's
        // bones.
        buffer.draw(packedLight);
    }

    private static ResourceLocation require(ResourceLocation id) {
        String path = "assets/" + id.getNamespace() + "/" + id.getPath();
        if (Thread.currentThread().getContextClassLoader().getResource(path) == null) throw new IllegalStateException("Missing resource " + path);
        return id;
    }
}
