/*
 * Implements a decoy mob that starts a four-line scripted dialogue with sounds once a player comes
 * within 5 blocks. After the dialogue it starts a jumpscare and, 16 passes later, spawns the
 * CORRUPTED_HARD_DRIVE item and removes itself. The server drives this through dialogPhase,
 * dialogTimer and jumpscareTimer. One synced boolean tells clients that the jumpscare has begun;
 * they use it to stop idle particles and to switch the animation clip.
 */
package com.example.abadimod.entity;

import com.example.abadimod.network.ModMessages;
import com.example.abadimod.network.packet.S2CJumpscarePacket;
import com.example.abadimod.registry.ModItems;
import com.example.abadimod.registry.ModSounds;

import javax.annotation.Nonnull;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SpeedDecoyEntity extends Mob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * This is the only state held in synced data, so it is all that clients see. The client branch
     * of m_8119_ and the animation controller both read it.
     */
    private static final EntityDataAccessor<Boolean> IS_JUMPSCARING =
            SynchedEntityData.m_135353_(SpeedDecoyEntity.class, EntityDataSerializers.f_135035_);

    /**
     * -1 means no jumpscare is running. triggerJumpscare sets it to 16, and the server branch
     * counts it down.
     */
    private int jumpscareTimer = -1;

    public SpeedDecoyEntity(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_JUMPSCARING, false);
    }

    public boolean isJumpscaring() {
        return this.f_19804_.m_135370_(IS_JUMPSCARING);
    }

    public void setJumpscaring(boolean jumpscaring) {
        this.f_19804_.m_135381_(IS_JUMPSCARING, jumpscaring);
    }

    @Override
    public void m_7380_(@Nonnull CompoundTag compound) {
        super.m_7380_(compound);
        // Only the jumpscare flag is written here. dialogPhase, dialogTimer and jumpscareTimer are
        // plain fields and are not stored in the compound.
        compound.m_128379_("IsJumpscaring", this.isJumpscaring());
    }

    @Override
    public void m_7378_(@Nonnull CompoundTag compound) {
        super.m_7378_(compound);
        this.setJumpscaring(compound.m_128471_("IsJumpscaring"));
    }

    @Override
    protected void m_8099_() {
        // The single goal turns the decoy toward players up to 64 blocks away, far beyond the
        // 5-block trigger range.
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 64.0F));
    }

    /**
     * dialogPhase: 0 waits for a player, 1 to 3 are lines in progress, and 4 means the jumpscare
     * has started. dialogTimer holds the remaining wait for the current line.
     */
    private int dialogPhase = 0;
    private int dialogTimer = 0;

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The client side only spawns the idle particle on every fifth value of f_19797_, then
        // returns. The countdowns below therefore run only on the server.
        if (m_9236_().m_5776_()) {
            if (this.f_19797_ % 5 == 0 && !isJumpscaring()) {
                // (r - 0.5) * 0.3 keeps the particle within 0.15 blocks of the centre on x and z;
                // for example, r = 0.9 gives +0.12.
                m_9236_().m_7106_(ParticleTypes.f_123804_, this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.3, this.m_20186_() + 1.5, this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.3, 0, 0, 0);
            }
            return;
        }

        // Once jumpscareTimer is 0 or more, the dialogue branch is skipped entirely. Starting from
        // 16, the timer reaches 0 on the 16th pass.
        if (jumpscareTimer >= 0) {
            jumpscareTimer--;
            if (jumpscareTimer <= 0) {
                this.m_19998_(ModItems.CORRUPTED_HARD_DRIVE.get());
                this.m_146870_();
            }
        } else {
            // The nearest player is looked up again on every pass. Later lines go to whoever is
            // within 5 blocks at that moment; if nobody is, the line is skipped, but the phase
            // still advances.
            Player closestPlayer = m_9236_().m_45930_(this, 5.0);

            // Because dialogPhase is never set back to 0, the opening line fires only once.
            if (closestPlayer != null && dialogPhase == 0) {
                dialogPhase = 1;
                dialogTimer = 80; 
                closestPlayer.m_213846_(Component.m_237113_("§4<راكان> تعبت على هذا المحل يا فهد... شهور وأنا أبني."));
                this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.SPEED_DIALOG_1.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
            }

            // كل مرحلة من الحوار تنتظر مدتها ثم تنتقل للتالية، والرابعة تطلق الإخافة
            if (dialogPhase > 0 && dialogPhase < 5) {
                dialogTimer--;
                if (dialogTimer <= 0) {
                    dialogPhase++;
                    if (dialogPhase == 2) {
                        dialogTimer = 80;
                        if (closestPlayer != null) {
                            closestPlayer.m_213846_(Component.m_237113_("§4<راكان> ولا واحد فيكم اشترى مني! ولا واحد!"));
                            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.SPEED_DIALOG_2.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                        }
                    } else if (dialogPhase == 3) {
                        dialogTimer = 100;
                        if (closestPlayer != null) {
                            closestPlayer.m_213846_(Component.m_237113_("§4<راكان> سيتوني في هذا الركن المظلم... والحين، الحبر صار لعنة بتغرقكم كلكم."));
                            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.SPEED_DIALOG_3.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                        }
                    } else if (dialogPhase == 4) {
                        dialogTimer = 40;
                        if (closestPlayer != null) {
                            closestPlayer.m_213846_(Component.m_237113_("§c<راكان> ادفع الثمن!"));
                            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.SPEED_DIALOG_4.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                        }
                        // This call is made even when no player is in range. In that case
                        // triggerJumpscare only sets the flag and the timer.
                        triggerJumpscare(closestPlayer);
                    }
                }
            }
        }
    }

    private void triggerJumpscare(Player nearestPlayer) {
        setJumpscaring(true);
        jumpscareTimer = 16;

        // The effect, the packet and the scream all require a ServerPlayer. With null or any other
        // kind of Player, only the flag and timer change.
        if (nearestPlayer instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false));
            ModMessages.sendToPlayer(new S2CJumpscarePacket(), serverPlayer);

            // Pitch falls between 0.9 and 1.1; a roll of 0.5 gives 1.0.
            float pitch = 0.9f + f_19796_.m_188501_() * 0.2f;
            m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ANOMALY_SCREAM.get(), SoundSource.HOSTILE, 1.0f, pitch);
        }
    }

    @Override
    public boolean m_6469_(@Nonnull DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return true;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 switches clips immediately. Because the predicate reads the
        // synced flag on each evaluation, the clip changes on clients as soon as the server sets
        // the flag.
        controllers.add(new AnimationController<>(this, "controller", 0, event -> {
            if (isJumpscaring()) return event.setAndContinue(RawAnimation.begin().thenPlay("jumpscare"));
            return event.setAndContinue(RawAnimation.begin().thenLoop("crying decoy"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
