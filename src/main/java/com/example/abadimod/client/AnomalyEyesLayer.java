/*
 * Draws an extra pass over a GeckoLib-rendered anomaly. The already posed baked model is rendered
 * a second time with the eye texture, so the eyes stay lined up with every animated bone.
 */
package com.example.abadimod.client;

import com.example.abadimod.entity.AnomalyEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nonnull;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class AnomalyEyesLayer extends GeoRenderLayer<AnomalyEntity> {

    private static final ResourceLocation EYES_TEXTURE =
            ResourceLocation.parse("abadimod:textures/entity/anomaly_eyes.png");

    public AnomalyEyesLayer(GeoRenderer<AnomalyEntity> renderer) {
        super(renderer);
    }

    @Override
    public void render(@Nonnull PoseStack poseStack, @Nonnull AnomalyEntity animatable, @Nonnull BakedGeoModel bakedModel, @Nonnull RenderType renderType, @Nonnull MultiBufferSource bufferSource, @Nonnull VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // نوع العرض الخاص بالعيون يرسم الطبقة بإضاءة كاملة
        RenderType eyesRenderType = RenderType.m_110458_(EYES_TEXTURE);
        // The incoming renderType and buffer are not used. A separate buffer is fetched for the
        // eye render type, and the packedLight argument is replaced by a fixed value so world
        // lighting does not darken the eyes. The colour is plain white at full opacity.
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable,
                eyesRenderType, bufferSource.m_6299_(eyesRenderType),
                partialTick, 15728880, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
    }
}
