/*
 * Drives a hostile, GeckoLib-animated monster whose behaviour is chosen in the update method
 * m_8119_, which the counters treat as running twenty times a second (the code's own comments call
 * 40 counts two seconds and 2400 counts two minutes). Phase, AI state, transformation and
 * animation flags live in synced data accessors: m_8119_ writes them, the three animation
 * controllers read them, and phase, transformed, holding-item and AI state are also written to and
 * read from the saved compound tag. Inside the S6 dimension, the number of corrupted hard drives
 * the nearest player carries picks phase 1, a phase-2 chase with item theft and block placing, or
 * transformation. Outside it, only the oldest regular anomaly survives, and phase-1 stalking
 * tightens over time and speeds up the deeper the player is underground. transform(), reached from
 * drive counts or from player-caused damage, starts a 40-count timer that ends in the transformed
 * phase 3 with the speed and damage values from setTransformed.
 */
package com.example.abadimod.entity;

import com.example.abadimod.entity.goal.AggressiveGoal;
import com.example.abadimod.entity.goal.ParanoiaGoal;
import com.example.abadimod.entity.goal.StalkerGoal;
import com.example.abadimod.entity.goal.StalkingGoal;
import com.example.abadimod.registry.ModDimensions;
import com.example.abadimod.registry.ModEntities;
import com.example.abadimod.registry.ModItems;
import com.example.abadimod.registry.ModSounds;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AnomalyEntity extends Monster implements GeoEntity {
    /**
     * Created once per entity and handed back by getAnimatableInstanceCache, so every controller
     * registered in registerControllers shares the same animation state.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Starts at 1; m_8119_ sets it to 2 while the S6 player carries one or two drives and to 3
     * when transformation finishes. The freeze, close-range block breaking, vanish and stalking
     * branches run only in phase 1.
     */
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Written only through setTransformed within this class, which also swaps the speed and damage
     * values, so flag and attributes change together.
     */
    private static final EntityDataAccessor<Boolean> IS_TRANSFORMED = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    /**
     * True only during the 40-count window between transform() and the timer reaching zero;
     * together with IS_TRANSFORMED it keeps transform() and the S6 drive branches from starting a
     * second transformation.
     */
    private static final EntityDataAccessor<Boolean> IS_TRANSFORMING = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_HOLDING_ITEM = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    /**
     * This flag and the six after it are recomputed from velocity and attack state near the end of
     * every server update, and only the animation controllers read them.
     */
    private static final EntityDataAccessor<Boolean> IS_RUNNING = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_WALKING = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_IDLE = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_ATTACKING = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_TRANSFORMED_ATTACKING = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_TRANSFORMED_WALKING = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_TRANSFORMED_RUNNING = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Stalker and decoy anomalies skip the whole block that culls younger anomalies, freezes,
     * teleports and spawns decoys.
     */
    private static final EntityDataAccessor<Boolean> IS_STALKER = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Set only on the entities spawned as decoys, so a decoy never spawns further decoys and is
     * never counted when regular anomalies cull younger copies of themselves.
     */
    private static final EntityDataAccessor<Boolean> IS_DECOY = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135035_);
    /**
     * 0 in phase 1 and 1 in phase 2, as written by the S6 branch; saved and loaded with the
     * compound tag.
     */
    private static final EntityDataAccessor<Integer> AI_STATE = SynchedEntityData.m_135353_(AnomalyEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Vanish countdown: set to 10 when a phase-1 anomaly is within 3 blocks of a player, and the
     * entity is removed when it reaches 1.
     */
    private int vanishTimer = 0;
    private int endDialogPhase = 0;
    private int endDialogTimer = 0;

    public AnomalyEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.m_21441_(BlockPathTypes.WATER, -1.0F);
    }

    /**
     * The 0.35 and 10.0 values here match what setTransformed(false) restores for the same two
     * attributes, so a fresh anomaly and one that has been untransformed agree.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22281_, 10.0D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    /**
     * Registers every accessor with its starting value; only IS_IDLE starts true, so a new anomaly
     * is idle, in phase 1, with AI state 0.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(PHASE, 1);
        this.f_19804_.m_135372_(IS_TRANSFORMED, false);
        this.f_19804_.m_135372_(IS_TRANSFORMING, false);
        this.f_19804_.m_135372_(IS_HOLDING_ITEM, false);
        this.f_19804_.m_135372_(IS_RUNNING, false);
        this.f_19804_.m_135372_(IS_WALKING, false);
        this.f_19804_.m_135372_(IS_IDLE, true);
        this.f_19804_.m_135372_(IS_ATTACKING, false);
        this.f_19804_.m_135372_(IS_TRANSFORMED_ATTACKING, false);
        this.f_19804_.m_135372_(IS_TRANSFORMED_WALKING, false);
        this.f_19804_.m_135372_(IS_TRANSFORMED_RUNNING, false);
        this.f_19804_.m_135372_(IS_STALKER, false);
        this.f_19804_.m_135372_(IS_DECOY, false);
        this.f_19804_.m_135372_(AI_STATE, 0);
    }

    public boolean isTransformed() {
        return this.f_19804_.m_135370_(IS_TRANSFORMED);
    }

    /**
     * Transformed anomalies get 0.7 speed but 8.0 damage, double the speed and less damage than
     * the untransformed 0.35 and 10.0; the null checks skip an attribute this entity lacks.
     */
    public void setTransformed(boolean transformed) {
        this.f_19804_.m_135381_(IS_TRANSFORMED, transformed);
        AttributeInstance speedAttr = this.m_21051_(Attributes.f_22279_);
        AttributeInstance damageAttr = this.m_21051_(Attributes.f_22281_);
        if (transformed) {
            if (speedAttr != null) speedAttr.m_22100_(0.7D);
            if (damageAttr != null) damageAttr.m_22100_(8.0D);
        } else {
            if (speedAttr != null) speedAttr.m_22100_(0.35D);
            if (damageAttr != null) damageAttr.m_22100_(10.0D);
        }
    }

    public boolean isStalker() {
        return this.f_19804_.m_135370_(IS_STALKER);
    }

    public void setStalker(boolean stalker) {
        this.f_19804_.m_135381_(IS_STALKER, stalker);
    }

    public int getPhase() {
        return this.f_19804_.m_135370_(PHASE);
    }

    public void setPhase(int phase) {
        this.f_19804_.m_135381_(PHASE, phase);
    }

    /**
     * Stalker, decoy, transforming and movement flags are not written, so on load they take their
     * defaults from m_8097_ or are recomputed by the next update.
     */
    @Override
    public void m_7380_(@Nonnull CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("Phase", this.getPhase());
        compound.m_128379_("IsTransformed", this.isTransformed());
        compound.m_128379_("IsHoldingItem", this.isItemEquipped());
        compound.m_128405_("AIState", this.getAIState());
    }

    /**
     * Loading through setTransformed rather than writing the flag directly reapplies the matching
     * speed and damage values for the loaded state.
     */
    @Override
    public void m_7378_(@Nonnull CompoundTag compound) {
        super.m_7378_(compound);
        this.setPhase(compound.m_128451_("Phase"));
        this.setTransformed(compound.m_128471_("IsTransformed"));
        this.setItemEquipped(compound.m_128471_("IsHoldingItem"));
        this.setAIState(compound.m_128451_("AIState"));
    }

    /**
     * Delegates entirely to the inherited spawn check m_219019_ with the same arguments.
     */
    public static boolean checkSpawnRules(EntityType<AnomalyEntity> entityType, LevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        return m_219019_(entityType, level, spawnType, pos, random);
    }

    public int getAIState() {
        return this.f_19804_.m_135370_(AI_STATE);
    }

    public void setAIState(int state) {
        this.f_19804_.m_135381_(AI_STATE, state);
    }

    public boolean isItemEquipped() {
        return this.f_19804_.m_135370_(IS_HOLDING_ITEM);
    }

    public void setItemEquipped(boolean holdingItem) {
        this.f_19804_.m_135381_(IS_HOLDING_ITEM, holdingItem);
    }

    public boolean isTransforming() {
        return this.f_19804_.m_135370_(IS_TRANSFORMING);
    }

    public void setTransforming(boolean transforming) {
        this.f_19804_.m_135381_(IS_TRANSFORMING, transforming);
    }

    public boolean isRunning() {
        return this.f_19804_.m_135370_(IS_RUNNING);
    }

    public void setRunning(boolean running) {
        this.f_19804_.m_135381_(IS_RUNNING, running);
    }

    public boolean isWalking() {
        return this.f_19804_.m_135370_(IS_WALKING);
    }

    public void setWalking(boolean walking) {
        this.f_19804_.m_135381_(IS_WALKING, walking);
    }

    public boolean isIdle() {
        return this.f_19804_.m_135370_(IS_IDLE);
    }

    public void setIdle(boolean idle) {
        this.f_19804_.m_135381_(IS_IDLE, idle);
    }

    public boolean isAttacking() {
        return this.f_19804_.m_135370_(IS_ATTACKING);
    }

    public void setAttacking(boolean attacking) {
        this.f_19804_.m_135381_(IS_ATTACKING, attacking);
    }

    public boolean isTransformedAttacking() {
        return this.f_19804_.m_135370_(IS_TRANSFORMED_ATTACKING);
    }

    public void setTransformedAttacking(boolean attacking) {
        this.f_19804_.m_135381_(IS_TRANSFORMED_ATTACKING, attacking);
    }

    public boolean isTransformedWalking() {
        return this.f_19804_.m_135370_(IS_TRANSFORMED_WALKING);
    }

    public void setTransformedWalking(boolean walking) {
        this.f_19804_.m_135381_(IS_TRANSFORMED_WALKING, walking);
    }

    public boolean isTransformedRunning() {
        return this.f_19804_.m_135370_(IS_TRANSFORMED_RUNNING);
    }

    public void setTransformedRunning(boolean running) {
        this.f_19804_.m_135381_(IS_TRANSFORMED_RUNNING, running);
    }

    /**
     * Each goal is added with a priority number: StalkerGoal gets 1, StalkingGoal and the
     * player-look goal share 2, and ParanoiaGoal and AggressiveGoal share 3. The second selector
     * holds a single goal aimed at players.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new StalkerGoal(this));
        this.f_21345_.m_25352_(2, new StalkingGoal(this));
        this.f_21345_.m_25352_(3, new ParanoiaGoal(this));
        this.f_21345_.m_25352_(3, new AggressiveGoal(this));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 32.0F));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Counts down from the 40 set in transform(); reaching zero finishes the transformation in
     * m_8119_.
     */
    private int transformationTimer = 0;
    /**
     * Grows by one per phase-1 update, plus (int)(2 × depthFactor) more per update while the
     * player is underground and within 30 blocks; it feeds currentTargetDistance.
     */
    private int stalkingTicks = 0;
    /**
     * Read through getTargetStalkingDistance; stays 50 for the first 1200 stalking counts, then
     * shrinks.
     */
    private double currentTargetDistance = 50.0;
    /**
     * Counts down only while stalking in phase 1; when it reaches zero, manipulatePlayerInventory
     * may fire and the cooldown is reset.
     */
    private int inventoryInterferenceCooldown = 20 * 60 * 2; // 2 minutes
    /**
     * Counts down only in phase-1 stalking; at zero, vandalizeEnvironment may run and the cooldown
     * is reset.
     */
    private int vandalismCooldown = 30 * 20; // 30 seconds
    /**
     * Shared by the underground pulse, the heartbeat and the ambient sounds: each waits for zero
     * and then sets its own wait (40, 15 or 100), so they do not play on top of each other.
     */
    private int customSoundCooldown = 0;

    /**
     * The sound cooldown drops on every call; everything else runs only when the level's m_5776_
     * check is false. Sections run in order: S6 drive logic, regular-anomaly logic, transformation
     * timer, vanish, block removal, animation flags, then phase-1 stalking and sounds. The early
     * returns after m_146870_ skip every later section.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (customSoundCooldown > 0) customSoundCooldown--;

        if (!this.m_9236_().m_5776_()) {
            Level level = this.m_9236_();
            // Nearest player within 64 blocks; with none, diskCount is 0 and isUnderground is
            // false, which sends an S6 anomaly back to phase 1.
            Player nearestPlayer = level.m_45930_(this, 64.0);
            int diskCount = nearestPlayer != null ? getDiskCount(nearestPlayer) : 0;
            // Underground means the player's Y is below 50, the same line the daylight vanish
            // check and the teleport search use.
            boolean isUnderground = nearestPlayer != null && nearestPlayer.m_20186_() < 50.0;

            // Behaviour inside the S6 dimension depends on how many hard drives the player carries
            if (level.m_46472_().equals(ModDimensions.ART_MINERS_S6_LEVEL)) {
                if (nearestPlayer != null) {
                    this.m_21563_().m_24960_(nearestPlayer, 180.0F, 180.0F);
                }
                // Three or more drives trigger transformation. One or two drives move the anomaly
                // to phase 2 and chase behaviour. With none it falls back to phase 1, so dropping
                // drives reverts a phase 2 anomaly; a transformed or transforming one keeps its
                // phase.
                if (diskCount >= 3 && !this.isTransformed() && !this.isTransforming()) {
                    // At most three transformed anomalies nearby at once
                    long transformedCount = level.m_45976_(AnomalyEntity.class, this.m_20191_().m_82400_(200.0)).stream()
                            .filter(anomaly -> anomaly.isTransformed() || anomaly.isTransforming()).count();
                    // Example: two transformed and one transforming anomaly within 200 blocks give
                    // a count of 3, so this one waits; the check repeats on every update while the
                    // player still carries three or more drives.
                    if (transformedCount < 3L) {
                        this.transform();
                    }
                } else if (diskCount >= 1 && !this.isTransformed() && !this.isTransforming()) {
                    // Phase and AI state are rewritten on every update that stays in this branch.
                    this.setPhase(2);
                    this.setAIState(1);
                    // Only approach while not being watched
                    if (nearestPlayer != null && !isBeingLookedAtBy(nearestPlayer)) {
                        double dist = this.m_20270_(nearestPlayer);
                        if (dist > 3.0) {
                            // Chases faster with two or more drives (1.5) than with one (1.2), and
                            // stops pushing once within 3 blocks.
                            this.m_21573_().m_5624_(nearestPlayer, diskCount >= 2 ? 1.5 : 1.2);
                        }
                    } else if (nearestPlayer != null) {
                        // Being watched stops the current path, so the anomaly only closes in
                        // while the player looks away.
                        this.m_21573_().m_26573_();
                    }
                    if (nearestPlayer != null) {
                        double dist = this.m_20270_(nearestPlayer);

                        // Steal a hotbar item and drop it at the anomaly's feet
                        if (this.f_19797_ % 200 == 0 && dist < 5.0) {
                            // Runs once per 200 counts within 5 blocks; the slot is 0 to 8. Hard
                            // drives are never taken, so theft cannot lower the drive count that
                            // chose this branch.
                            int slot = this.f_19796_.m_188503_(9);
                            ItemStack stolen = nearestPlayer.m_150109_().m_8020_(slot);
                            if (!stolen.m_41619_() && !stolen.m_150930_(ModItems.CORRUPTED_HARD_DRIVE.get())) {
                                // The dropped entity is built from m_41777_ of the stack before
                                // m_36057_ removes the original, so the item ends up on the ground
                                // rather than vanishing.
                                ItemEntity drop = new ItemEntity(level, this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), stolen.m_41777_());
                                level.m_7967_(drop);
                                nearestPlayer.m_150109_().m_36057_(stolen);
                                level.m_5594_(null, nearestPlayer.m_20183_(), SoundEvents.f_11747_, SoundSource.HOSTILE, 1.0f, 0.3f);
                                nearestPlayer.m_213846_(Component.m_237113_("\u00a74Something was taken from you..."));
                            }
                        }

                        // Place a random block near the player
                        if (this.f_19797_ % 160 == 0 && dist < 15.0 && dist > 4.0) {
                            // Up to five random spots around the player's feet are tried; the
                            // first that is air with a non-air block below gets a block, and the
                            // loop ends after one placement.
                            for (int attempt = 0; attempt < 5; attempt++) {
                                // nextInt(7) - 3 gives offsets from -3 to 3, so spots fall in a
                                // 7×7 square at the player's own Y.
                                BlockPos placePos = nearestPlayer.m_20183_().m_7918_(this.f_19796_.m_188503_(7) - 3, 0, this.f_19796_.m_188503_(7) - 3);
                                if (level.m_8055_(placePos).m_60795_() && !level.m_8055_(placePos.m_7495_()).m_60795_()) {
                                    BlockState toPlace;
                                    // Each of the four blocks has an equal one-in-four chance.
                                    switch (this.f_19796_.m_188503_(4)) {
                                        case 0:
                                            toPlace = Blocks.f_50135_.m_49966_();
                                            break;
                                        case 1:
                                            toPlace = Blocks.f_50033_.m_49966_();
                                            break;
                                        case 2:
                                            toPlace = Blocks.f_50310_.m_49966_();
                                            break;
                                        default:
                                            toPlace = Blocks.f_50080_.m_49966_();
                                            break;
                                    }
                                    level.m_7731_(placePos, toPlace, 3);
                                    level.m_5594_(null, placePos, SoundEvents.f_12447_, SoundSource.BLOCKS, 0.7f, 0.5f);
                                    break;
                                }
                            }
                        }

                        // Within 3 blocks, m_7327_ is called on the player once every 40 counts,
                        // in addition to whatever the goals do.
                        if (this.f_19797_ % 40 == 0 && dist < 3.0) {
                            this.m_7327_(nearestPlayer);
                        }
                    }
                } else if (!this.isTransformed() && !this.isTransforming()) {
                    // No drives and not transforming: back to phase 1 with AI state 0, which
                    // reverts a phase-2 anomaly.
                    this.setPhase(1);
                    this.setAIState(0);
                }
            }

            // Only regular anomalies reach this block; decoys and stalkers skip it entirely.
            if (!this.f_19804_.m_135370_(IS_DECOY) && !this.f_19804_.m_135370_(IS_STALKER)) {
                boolean isS6 = this.m_9236_().m_46472_().equals(ModDimensions.ART_MINERS_S6_LEVEL);
                if (!isS6) {
                    // Anomalies carrying the IsReturningTalker persistent flag only face the
                    // player and are exempt from culling, daylight vanishing and the watched
                    // freeze.
                    if (this.getPersistentData().m_128471_("IsReturningTalker")) {
                        if (nearestPlayer != null) {
                            this.m_21563_().m_24960_(nearestPlayer, 180.0F, 180.0F);
                        }
                    } else if (this.f_19797_ > 100) {
                        // Only the oldest regular anomaly stays
                        List<AnomalyEntity> others = this.m_9236_().m_45976_(AnomalyEntity.class, this.m_20191_().m_82400_(1000.0));
                        for (AnomalyEntity other : others) {
                            if (other != this && !other.f_19804_.m_135370_(IS_DECOY)
                                    && !other.f_19804_.m_135370_(IS_STALKER) && other.m_19879_() < this.m_19879_()) {
                                this.m_146870_();
                                return;
                            }
                        }
                        // Vanish in daylight above ground
                        if (this.m_9236_().m_46461_() && this.m_20186_() >= 50.0) {
                            // Uses the anomaly's own height, not the player's, so one standing
                            // below Y 50 survives daylight.
                            this.m_146870_();
                            return;
                        }
                    }
                }

                // Runs once every 20 counts, and only after the first 100.
                if (this.f_19797_ % 20 == 0 && this.f_19797_ > 100) {
                    Player nearest = this.m_9236_().m_45930_(this, -1.0);
                    if (nearest != null) {
                        double dist = this.m_20270_(nearest);
                        // Freeze while watched
                        if (this.getPhase() == 1 && !this.isTransformed() && !this.getPersistentData().m_128471_("IsReturningTalker")
                                && isBeingLookedAtBy(nearest)) {
                            // Only phase-1, untransformed, non-talker anomalies freeze: path,
                            // motion and the three rotation values are all zeroed.
                            this.m_21573_().m_26573_();
                            this.m_20256_(Vec3.f_82478_);
                            this.m_21564_(0.0F);
                            this.m_21567_(0.0F);
                            this.m_21570_(0.0F);
                        }

                        // Leash distance is 64 in S6 and 100 elsewhere; farther than that, the
                        // anomaly jumps to a ring around the player instead of walking.
                        double maxDist = isS6 ? 64.0 : 100.0;
                        if (dist > maxDist) {
                            // Teleport to a random spot around the player
                            double ang = this.f_19796_.m_188500_() * 2.0 * Math.PI;
                            // Ring radius is 10 to 20 in S6 and 20 to 30 elsewhere. Example:
                            // outside S6 with angle 0 and a random 0.5, the offset is 25, so sx is
                            // the player's X plus 25 and sz equals the player's Z.
                            double distOffset = isS6 ? 10.0 + this.f_19796_.m_188500_() * 10.0 : 20.0 + this.f_19796_.m_188500_() * 10.0;
                            double sx = nearest.m_20185_() + Math.cos(ang) * distOffset;
                            double sz = nearest.m_20189_() + Math.sin(ang) * distOffset;
                            double finalY = 0.0;
                            boolean foundPos = false;
                            // Underground the surface heightmap would put it on the roof above the
                            // cave. Instead, Y levels near the player's feet are tried nearest
                            // first, alternating up and down to ±8. The spot needs a solid-shaped
                            // block below and two air blocks for the body. If none fit, the
                            // anomaly stays where it is. The player is beyond the 64-block
                            // search that isUnderground rests on, so its own height is checked.
                            if (nearest.m_20186_() < 50.0) {
                                BlockPos basePos = BlockPos.m_274561_(sx, nearest.m_20186_(), sz);
                                // Offsets are tried nearest first: 0, then ±2, ±4, ±6 and ±8, with
                                // up before down at each step.
                                for (int dy : new int[]{0, 2, -2, 4, -4, 6, -6, 8, -8}) {
                                    BlockPos checkPos = basePos.m_6630_(dy);
                                    // Solid-shaped means the block below has a non-empty shape
                                    // from m_60812_; the two m_60795_ checks need air at the foot
                                    // and head positions.
                                    if (!this.m_9236_().m_8055_(checkPos.m_7495_()).m_60812_(this.m_9236_(), checkPos.m_7495_()).m_83281_()
                                            && this.m_9236_().m_8055_(checkPos).m_60795_()
                                            && this.m_9236_().m_8055_(checkPos.m_7494_()).m_60795_()) {
                                        finalY = checkPos.m_123342_();
                                        foundPos = true;
                                        break;
                                    }
                                }
                            } else {
                                // Above ground the surface heightmap always gives a spot, one
                                // block above the top motion-blocking, non-leaf block.
                                finalY = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(sx), (int) Math.floor(sz)) + 1.0;
                                foundPos = true;
                            }
                            if (foundPos) {
                                this.m_6034_(sx, finalY, sz);
                            }
                        } else if (dist < 15.0 && this.getPhase() == 1 && this.f_19797_ % 40 == 0) {
                            // Because the outer check runs every 20 counts, this further % 40 test
                            // makes the scan run every 40. It covers -5 to 5 horizontally and -2
                            // to 3 vertically, and breaks only the first matching block per pass.
                            BlockPos myPos = this.m_20183_();
                            for (BlockPos pos : BlockPos.m_121940_(myPos.m_7918_(-5, -2, -5), myPos.m_7918_(5, 3, 5))) {
                                BlockState state = this.m_9236_().m_8055_(pos);
                                if (state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_)
                                        || state.m_60713_(Blocks.f_50139_) || state.m_60713_(Blocks.f_50140_)) {
                                    this.m_9236_().m_46961_(pos, true);
                                    this.m_9236_().m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5f, 1.5f);
                                    break;
                                }
                            }
                        } else if (dist > 40.0 && this.f_19796_.m_188503_(50) == 0) {
                            // Farther than 40 blocks, each 20-count check has a one-in-50 chance,
                            // about one decoy per 1000 counts on average; the null check skips the
                            // spawn if creation fails.
                            AnomalyEntity decoy = ModEntities.ANOMALY.get().m_20615_(this.m_9236_());
                            if (decoy != null) {
                                decoy.f_19804_.m_135381_(IS_DECOY, true);
                                // Decoys appear within ±5 blocks on X and Z of this anomaly, at
                                // its current Y, with no ground check.
                                decoy.m_6034_(this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 10.0, this.m_20186_(),
                                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 10.0);
                                this.m_9236_().m_7967_(decoy);
                            }
                        }
                    }
                }
            }

            // Example: transform() sets 40, and forty updates later the timer hits 0, which clears
            // transforming, applies transformed attributes and sets phase 3. The drive branches
            // then stop changing phase, because they require not transformed.
            if (transformationTimer > 0) {
                transformationTimer--;
                if (transformationTimer == 0) {
                    setTransforming(false);
                    setTransformed(true);
                    setPhase(3); // Move to Phase 3 after transformation
                }
            }

            // Searches for the nearest player within 100 blocks, skipping players who pass m_7500_
            // or m_5833_; this player drives vanishing, stalking and sound.
            Player player = this.m_9236_().m_45930_(this, 100.0);
            if (player != null && !player.m_7500_() && !player.m_5833_()) {
                double distance = this.m_20270_(player);
                
                if (this.getPhase() == 1 && !this.isTransformed() && !this.isTransforming() && distance < 3.0) {
                    // Only starts when the timer is 0, so closeness on later updates does not
                    // restart the countdown.
                    if (vanishTimer == 0) {
                        vanishTimer = 10; // Start vanishing process
                    }
                }

                if (vanishTimer > 0) {
                    vanishTimer--;
                    // Trace: the starting update sets 10 and at once drops it to 9; it reaches 1
                    // eight updates later and the entity is removed. The countdown only advances
                    // while a qualifying player is in range.
                    if (vanishTimer == 1) {
                        this.m_146870_();
                    }
                }
            }

            // Environmental Vandalism: remove nearby blocks
            if (this.f_19797_ % 20 == 0) { // Check every second
                // Runs every 20 counts no matter the phase, dimension or decoy status; the 25×9×25
                // box holds 5625 positions, and every position matching one of the 13 listed
                // blocks is replaced, not just the first.
                BlockPos myPos = this.m_20183_();
                int radius = 12;
                for (BlockPos pos : BlockPos.m_121940_(myPos.m_7918_(-radius, -3, -radius), myPos.m_7918_(radius, 5, radius))) {
                    BlockState state = this.m_9236_().m_8055_(pos);
                    if (state.m_60713_(Blocks.f_50081_) || 
                        state.m_60713_(Blocks.f_50082_) || 
                        state.m_60713_(Blocks.f_50139_) || 
                        state.m_60713_(Blocks.f_50140_) ||
                        state.m_60713_(Blocks.f_50681_) ||
                        state.m_60713_(Blocks.f_50682_) ||
                        state.m_60713_(Blocks.f_50683_) ||
                        state.m_60713_(Blocks.f_50684_) ||
                        state.m_60713_(Blocks.f_152482_) ||
                        state.m_60713_(Blocks.f_50141_) ||
                        state.m_60713_(Blocks.f_50144_) ||
                        state.m_60713_(Blocks.f_50386_) ||
                        state.m_60713_(Blocks.f_50701_)) {
                        
                        // The block, sound and particles all use this copy taken with m_7949_, as
                        // the name immutablePos says.
                        BlockPos immutablePos = pos.m_7949_();
                        this.m_9236_().m_46597_(immutablePos, Blocks.f_50016_.m_49966_());
                        this.m_9236_().m_5594_(null, immutablePos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5f, 1.5f);
                        if (this.m_9236_() instanceof ServerLevel serverLevel) {
                            // Ten particles centred in the removed block, with the 0.5 offsets
                            // moving from the block corner to its middle.
                            serverLevel.m_8767_(ParticleTypes.f_123755_, 
                                immutablePos.m_123341_() + 0.5, immutablePos.m_123342_() + 0.5, immutablePos.m_123343_() + 0.5, 
                                10, 0.2, 0.2, 0.2, 0.02);
                        }
                    }
                }
            }

            // Update movement states
            boolean isHoldingItem = !this.m_21205_().m_41619_();
            // Written only when it differs, so the synced value changes only when the held stack
            // goes from empty to filled or back.
            if (this.isItemEquipped() != isHoldingItem) {
                this.setItemEquipped(isHoldingItem);
            }
            // A squared horizontal speed above 0.000001 counts as moving, which filters out tiny
            // drift.
            boolean isMovingSignificantly = this.m_20184_().m_165925_() > 0.000001;
            boolean isTransformed = this.isTransformed();
            boolean isTransforming = this.isTransforming();
            // Attack state is taken from field f_20911_ and split into the untransformed and
            // transformed attack flags below.
            boolean isAttacking = this.f_20911_;
            double horizontalVelocitySq = this.m_20184_().m_165925_();
            
            // Walking and running get the same expression, so both are true together when an
            // untransformed anomaly moves; the movement controller checks running first, so the
            // run animation plays.
            this.setWalking(isMovingSignificantly && !isTransformed && !isTransforming);
            // Transformed movement splits at a squared speed of 0.05: 0.04 gives transformed
            // walking, and 0.05 or more gives transformed running.
            this.setTransformedWalking(isMovingSignificantly && isTransformed && horizontalVelocitySq < 0.05);
            this.setTransformedRunning(isMovingSignificantly && isTransformed && horizontalVelocitySq >= 0.05);
            // Idle is false throughout transformation even when standing still, matching the flags
            // transform() clears.
            this.setIdle(!isMovingSignificantly && !isTransforming && !isAttacking);
            this.setRunning(isMovingSignificantly && !isTransformed && !isTransforming);
            this.setAttacking(isAttacking && !isTransformed);
            this.setTransformedAttacking(isAttacking && isTransformed);

            if (player != null && !player.m_7500_() && !player.m_5833_()) {
                double distance = this.m_20270_(player);

                if (this.getPhase() == 1) {
                    stalkingTicks++;
                    
                    // Example: a player at Y 10 gives (50 - 10) / 20 = 2.0; at Y 40 the 0.5 result
                    // is raised to 1, so shallow depth never slows anything down.
                    double depthFactor = isUnderground ? Math.max(1.0, (50.0 - player.m_20186_()) / 20.0) : 1.0;

                    // The division is between ints, so the distance drops in steps: 2200 stalking
                    // counts give (1000 / 400) = 2, and 50 - 10 = 40. From step 9 on, 50 - 45 = 5
                    // is raised to the floor of 8.
                    if (stalkingTicks > 20 * 60) { // After 1 minute of stalking
                        double decayStage = (stalkingTicks - 20 * 60) / (20 * 20); // Every 20 seconds
                        currentTargetDistance = Math.max(8.0, 50.0 - (decayStage * 5.0));
                    } else {
                        currentTargetDistance = 50.0;
                    }

                    // Once the cooldown is spent, each update within 30 blocks has a
                    // one-in-max(10, 100 / depthFactor) chance: one in 100 near the surface, one
                    // in 50 at depthFactor 2.
                    if (inventoryInterferenceCooldown > 0) inventoryInterferenceCooldown--;
                    else if (distance < 30.0 && this.f_19796_.m_188503_(Math.max(10, (int)(100 / depthFactor))) == 0) { 
                        manipulatePlayerInventory(player);
                        // The next wait is 3600 plus 0 to 2399 counts, divided by depthFactor; at
                        // depthFactor 2 that is 1800 to 2999.
                        inventoryInterferenceCooldown = (int)((20 * 60 * 3 + this.f_19796_.m_188503_(20 * 60 * 2)) / depthFactor);
                    }

                    // Same pattern with shorter numbers: a one-in-max(5, 50 / depthFactor) chance
                    // within 25 blocks, then a wait of 1200 plus 0 to 1199 counts, divided by
                    // depthFactor.
                    if (vandalismCooldown > 0) vandalismCooldown--;
                    else if (distance < 25.0 && this.f_19796_.m_188503_(Math.max(5, (int)(50 / depthFactor))) == 0) { 
                        vandalizeEnvironment();
                        vandalismCooldown = (int)((20 * 60 + this.f_19796_.m_188503_(20 * 60)) / depthFactor);
                    }
                }
                
                // This runs in every phase, so stalkingTicks also grows outside phase 1; it only
                // affects the distance while phase-1 stalking recomputes it. At depthFactor 1 it
                // adds 2 per update, so the count rises three times as fast in phase 1.
                if (isUnderground && distance < 30.0) {
                    double depthFactor = Math.max(1.0, (50.0 - player.m_20186_()) / 20.0);
                    stalkingTicks += (int)(2 * depthFactor); // Deeper = faster decay
                    
                    // Deeper = More frequent pulses
                    int pulseRate = Math.max(20, (int)(100 / depthFactor));
                    // Pulse interval is max(20, 100 / depthFactor): 100 counts at depthFactor 1,
                    // 40 at Y 0 (factor 2.5), 20 at Y -50 (factor 5).
                    if (distance < 7.0 && this.f_19797_ % pulseRate == 0) {
                        if (customSoundCooldown <= 0) {
                            // Applies the effect for 100 counts at amplifier 0, with both trailing
                            // flags false, then blocks other custom sounds for 40 counts.
                            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false));
                            this.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_215762_, SoundSource.HOSTILE, 1.0f, 0.5f); // Very deep pulse
                            customSoundCooldown = 40;
                        }
                    }
                }
                
                // BEATING HEART SOUND: When the Anomaly pursues the player
                // But only if a dialog sequence is NOT active
                boolean isDialogActive = !this.m_9236_().m_45976_(SpeedDecoyEntity.class, this.m_20191_().m_82400_(64.0)).isEmpty() ||
                                         !this.m_9236_().m_45976_(TheyabEntity.class, this.m_20191_().m_82400_(64.0)).isEmpty();
                                         
                // Any SpeedDecoyEntity or TheyabEntity within 64 blocks counts as an active dialog
                // and silences both the heartbeat and the ambient sounds.
                if (!isDialogActive) {
                    if (distance < 15.0) { // Only if player is within range
                        double depthFactor = isUnderground ? Math.max(1.0, (50.0 - player.m_20186_()) / 20.0) : 1.0;
                        // Surface interval is distance × 2 + 5, for example 25 counts at 10
                        // blocks; underground it is max(2, (distance + 2) / depthFactor), for
                        // example 6 at 10 blocks with depthFactor 2. Beats quicken as the player
                        // gets closer.
                        int beatRate = isUnderground ? Math.max(2, (int)((distance + 2) / depthFactor)) : (int)(distance * 2) + 5;
                        if (this.f_19797_ % beatRate == 0 && customSoundCooldown <= 0) {
                            this.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.HEARTBEAT.get(), SoundSource.HOSTILE, 1.0f, isUnderground ? 0.7f : 1.0f);
                            customSoundCooldown = 15;
                        }
                    }

                    // Random sounds (Variety): Jumpscares, ambient noises
                    double depthFactorAmbient = isUnderground ? Math.max(1.0, (50.0 - player.m_20186_()) / 20.0) : 1.0;
                    // Each update has a one-in-soundFreq chance: 400 on the surface, and max(40,
                    // 200 / depthFactor) underground, for example 100 at depthFactor 2.
                    int soundFreq = isUnderground ? Math.max(40, (int)(200 / depthFactorAmbient)) : 400;
                    if (this.m_217043_().m_188503_(soundFreq) == 0 && customSoundCooldown <= 0) { 
                        SoundEvent sound;
                        if (isUnderground) sound = SoundEvents.f_11689_.m_203334_();
                        else sound = (this.m_217043_().m_188499_() ? ModSounds.WHISPER.get() : ModSounds.DISTANT_JUMPSCARE.get());
                        // Volume falls with distance and has a floor: 20 blocks gives 1.0, and 56
                        // blocks or more gives the 0.1 floor.
                        float volume = Math.max(0.1f, 1.5f - (float)(distance / 40.0));
                        this.m_9236_().m_5594_(null, this.m_20183_(), sound, SoundSource.AMBIENT, volume, 0.8f);
                        // The longest shared wait, so an ambient sound also holds off heartbeats
                        // and pulses for 100 counts.
                        customSoundCooldown = 100; 
                    }
                }
            }
        }
    }

    /**
     * Called from phase-1 stalking. Unlike the S6 theft, the stack is removed without being
     * dropped, and hard drives are not excluded; an empty slot does nothing and uses up the
     * attempt, since the caller resets the cooldown anyway.
     */
    private void manipulatePlayerInventory(Player player) {
        // Remove the item in a random hotbar slot
        int slot = this.f_19796_.m_188503_(9);
        ItemStack stack = player.m_150109_().m_8020_(slot);
        if (!stack.m_41619_()) {
            player.m_150109_().m_36057_(stack);
            this.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11747_, SoundSource.HOSTILE, 0.5f, 0.5f);
        }
    }

    /**
     * Sums stack sizes across every slot of the player's inventory, so two stacks of two drives
     * give 4, not 2; no player means the caller uses 0.
     */
    private int getDiskCount(Player player) {
        int count = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(ModItems.CORRUPTED_HARD_DRIVE.get())) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    private void vandalizeEnvironment() {
        BlockPos myPos = this.m_20183_();
        Level level = this.m_9236_();
        // A 70% chance to break one block, otherwise a 30% chance to place one.
        if (this.f_19796_.m_188501_() < 0.7f) {
            // Break nearby light sources
            for (BlockPos pos : BlockPos.m_121940_(myPos.m_7918_(-8, -3, -8), myPos.m_7918_(8, 3, 8))) {
                BlockState state = level.m_8055_(pos);
                if (state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_) || state.m_60713_(Blocks.f_50139_) || state.m_60713_(Blocks.f_50681_)) {
                    level.m_46961_(pos, false);
                    level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5f, 1.5f);
                    return;
                }
            }
        } else {
            // Place a block near the player while unobserved
            Player player = level.m_45930_(this, 20.0);
            // A separate search for the nearest player within 20 blocks; if that player is
            // watching, nothing is placed.
            if (player != null && !isBeingLookedAtBy(player)) {
                // Offsets from -2 to 2 on X and Z at the player's Y, needing air with a non-air
                // block below, as the S6 placement does; a single attempt only.
                BlockPos target = player.m_20183_().m_7918_(this.f_19796_.m_188503_(5) - 2, 0, this.f_19796_.m_188503_(5) - 2);
                if (level.m_8055_(target).m_60795_() && !level.m_8055_(target.m_7495_()).m_60795_()) {
                    BlockState toPlace = this.f_19796_.m_188499_() ? Blocks.f_50080_.m_49966_() : Blocks.f_50310_.m_49966_();
                    level.m_7731_(target, toPlace, 3);
                    level.m_5594_(null, target, SoundEvents.f_12447_, SoundSource.BLOCKS, 1.0f, 0.5f);
                }
            }
        }
    }

    /**
     * Holds whatever phase-1 stalking last computed; outside phase 1 it keeps its last value.
     */
    public double getTargetStalkingDistance() {
        return currentTargetDistance;
    }

    /**
     * Damage of type f_268612_ is refused outright. Any other damage whose m_7639_ is a Player
     * also starts transform() before normal damage applies, and the guard in transform() keeps
     * repeated hits from restarting the timer.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_276093_(DamageTypes.f_268612_)) {
            return false;
        }
        if (source.m_7639_() instanceof Player) {
            this.transform();
        }
        return super.m_6469_(source, amount);
    }

    /**
     * The damage type that m_6469_ refuses also plays no hurt sound.
     */
    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        if (source.m_276093_(DamageTypes.f_268612_)) {
            return null;
        }
        return super.m_7975_(source);
    }

    /**
     * Does nothing if already transforming or transformed. The cleared idle, walking and running
     * flags match what the end of the next update recomputes, since all three need
     * not-transforming.
     */
    public void transform() {
        if (!this.isTransformed() && !this.isTransforming()) {
            this.setTransforming(true);
            this.transformationTimer = 40; // 2.0 seconds transformation
            // Reset movement flags
            this.setIdle(false);
            this.setWalking(false);
            this.setRunning(false);
            
            // Visual flair: particle burst
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                 // One burst of 100 particles around the body's middle, spread 1, 2 and 1 on the
                 // three axes, played only at the start of transformation.
                 serverLevel.m_8767_(ParticleTypes.f_123755_, 
                    this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), 100, 1, 2, 1, 0.1);
            }
        }
    }

    /**
     * Three controllers, each with a transition length of 5. The transform controller plays its
     * clip once while transforming or transformed, the movement controller steps aside during
     * transformation, and the attack controller follows f_20913_.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
            new AnimationController<>(this, "transform_controller", 5, event -> {
                // Stops only while neither flag is set, so after transformation the controller
                // keeps the one-shot transform clip rather than restarting it.
                if (!this.isTransforming() && !this.isTransformed()) {
                    return PlayState.STOP;
                }
                return event.setAndContinue(
                    RawAnimation.begin()
                        .thenPlay("animation.anomaly.transform")
                );
            })
        );

        controllers.add(
            new AnimationController<>(this, "movement_controller", 5, event -> {
                // Stopping here lets the transform clip play alone during the 40-count window.
                if (this.isTransforming()) {
                    return PlayState.STOP;
                }
                
                boolean transformed = this.isTransformed();
                if (transformed) {
                    // Transformed running takes priority; otherwise either walking flag gives the
                    // shared walk clip.
                    if (this.isTransformedRunning()) {
                        return event.setAndContinue(
                            RawAnimation.begin()
                                .thenLoop("animation.anomaly.transformed_run")
                        );
                    } else if (this.isTransformedWalking() || this.isWalking()) {
                        return event.setAndContinue(
                            RawAnimation.begin()
                                .thenLoop("animation.anomaly.walk")
                        );
                    }
                } else {
                    // Running is checked before walking because the update sets both to the same
                    // value for an untransformed anomaly.
                    if (this.isRunning()) {
                        return event.setAndContinue(
                            RawAnimation.begin()
                                .thenLoop("animation.anomaly.run")
                        );
                    } else if (this.isWalking()) {
                        return event.setAndContinue(
                            RawAnimation.begin()
                                .thenLoop("animation.anomaly.walk")
                        );
                    }
                }
                // With no movement flag set, an empty animation is queued and the controller keeps
                // running.
                return event.setAndContinue(RawAnimation.begin());
            })
        );

        controllers.add(
            new AnimationController<>(this, "attack_controller", 5, event -> {
                // Plays the attack clip while f_20913_ is positive, and stops otherwise.
                if (this.f_20913_ > 0) {
                    return event.setAndContinue(RawAnimation.begin().thenPlay("animation.anomaly.attack"));
                }
                return PlayState.STOP;
            })
        );
    }

    /**
     * The view direction and the vector from the player to this entity, both at the heights from
     * m_20188_, are normalised, so their dot product is the cosine of the angle between them. The
     * threshold 0.5 / distance shrinks with range: at 1 block the cosine must exceed 0.5 (within
     * 60°), at 10 blocks only 0.05 (about 87°). player.m_142582_(this) must also hold.
     */
    private boolean isBeingLookedAtBy(Player player) {
        Vec3 lookVec = player.m_20252_(1.0F).m_82541_();
        Vec3 toSelf = new Vec3(this.m_20185_() - player.m_20185_(), this.m_20188_() - player.m_20188_(), this.m_20189_() - player.m_20189_());
        double distance = toSelf.m_82553_();
        toSelf = toSelf.m_82541_();
        double dot = lookVec.m_82526_(toSelf);
        return dot > 0.5 / distance && player.m_142582_(this);
    }

    /**
     * Returns the per-entity cache built at construction.
     */
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
