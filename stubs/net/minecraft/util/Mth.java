// Stand-in for Minecraft's Mth: only the members abadimod calls.
package net.minecraft.util;

public class Mth {
    /** Wraps an angle into -180 (exclusive) to 180 (inclusive). */
    public static float m_14177_(float angle) {
        float a = angle % 360.0F;
        if (a >= 180.0F) a -= 360.0F;
        if (a < -180.0F) a += 360.0F;
        return a;
    }
}
