/*
 * Maps every speed decoy to fixed GeckoLib geometry, texture and animation files. The instance
 * passed in is never consulted, so all decoys look alike.
 */
package com.example.abadimod.client;

import com.example.abadimod.entity.SpeedDecoyEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SpeedDecoyModel extends GeoModel<SpeedDecoyEntity> {

    @Override
    public ResourceLocation getModelResource(SpeedDecoyEntity object) {
        return ResourceLocation.parse("abadimod:geo/entity/speed_decoy.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SpeedDecoyEntity object) {
        return ResourceLocation.parse("abadimod:textures/entity/decoy.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SpeedDecoyEntity animatable) {
        // This animation file must define the "jumpscare" and "crying decoy" clips, because the
        // entity's controller asks for them by name.
        return ResourceLocation.parse("abadimod:animations/entity/decoy.animation.json");
    }
}
