// Stand-in for Minecraft's ParticleTypes: only the particles abadimod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final ParticleOptions f_123744_ = of("f_123744_");
    public static final ParticleOptions f_123755_ = of("f_123755_");
    public static final ParticleOptions f_123804_ = of("f_123804_");
    public static final ParticleOptions f_123812_ = of("f_123812_");
    /**
     * The ids here reuse the field names, not Minecraft's particle names.
     */
    private static ParticleOptions of(String name) { return new ParticleOptions(new ResourceLocation("minecraft", name)); }
}
