/*
 * GeckoLib renderer that draws the speed decoy with SpeedDecoyModel and no extra layers, so it
 * yields one cutout pass of its texture.
 */
package com.example.abadimod.client;

import com.example.abadimod.entity.SpeedDecoyEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SpeedDecoyRenderer extends GeoEntityRenderer<SpeedDecoyEntity> {
    public SpeedDecoyRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SpeedDecoyModel());
    }
}
