// Stand-in for Minecraft's PathNavigation: walks in a straight line to the target at the movement speed times the given speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/**
 * Minecraft's navigation instead finds a path around obstacles.
 */
public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private Entity targetEntity;
    private double speed;
    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_26519_(double x, double y, double z, double speed) { target = new Vec3(x, y, z); targetEntity = null; this.speed = speed; return true; }
    public boolean m_5624_(Entity entity, double speed) { m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed); targetEntity = entity; return true; }
    public boolean m_26571_() { return target == null; }
    public void m_26573_() { target = null; targetEntity = null; }

    public void tick() {
        if (target == null) return;
        if (targetEntity != null) target = targetEntity.m_20182_();
        Vec3 to = target.m_82546_(mob.m_20182_());
        double step = mob.getAttributeValue(Attributes.f_22279_) * speed;
        // An entity target is reached at arm's length; a position when the mob stands on it.
        double stopAt = targetEntity != null ? 1.0 : 0.0;
        if (to.m_82553_() - stopAt <= step) {
            Vec3 last = to.m_82553_() <= stopAt ? Vec3.f_82478_ : to.m_82541_().m_82490_(to.m_82553_() - stopAt);
            mob.m_20256_(last);
            m_26573_();
        } else {
            mob.m_20256_(to.m_82541_().m_82490_(step));
        }
    }
}
