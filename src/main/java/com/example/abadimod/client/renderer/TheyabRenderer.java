/*
 * Adds no layers of its own. The entity is drawn by GeckoLib's standard entity renderer, using a
 * fresh TheyabModel for each renderer instance.
 */
package com.example.abadimod.client.renderer;

import com.example.abadimod.entity.TheyabEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TheyabRenderer extends GeoEntityRenderer<TheyabEntity> {

    public TheyabRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TheyabModel());
    }
}
