// Stand-in for GeckoLib's BakedGeoModel: only the members abadimod calls.
package software.bernie.geckolib.cache.object;

import net.minecraft.resources.ResourceLocation;

public record BakedGeoModel(ResourceLocation location) {
}
