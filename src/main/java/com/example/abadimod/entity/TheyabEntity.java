/*
 * Runs a scripted boss fight for a GeckoLib-animated mob, driven by two synced integers: a boss
 * phase and an attack state. The server tick moves the phase from 0 (idle), through 1 and 2 (an
 * intro of chat lines and sounds while the boss is held still), to 3 (combat), and on to 4 (a
 * timed death). In phase 3, TheyabAttackGoal sets and clears the attack state. The damage override
 * can also set a block state or start phase 4. The animation controller reads both values on the
 * client to choose a clip.
 */
package com.example.abadimod.entity;

import com.example.abadimod.registry.ModItems;
import com.example.abadimod.registry.ModSounds;

import java.util.EnumSet;

import javax.annotation.Nonnull;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TheyabEntity extends PathfinderMob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * These two keys are synced to clients so the animation predicate can read them. Phase runs
     * 0–4; attack state is 0 (idle), 1 (lunge), 2 (teleport strike) or 3 (blocking).
     */
    private static final EntityDataAccessor<Integer> BOSS_PHASE = SynchedEntityData.m_135353_(TheyabEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ATTACK_STATE = SynchedEntityData.m_135353_(TheyabEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Server-side counters: phaseTimer drives the intro, deathTimer the phase 4 countdown,
     * blockTimer the length of a block.
     */
    private int phaseTimer = 0; private int deathTimer = 0; private int blockTimer = 0;
    private final ServerBossEvent bossEvent = (ServerBossEvent) new ServerBossEvent(Component.m_237113_("§kARCHAIC§r: ذِيَابٌ المَلْعُونُ (Theyab the Cursed)"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS).m_7003_(true);

    public TheyabEntity(EntityType<? extends PathfinderMob> entityType, Level level) { super(entityType, level); }
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 300.0).m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 12.0).m_22268_(Attributes.f_22278_, 1.0);
    }

    /**
     * Both synced values start at 0, so a new boss begins idle in phase 0.
     */
    @Override protected void m_8097_() { super.m_8097_(); this.f_19804_.m_135372_(BOSS_PHASE, 0); this.f_19804_.m_135372_(ATTACK_STATE, 0); }
    public int getBossPhase() { return this.f_19804_.m_135370_(BOSS_PHASE); }
    public void setBossPhase(int phase) { this.f_19804_.m_135381_(BOSS_PHASE, phase); }
    public int getAttackState() { return this.f_19804_.m_135370_(ATTACK_STATE); }
    public void setAttackState(int state) { this.f_19804_.m_135381_(ATTACK_STATE, state); }

    /**
     * Only the phase is written to and read from the save tag; the three timers start from their
     * field values after loading.
     */
    @Override public void m_7380_(@Nonnull CompoundTag compound) { super.m_7380_(compound); compound.m_128405_("BossPhase", this.getBossPhase()); }
    @Override public void m_7378_(@Nonnull CompoundTag compound) { super.m_7378_(compound); this.setBossPhase(compound.m_128451_("BossPhase")); }

    @Override protected void m_8099_() {
        this.f_21345_.m_25352_(1, new TheyabAttackGoal(this));
        // This goal runs only in phase 3, and its attack hook is empty, so it only chases the
        // target. All hits come from TheyabAttackGoal at priority 1.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, false) { @Override public boolean m_8036_() { return super.m_8036_() && TheyabEntity.this.getBossPhase() == 3; } @Override protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {} });
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0D) { @Override public boolean m_8036_() { return super.m_8036_() && TheyabEntity.this.getBossPhase() == 3; } });
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Gives the boss two timed attacks. canUse chooses whether to attack, start sets state 1 or 2
     * by distance, tick scripts the frames, and stop clears the state and sets a random cooldown.
     */
    private static class TheyabAttackGoal extends Goal {
        private final TheyabEntity boss; private int attackTimer = 0; private int cooldown = 0;
        public TheyabAttackGoal(TheyabEntity boss) { this.boss = boss; this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
        /**
         * The cooldown only counts down while a phase 3 target exists. A close attack needs
         * distance ≤ 3 and a dot product of at least 0.5 between the boss's look direction and the
         * direction to the target, so the target must lie within about 60° of where the boss
         * faces. Targets between 3 and 6 blocks away never start an attack.
         */
        @Override public boolean m_8036_() { if (boss.getBossPhase() != 3 || boss.m_5448_() == null) return false; Player target = (Player) boss.m_5448_(); double dist = boss.m_20270_(target); if (cooldown > 0) { cooldown--; return false; } if (dist <= 3.0D) { Vec3 lookVec = boss.m_20252_(1.0F).m_82541_(); Vec3 targetVec = target.m_20182_().m_82546_(boss.m_20182_()).m_82541_(); if (lookVec.m_82526_(targetVec) >= 0.5D) return true; } if (dist >= 6.0D && dist <= 16.0D) return true; return false; }
        /**
         * The range is measured again here. Example: a target 10 blocks away gives state 2, and
         * one 2 blocks away gives state 1.
         */
        @Override public void m_8056_() { attackTimer = 0; Player target = (Player) boss.m_5448_(); double dist = boss.m_20270_(target); if (dist >= 6.0D) boss.setAttackState(2); else boss.setAttackState(1); }
        @Override public void m_8037_() {
            // attackTimer counts ticks from 1. Setting the state back to 0 makes canContinueToUse
            // false, which ends the goal.
            Player target = (Player) boss.m_5448_(); if (target == null) return; boss.m_21563_().m_24960_(target, 30.0F, 30.0F); attackTimer++; int state = boss.getAttackState();
            // Lunge: on tick 1 the boss is launched toward the target at 0.4 horizontal and 0.1
            // vertical. On tick 15 it deals 15 damage, but only if the target is still within 3.5.
            // After tick 32 the attack ends.
            if (state == 1) { if (attackTimer == 1) { Vec3 dir = target.m_20182_().m_82546_(boss.m_20182_()).m_82541_(); boss.m_20334_(dir.f_82479_ * 0.4D, 0.1D, dir.f_82481_ * 0.4D); boss.m_9236_().m_5594_(null, boss.m_20183_(), ModSounds.THEYAB_ATTACK.get(), SoundSource.HOSTILE, 1.0F, 1.0F); } if (attackTimer == 15 && boss.m_20270_(target) <= 3.5D) target.m_6469_(boss.m_269291_().m_269333_(boss), 15.0F); if (attackTimer > 32) boss.setAttackState(0); }
            else if (state == 2) { if (attackTimer == 1) { double tx = target.m_20185_() + Math.sin(target.m_146908_() * Math.PI / 180) * 1.5D; double tz = target.m_20189_() - Math.cos(target.m_146908_() * Math.PI / 180) * 1.5D; boss.m_6021_(tx, target.m_20186_(), tz); boss.m_9236_().m_5594_(null, boss.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 1.0F); boss.m_9236_().m_5594_(null, boss.m_20183_(), ModSounds.THEYAB_ATTACK.get(), SoundSource.HOSTILE, 1.0F, 1.0F); } if (attackTimer == 12 && boss.m_20270_(target) <= 3.5D) target.m_6469_(boss.m_269291_().m_269333_(boss), 18.0F); if (attackTimer > 26) boss.setAttackState(0); }
        }
        /**
         * The cooldown is 15 plus a random 0–19, so 15–34 ticks. At or below 10% health it is
         * halved by integer division, so 33 becomes 16.
         */
        @Override public void m_8041_() { boss.setAttackState(0); int baseCooldown = 15 + boss.m_217043_().m_188503_(20); if (boss.m_21223_() <= boss.m_21233_() * 0.1) baseCooldown /= 2; this.cooldown = baseCooldown; }
        @Override public boolean m_8045_() { return boss.getAttackState() > 0 && boss.m_5448_() != null; }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_()) {
            // The bar shows the health fraction. Every 20 ticks its colour moves to the next
            // entry, chosen by (tickCount / 20) modulo the number of colours. At tick 40 this
            // gives index 2.
            bossEvent.m_142711_(this.m_21223_() / this.m_21233_()); if (this.f_19797_ % 20 == 0) { BossEvent.BossBarColor[] colors = BossEvent.BossBarColor.values(); bossEvent.m_6451_(colors[(this.f_19797_ / 20) % colors.length]); }
            // Before combat, horizontal velocity is zeroed each tick so only vertical motion
            // remains.
            int phase = this.getBossPhase(); if (phase < 3) { this.m_21557_(true); this.m_20334_(0, this.m_20184_().f_82480_, 0); }
            // The same nearest player within 15 blocks gets the chat lines and, in phase 4, the
            // advancement. Any step that finds none skips the player-facing part.
            Player player = this.m_9236_().m_45930_(this, 15.0D);
            // The intro starts only when a player comes within range. phaseTimer is set to 160.
            if (phase == 0 && player != null) { setBossPhase(1); phaseTimer = 160; player.m_213846_(Component.m_237113_("§c<سبيد> أهلاً بكم في نهائي البطولة الملعونة... عبادي ضد ذياب!")); this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.SPEED_DIALOG_5.get(), SoundSource.HOSTILE, 1.0F, 1.0F); }
            // The second line plays at 80. At 20 the phase moves to 2, which is 140 ticks after
            // the intro starts.
            if (phase == 1) { phaseTimer--; if (phaseTimer == 80 && player != null) { player.m_213846_(Component.m_237113_("§c<ذياب> تتذكر هذي الساحة؟ اليوم اللي انكسر فيه كبريائك يا عبادي؟")); this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.THEYAB_START.get(), SoundSource.HOSTILE, 1.0F, 1.0F); } if (phaseTimer <= 20) setBossPhase(2); }
            // Phase 2 counts the remaining 20 ticks down to 0. It then enters combat and flips
            // m_21557_ back to false.
            if (phase == 2) { phaseTimer--; if (phaseTimer <= 0) { setBossPhase(3); this.m_21557_(false); } }
            // The persistent-data flags make each health-threshold message fire once. A block
            // (state 3) lasts 15 ticks of blockTimer before the state returns to 0.
            if (phase == 3) { if (this.m_21223_() <= this.m_21233_() * 0.1 && !getPersistentData().m_128471_("Said10Percent")) { if (player != null) player.m_213846_(Component.m_237113_("\u00a7c\u00a7kARCHAIC\u00a7r: \u063a\u064e\u0636\u064e\u0628\u064f \u0627\u0644\u062c\u064e\u0628\u064e\u0627\u0628\u0650\u0631\u064e\u0629\u0650! (Rage of the Giants!)")); getPersistentData().m_128379_("Said10Percent", true); } if (this.m_21223_() <= this.m_21233_() * 0.5 && !getPersistentData().m_128471_("Said50Percent")) { if (player != null) { player.m_213846_(Component.m_237113_("§c<ذياب> هذي الكأس حقتي... وحياتك حقتي!")); this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.THEYAB_50_HP.get(), SoundSource.HOSTILE, 1.0F, 1.0F); } getPersistentData().m_128379_("Said50Percent", true); } if (getAttackState() == 3) { blockTimer++; if (blockTimer >= 15) { setAttackState(0); blockTimer = 0; } } }
            // After the 60-tick countdown, the boss spawns particles and drops one item with a
            // pickup delay of 10. It grants the advancement if the nearby player is a
            // ServerPlayer, then removes itself.
            if (phase == 4) { deathTimer--; if (deathTimer <= 0) { if (this.m_9236_() instanceof ServerLevel serverLevel) { serverLevel.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 1, 0, 0, 0, 0); serverLevel.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 20, 0.5, 0.5, 0.5, 0.05); ItemEntity item = new ItemEntity(serverLevel, this.m_20185_(), this.m_20186_(), this.m_20189_(), new ItemStack(ModItems.CORRUPTED_HARD_DRIVE.get())); item.m_32010_(10); serverLevel.m_7967_(item); if (player instanceof ServerPlayer serverPlayer) { grantAdvancement(serverPlayer, "batal_alarena"); } } this.m_146870_(); } }
        }
    }

    /**
     * The boss bar's player list is kept in step with the players this entity is shown to.
     */
    @Override public void m_6457_(@Nonnull ServerPlayer player) { super.m_6457_(player); bossEvent.m_6543_(player); }
    @Override public void m_6452_(@Nonnull ServerPlayer player) { super.m_6452_(player); bossEvent.m_6539_(player); }

    /**
     * The advancement id is built under the abadimod namespace. If the lookup finds nothing, no
     * criterion is awarded.
     */
    private void grantAdvancement(ServerPlayer player, String advancementName) { Advancement advancement = player.f_8924_.m_129889_().m_136041_(ResourceLocation.parse("abadimod:" + advancementName)); if (advancement != null) { player.m_8960_().m_135988_(advancement, "code_trigger"); } }

    @Override
    public boolean m_6469_(@Nonnull DamageSource source, float amount) {
        // In phase 4 every hit is ignored. In phase 3 while idle, each hit has a 1-in-5 chance
        // (nextInt(5) == 0) to start a block instead of landing. While blocking, every hit is
        // cancelled with a quieter, higher-pitched block sound.
        if (this.getBossPhase() == 4) return false; if (this.getBossPhase() == 3 && this.getAttackState() == 0) { if (this.f_19796_.m_188503_(5) == 0) { this.setAttackState(3); blockTimer = 0; this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.THEYAB_BLOCK.get(), SoundSource.HOSTILE, 1.0F, 1.0F); return false; } } if (this.getAttackState() == 3) { this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.THEYAB_BLOCK.get(), SoundSource.HOSTILE, 0.8F, 1.2F); return false; }
        // Lethal damage is swallowed and starts the scripted death phase instead
        if (this.m_21223_() - amount <= 0.0F) { this.m_21153_(1.0F); this.setBossPhase(4); deathTimer = 60; this.m_21557_(true); this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.THEYAB_DEATH.get(), SoundSource.HOSTILE, 1.0F, 1.0F); Player player = this.m_9236_().m_45930_(this, 20.0D); if (player != null) player.m_213846_(Component.m_237113_("§c<ذياب> كنت ضعف زمان... ولسه أنت ضعيف!")); return false; }
        // Only non-lethal, unblocked damage reaches the normal handling.
        return super.m_6469_(source, amount);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller uses a 5-tick transition. The predicate checks in priority order: death
        // pose, then any active attack state, then intro poses, then walking or standing.
        controllers.add(new AnimationController<>(this, "controller", 5, event -> {
            int phase = getBossPhase(); if (phase == 4) return event.setAndContinue(RawAnimation.begin().thenLoop("standing")); int attack = getAttackState();
            // State 1 (lunge) plays "attack two" and state 2 (teleport) plays "attack one".
            if (attack > 0) { if (attack == 3) return event.setAndContinue(RawAnimation.begin().thenPlay("blocking")); return event.setAndContinue(RawAnimation.begin().thenPlay(attack == 1 ? "attack two" : "attack one")); }
            if (phase == 0 || phase == 1) return event.setAndContinue(RawAnimation.begin().thenLoop("standing")); if (phase == 2) return event.setAndContinue(RawAnimation.begin().thenPlay("from standing to fighting"));
            return event.isMoving() ? event.setAndContinue(RawAnimation.begin().thenLoop("walk")) : event.setAndContinue(RawAnimation.begin().thenLoop("standing"));
        }));
    }
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
