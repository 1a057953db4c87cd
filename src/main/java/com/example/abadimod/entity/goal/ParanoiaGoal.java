package com.example.abadimod.entity.goal;

import com.example.abadimod.entity.AnomalyEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Now and then puts a fake cow beside the player, one at a time; ModEvents reacts when it is hit.
 */
public class ParanoiaGoal extends Goal {
    private final AnomalyEntity anomaly;
    private Player targetPlayer;
    private Cow fakeCow;

    public ParanoiaGoal(AnomalyEntity anomaly) {
        this.anomaly = anomaly;
    }

    @Override
    public boolean m_8036_() {
        if (anomaly.getPhase() == 1 && !anomaly.isTransformed()) {
            // The player is looked up again on every check, so a stale player is never kept once
            // this returns false.
            targetPlayer = anomaly.m_9236_().m_45930_(anomaly, 32.0);
            return targetPlayer != null;
        }
        return false;
    }

    @Override
    public void m_8037_() {
        // Only one fake cow alive at a time
        if (fakeCow != null && fakeCow.m_6084_()) return;
        // Uses the anomaly's random source with a bound of 200 each tick; only a result of 0 goes
        // on to place a cow.
        if (anomaly.m_217043_().m_188503_(200) != 0) return;

        Level level = anomaly.m_9236_();
        Cow cow = EntityType.f_20557_.m_20615_(level);
        // When creation gives null nothing is placed, and a later tick tries again.
        if (cow == null) return;
        // Two blocks out on x and z at the player's height; EntityTest expects x 2.5 for a player
        // at 0.5.
        cow.m_6034_(targetPlayer.m_20185_() + 2.0, targetPlayer.m_20186_(), targetPlayer.m_20189_() + 2.0);
        // ModEvents tells this cow from a real one by this tag.
        cow.getPersistentData().m_128379_("CursedParanoia", true);
        level.m_7967_(cow);
        // Kept so that the check at the top waits until this cow is gone.
        fakeCow = cow;
    }
}
