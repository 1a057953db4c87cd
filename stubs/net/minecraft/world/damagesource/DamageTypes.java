// Stand-in for Minecraft's DamageTypes: the type abadimod checks, and those the host deals.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    private static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.root("damage_type");
    public static final ResourceKey<DamageType> f_268612_ = of("f_268612_");
    public static final ResourceKey<DamageType> MOB_ATTACK = of("mob_attack"), PLAYER_ATTACK = of("player_attack"), GENERIC = of("generic");
    private static ResourceKey<DamageType> of(String name) { return ResourceKey.m_135785_(REGISTRY, new ResourceLocation("minecraft", name)); }
}
