// Stand-in for Minecraft's Registries: only the registry keys abadimod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class Registries {
    public static final ResourceKey<Registry<Level>> f_256858_ = ResourceKey.root("dimension");
    public static final ResourceKey<Registry<DimensionType>> f_256787_ = ResourceKey.root("dimension_type");
}
