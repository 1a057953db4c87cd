// Stand-in for GeckoLib's DefaultedEntityGeoModel: only the members abadimod calls.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class DefaultedEntityGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation model, texture, animation;

    public DefaultedEntityGeoModel(ResourceLocation assetSubpath) {
        String ns = assetSubpath.getNamespace(), path = assetSubpath.getPath();
        model = new ResourceLocation(ns, "geo/entity/" + path + ".geo.json");
        texture = new ResourceLocation(ns, "textures/entity/" + path + ".png");
        animation = new ResourceLocation(ns, "animations/entity/" + path + ".animation.json");
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return model;
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return texture;
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return animation;
    }
}
