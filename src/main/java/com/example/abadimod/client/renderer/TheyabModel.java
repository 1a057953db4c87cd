/*
 * Returns the fixed GeckoLib geometry, texture and animation locations for every Theyab entity and
 * ignores the instance passed in. TheyabRenderer builds one of these as its model.
 */
package com.example.abadimod.client.renderer;

import com.example.abadimod.entity.TheyabEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TheyabModel extends GeoModel<TheyabEntity> {

    @Override
    public ResourceLocation getModelResource(TheyabEntity object) {
        return ResourceLocation.parse("abadimod:geo/entity/theyab.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TheyabEntity object) {
        return ResourceLocation.parse("abadimod:textures/entity/theyab.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TheyabEntity animatable) {
        return ResourceLocation.parse("abadimod:animations/entity/theyab.animation.json");
    }
}
