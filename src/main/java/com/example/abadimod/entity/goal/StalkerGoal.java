package com.example.abadimod.entity.goal;

import com.example.abadimod.entity.AnomalyEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Goal that creeps toward the nearest player only while unobserved and ends in the transformation
 * once it gets within 5 blocks.
 */
public class StalkerGoal extends Goal {
    private final AnomalyEntity anomaly;
    private Player targetPlayer;
    private int notLookedAtTicks = 0;

    public StalkerGoal(AnomalyEntity anomaly) {
        this.anomaly = anomaly;
        // Claiming MOVE and LOOK keeps other goals from steering or turning the mob while this one
        // runs.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Runs only for a stalker that has not transformed yet; the target is picked once here and
        // kept for the whole run.
        if (anomaly.isStalker() && !anomaly.isTransformed()) {
            Player nearest = anomaly.m_9236_().m_45930_(anomaly, 40.0);
            if (nearest != null && nearest.m_6084_() && !nearest.m_5833_()) {
                this.targetPlayer = nearest;
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_8056_() {
        this.notLookedAtTicks = 0;
        anomaly.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // The target is not re-checked for distance, so it stays pursued even after leaving the
        // 40-block search radius.
        if (targetPlayer == null || !targetPlayer.m_6084_() || anomaly.isTransformed()) return;

        double distance = anomaly.m_20270_(targetPlayer);
        
        // LOOK at player always
        anomaly.m_21563_().m_24960_(targetPlayer, 30.0f, 30.0f);

        // Getting inside 5 blocks clears the stalker flag and sets transformed, so both the start
        // check and this tick's guard stop the goal from then on.
        if (distance < 5.0) {
            // JUMPSCARE!
            anomaly.setStalker(false);
            anomaly.setTransformed(true); // Trigger transformation
            return;
        }

        // STALKER LOGIC: Move only if NOT looked at
        if (isPlayerLookingAtMe(targetPlayer, anomaly)) {
            this.notLookedAtTicks = 0;
            // STOP moving
            anomaly.m_21573_().m_26573_();
        } else {
            // At one tick per call, 61 unobserved ticks (about 3 seconds at 20 ticks per second)
            // trigger a jump.
            this.notLookedAtTicks++;
            
            // Jump towards player if not looked at for a while
            if (notLookedAtTicks > 60) { // 3 seconds of no eye contact
                // Move quickly
                teleportCloser();
                this.notLookedAtTicks = 0; // Reset after move to force another stare
            }
        }
    }

    /**
     * A dot product above 0.5 between unit vectors puts the mob within about 60 degrees of the
     * view direction; the line-of-sight test rules out walls.
     */
    private boolean isPlayerLookingAtMe(Player player, AnomalyEntity mob) {
        Vec3 viewVector = player.m_20252_(1.0F).m_82541_();
        Vec3 diffVector = new Vec3(mob.m_20185_() - player.m_20185_(), mob.m_20188_() - player.m_20188_(), mob.m_20189_() - player.m_20189_());
        diffVector = diffVector.m_82541_();
        double dotProduct = viewVector.m_82526_(diffVector);
        // dot > 0.5 means within ~60 degrees of the view direction
        return dotProduct > 0.5 && player.m_142582_(mob);
    }

    private void teleportCloser() {
        // Y is zeroed before normalising, so the 5-block jump is horizontal only.
        Vec3 dir = new Vec3(targetPlayer.m_20185_() - anomaly.m_20185_(), 0, targetPlayer.m_20189_() - anomaly.m_20189_()).m_82541_();
        double newX = anomaly.m_20185_() + dir.f_82479_ * 5.0;
        double newZ = anomaly.m_20189_() + dir.f_82481_ * 5.0;
        double newY = targetPlayer.m_20186_(); // Keep level
        // On rising ground that height is inside terrain, so the mob steps up out of it, and
        // stays put if five blocks are not enough.
        for (int i = 0; i < 5 && !anomaly.m_9236_().m_8055_(BlockPos.m_274561_(newX, newY, newZ)).m_60795_(); i++) newY++;
        if (!anomaly.m_9236_().m_8055_(BlockPos.m_274561_(newX, newY, newZ)).m_60795_()) return;
        
        anomaly.m_6021_(newX, newY, newZ);
    }
}
