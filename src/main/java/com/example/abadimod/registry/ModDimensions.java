/*
 * Holds registry keys for a custom dimension and its dimension type in the abadimod namespace.
 * Other code compares a level's key with the level key to tell when a player is in that dimension.
 */
package com.example.abadimod.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ModDimensions {
    public static final ResourceKey<Level> ART_MINERS_S6_LEVEL = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.parse("abadimod:art_miners_s6"));
    public static final ResourceKey<DimensionType> ART_MINERS_S6_TYPE = ResourceKey.m_135785_(Registries.f_256787_, ResourceLocation.parse("abadimod:art_miners_s6_type"));

    /**
     * Only logs a line; the keys above exist as soon as the class loads, whether or not this is
     * called.
     */
    public static void register() {
        System.out.println("Registering ModDimensions for abadimod");
    }
}
