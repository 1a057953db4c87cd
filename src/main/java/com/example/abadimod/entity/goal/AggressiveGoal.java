/*
 * Melee chase goal for an anomaly. Its start check needs a target that passes m_6084_ and an
 * anomaly that is transformed or past phase 1. Each call of m_8037_ turns the anomaly to face the
 * target, paths towards it and may hit it. A cooldown counter kept in the goal sets the pace of
 * the hits.
 */
package com.example.abadimod.entity.goal;

import com.example.abadimod.entity.AnomalyEntity;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Chases and hits the target once the anomaly is transformed or past phase 1.
 */
public class AggressiveGoal extends Goal {
    private final AnomalyEntity anomaly;
    /**
     * Counts calls of m_8037_ until the next hit may land. For example, after a hit on call k it
     * is set to 20 and reaches 0 again on call k+20, so hits are at least 20 calls apart.
     */
    private int attackCooldown = 0;

    public AggressiveGoal(AnomalyEntity anomaly) {
        this.anomaly = anomaly;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = anomaly.m_5448_();
        // This uses phase > 1, so phases 2 and 3 qualify even when the anomaly is not transformed.
        return (anomaly.isTransformed() || anomaly.getPhase() > 1) && target != null && target.m_6084_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = anomaly.m_5448_();
        if (target == null) return;
        // The counter only runs down while a target exists, because the null check returns first.
        // The hit needs both the strict distance below 2.5 and a counter of zero.
        if (attackCooldown > 0) attackCooldown--;

        anomaly.m_21563_().m_24960_(target, 30.0F, 30.0F);
        // Faster once transformed
        anomaly.m_21573_().m_5624_(target, anomaly.isTransformed() ? 1.5 : 1.2);

        // Within melee reach: swing and hit, then wait a second
        if (anomaly.m_20270_(target) < 2.5 && attackCooldown == 0) {
            anomaly.m_6674_(InteractionHand.MAIN_HAND);
            anomaly.m_7327_(target);
            attackCooldown = 20;
        }
    }

    @Override
    public void m_8041_() {
        anomaly.m_21573_().m_26573_();
    }
}
