/*
 * GeckoLib renderer for the anomaly. ClientTest shows that it yields two passes, a cutout of the
 * body texture and an eyes pass, and that the transformed 3baadi gets the same output.
 */
package com.example.abadimod.client;

import com.example.abadimod.client.model.AnomalyModel;
import com.example.abadimod.entity.AnomalyEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class AnomalyRenderer extends GeoEntityRenderer<AnomalyEntity> {

    /**
     * Draws the anomaly model, then its glowing eyes on top.
     */
    public AnomalyRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new AnomalyModel());
        addRenderLayer(new AnomalyEyesLayer(this));
    }
}
