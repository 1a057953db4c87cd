// Stand-in for Minecraft's LookControl: turns the mob toward what it looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private Entity lookAt;
    private float maxYaw, maxPitch;
    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24960_(Entity entity, float maxYaw, float maxPitch) { lookAt = entity; this.maxYaw = maxYaw; this.maxPitch = maxPitch; }

    public void tick() {
        if (lookAt == null) return;
        double dx = lookAt.m_20185_() - mob.m_20185_(), dz = lookAt.m_20189_() - mob.m_20189_();
        double dy = lookAt.m_20188_() - mob.m_20188_();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        float newYaw = mob.getYHeadRot() + clamp(Mth.m_14177_(yaw - mob.getYHeadRot()), maxYaw);
        mob.m_5616_(newYaw);
        // The body yaw copies the head yaw here, while the game leaves it to body rotation
        // control.
        mob.m_146922_(newYaw);
        mob.m_146926_(mob.m_146909_() + clamp(pitch - mob.m_146909_(), maxPitch));
        lookAt = null;
    }
    private static float clamp(float v, float max) { return Math.max(-max, Math.min(max, v)); }
}
