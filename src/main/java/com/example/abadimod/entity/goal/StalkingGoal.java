package com.example.abadimod.entity.goal;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.registry.ModSounds;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * Phase-1 behaviour: the mob keeps its distance and cycles through watching, hiding, repositioning
 * and hovering states stored on the entity.
 */
public class StalkingGoal extends Goal {
    private final AnomalyEntity entity;
    private Player targetPlayer;
    private int stateTicks = 0;
    private BlockPos coverPos = null;
    
    // States: 1: WATCHING, 2: PEEKING, 3: HIDING, 4: REPOSITIONING, 5: HOVERING
    private static final int WATCHING = 1;
    private static final int PEEKING = 2;
    private static final int HIDING = 3;
    private static final int REPOSITIONING = 4;
    private static final int HOVERING = 5;

    public StalkingGoal(AnomalyEntity entity) {
        this.entity = entity;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Only use if in Phase 1 and NOT transformed
        if (entity.getPhase() == 1 && !entity.isTransformed()) {
            // The 100-block search is redone on every start, so the target can change between
            // runs.
            targetPlayer = entity.m_9236_().m_45930_(entity, 100.0);
            return targetPlayer != null;
        }
        return false;
    }

    @Override
    public void m_8056_() {
        this.stateTicks = 0;
        entity.setAIState(WATCHING);
    }

    @Override
    public void m_8037_() {
        if (targetPlayer == null) return;

        double distance = entity.m_20270_(targetPlayer);
        double targetDist = entity.getTargetStalkingDistance();
        boolean isLooking = isPlayerLookingAtMe();

        // Counts ticks spent in the current state; every state switch resets it to 0.
        stateTicks++;

        // Random teleportation
        if (entity.m_217043_().m_188503_(1000) == 0 && distance > 20.0) {
            teleportBehindPlayer();
            return;
        }

        // State at the start of this tick; a newly started hide takes effect next tick
        int currentState = entity.getAIState();

        // When the player looks at it, occasionally start hiding
        if (isLooking && currentState != HIDING && currentState != HOVERING) {
             // startHiding writes the new state, but the switch below still runs on the old
             // currentState this tick.
             if (entity.m_217043_().m_188503_(50) == 0) { // 1 in 50 chance per tick
                startHiding();
             }
        }

        switch (currentState) {
            case WATCHING -> {
                // Stand still, look at player
                entity.m_21563_().m_24960_(targetPlayer, 30.0f, 30.0f);
                entity.m_21573_().m_26573_();

                // Decide next move
                if (stateTicks > 100 && entity.m_217043_().m_188503_(50) == 0) {
                    // After watching for a while, hover (1 in 4) or reposition
                    if (entity.m_217043_().m_188503_(4) == 0) {
                        startHovering();
                    } else {
                        startRepositioning();
                    }
                }
            }
            case PEEKING -> {
                // Look at player briefly, then go back to watching
                entity.m_21563_().m_24960_(targetPlayer, 30.0f, 30.0f);
                // PEEKING is never entered by this goal; it falls back to WATCHING after 40 ticks.
                if (stateTicks > 40) {
                    entity.setAIState(WATCHING);
                    stateTicks = 0;
                }
            }
            case HIDING -> {
                // Stop watching, seek cover
                if (coverPos != null) {
                    entity.m_21573_().m_26519_(coverPos.m_123341_(), coverPos.m_123342_(), coverPos.m_123343_(), 1.0);
                    
                    // If reached cover or waited too long
                    if (entity.m_20183_().m_123314_(coverPos, 2.0) || stateTicks > 60) {
                        entity.setAIState(WATCHING);
                        stateTicks = 0;
                        entity.m_21573_().m_26573_();
                    }
                } else {
                    // No cover found, reposition instead
                    startRepositioning();
                }
            }
            case REPOSITIONING -> {
                // Move to a spot at the stalking distance from the player
                if (stateTicks % 20 == 0 || entity.m_21573_().m_26571_()) {
                    BlockPos vantage = findVantagePoint(targetDist);
                    if (vantage != null) {
                        entity.m_21573_().m_26519_(vantage.m_123341_(), vantage.m_123342_(), vantage.m_123343_(), 0.8);
                    }
                }
                
                // Settling requires being within 2 blocks of the target distance and at least 100
                // ticks of repositioning.
                if (distance < targetDist + 2.0 && distance > targetDist - 2.0 && stateTicks > 100) {
                    entity.setAIState(WATCHING);
                    stateTicks = 0;
                }
            }
            case HOVERING -> {
                // Stay still in the air
                entity.m_20242_(true);
                entity.m_21563_().m_24960_(targetPlayer, 30.0f, 30.0f);
                entity.m_20334_(0, 0, 0); // Stay still in air
                
                // If stayed for too long or player keeps looking at it, despawn
                if (stateTicks > 200 || (isLooking && stateTicks > 40)) {
                    entity.m_20242_(false);
                    despawnEntity();
                }
            }
        }
    }

    private void startHiding() {
        entity.setAIState(HIDING);
        stateTicks = 0;
        coverPos = findCover(entity.m_20183_());
    }

    private void startHovering() {
        // Only hover where the sky is visible
        if (entity.m_9236_().m_45527_(entity.m_20183_())) {
            entity.setAIState(HOVERING);
            stateTicks = 0;
            // A 12-block jump upward; the target space is not checked for blocks.
            entity.m_6021_(entity.m_20185_(), entity.m_20186_() + 12, entity.m_20189_());
            entity.m_21573_().m_26573_();
        }
    }

    private void startRepositioning() {
        entity.setAIState(REPOSITIONING);
        stateTicks = 0;
    }

    private boolean isPlayerLookingAtMe() {
        if (targetPlayer == null) return false;
        Vec3 viewVec = targetPlayer.m_20252_(1.0F).m_82541_();
        Vec3 diffVec = new Vec3(entity.m_20185_() - targetPlayer.m_20185_(), entity.m_20188_() - targetPlayer.m_20188_(), entity.m_20189_() - targetPlayer.m_20189_());
        diffVec = diffVec.m_82541_();
        double dot = viewVec.m_82526_(diffVec);
        return dot > 0.5 && targetPlayer.m_142582_(entity);
    }

    private void teleportBehindPlayer() {
        Vec3 look = targetPlayer.m_20154_();
        Vec3 behind = targetPlayer.m_20182_().m_82546_(look.m_82490_(3.5));
        // The (int) cast truncates toward zero, so negative coordinates shift one block toward the
        // origin.
        BlockPos pos = new BlockPos((int)behind.f_82479_, (int)targetPlayer.m_20186_(), (int)behind.f_82481_);
        
        // Find ground: down through air, up out of a wall or hill
        for (int i = 0; i < 5; i++) {
            if (entity.m_9236_().m_8055_(pos).m_60795_() && !entity.m_9236_().m_8055_(pos.m_7495_()).m_60795_()) {
                break;
            }
            pos = entity.m_9236_().m_8055_(pos).m_60795_() ? pos.m_7495_() : pos.m_7494_();
        }
        // Still inside a block after five steps: no teleport this time
        if (!entity.m_9236_().m_8055_(pos).m_60795_()) return;
        
        entity.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        entity.setAIState(WATCHING);
        stateTicks = 0;
        entity.m_21573_().m_26573_();
        
        // Subtle effect
        entity.m_9236_().m_5594_(null, pos, SoundEvents.f_11852_, SoundSource.HOSTILE, 0.2f, 0.5f);
    }

    private BlockPos findVantagePoint(double dist) {
        // Find an open spot at the given distance around the player
        Level level = entity.m_9236_();
        for (int i = 0; i < 10; i++) {
            double angle = entity.m_217043_().m_188500_() * 2.0 * Math.PI;
            double x = targetPlayer.m_20185_() + Math.cos(angle) * dist;
            double z = targetPlayer.m_20189_() + Math.sin(angle) * dist;
            // The heightmap height is the first free block above the surface, which the air check
            // then confirms.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int)x, (int)z);
            
            BlockPos pos = new BlockPos((int)x, y, (int)z);
            if (level.m_8055_(pos).m_60795_()) {
                return pos;
            }
        }
        return null;
    }

    private BlockPos findCover(BlockPos current) {
        // Look for a solid block on the side away from the player
        Vec3 toPlayer = targetPlayer.m_20182_().m_82546_(entity.m_20182_()).m_82541_();
        // Probes 2 to 5 blocks away from the player; the (int) casts drop fractional steps, so a
        // diagonal direction can probe the same block more than once.
        for (int d = 2; d < 6; d++) {
            BlockPos check = current.m_7918_((int)(toPlayer.f_82479_ * -d), 0, (int)(toPlayer.f_82481_ * -d));
            if (!entity.m_9236_().m_8055_(check).m_60795_()) { // Assume it's solid ground to hide behind
                // Adds a random offset of -1 to 1 on X and Z around the solid block that was
                // found.
                return check.m_7918_(entity.m_217043_().m_188503_(3) - 1, 0, entity.m_217043_().m_188503_(3) - 1);
            }
        }
        // The fallback offset is -5 to 4 on each axis, whether or not it gives any cover.
        return current.m_7918_(entity.m_217043_().m_188503_(10) - 5, 0, entity.m_217043_().m_188503_(10) - 5);
    }

    private void despawnEntity() {
        // Removal and sound run server-side only.
        if (!entity.m_9236_().m_5776_()) {
            // Play creepy sound when disappearing
            if (ModSounds.CREEPY_SOUND.get() != null) {
                entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.CREEPY_SOUND.get(), SoundSource.HOSTILE, 1.0f, 1.0f);
            }
            // Remove entity
            entity.m_146870_();
        }
    }

    @Override
    public void m_8041_() {
        super.m_8041_();
        entity.m_20242_(false); // Ensure gravity returns for Hovering state
    }
}
