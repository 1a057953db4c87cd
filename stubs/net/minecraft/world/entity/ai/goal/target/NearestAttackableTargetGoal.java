// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest living entity of a class within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final boolean mustSee;
    private LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob; this.targetType = targetType; this.mustSee = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }
    private double range() { return mob.getAttributeValue(Attributes.f_22277_); }
    /**
     * Searches each call, not one in ten as Minecraft does by default.
     */
    @Override public boolean m_8036_() {
        target = mob.m_9236_().m_45976_(targetType, mob.m_20191_().m_82400_(range())).stream()
                .filter(e -> e != mob && e.m_6084_() && mob.m_20270_(e) <= range() && (!mustSee || mob.m_142582_(e)))
                .min((a, b) -> Float.compare(mob.m_20270_(a), mob.m_20270_(b))).orElse(null);
        return target != null;
    }
    /**
     * Ignores mustSee, so unseen targets stay; Minecraft drops them.
     */
    @Override public boolean m_8045_() { LivingEntity t = mob.m_5448_(); return t != null && t.m_6084_() && mob.m_20270_(t) <= range(); }
    @Override public void m_8056_() { mob.m_6710_(target); }
    @Override public void m_8041_() { mob.m_6710_(null); }
}
