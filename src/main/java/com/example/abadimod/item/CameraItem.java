/*
 * Turns an item into a camera: each use plays the camera sound and starts a 60-tick cooldown on
 * both sides. On the server it also spends one durability and finds anomaly entities within 15
 * blocks that lie in front of the player. Each of those is slowed, blinded and transformed; if it
 * was invisible, it is revealed with a glow and the player gets a chat line.
 */
package com.example.abadimod.item;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.registry.ModSounds;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class CameraItem extends Item {
    public CameraItem(Properties properties) {
        super(properties);
    }

    @Override
    public @Nonnull InteractionResultHolder<ItemStack> m_7203_(
            @Nonnull Level level,
            @Nonnull Player player,
            @Nonnull InteractionHand hand
    ) {
        // The stack in the used hand is both what takes the damage and what the result hands back.
        ItemStack itemStack = player.m_21120_(hand);

        // Play camera sound
        level.m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                ModSounds.CAMERA_SOUND.get(),
                SoundSource.PLAYERS,
                1.0f,
                1.0f
        );

        if (!level.m_5776_()) {
            // Damage the item
            itemStack.m_41622_(1, player, p -> p.m_21190_(hand));

            // Apply effects to anomalies in view
            AABB boundingBox = player.m_20191_().m_82400_(15.0D);
            // The search box is the player's own box grown by 15 blocks on every axis, a cube
            // about 30 wide; the angle test below narrows it to what is in front.
            List<AnomalyEntity> anomalies = level.m_45976_(AnomalyEntity.class, boundingBox);
            
            Vec3 lookVec = player.m_20154_();
            for (AnomalyEntity anomaly : anomalies) {
                // Direction from player to anomaly scaled to unit length; with the look vector
                // also of unit length, their dot product is the cosine of the angle between them.
                Vec3 toAnomaly = anomaly.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                // If anomaly is roughly in front of the player
                if (lookVec.m_82526_(toAnomaly) > 0.5) {
                    // A dot above 0.5 means less than 60 degrees off the view line: an anomaly
                    // straight ahead gives 1.0, one at a right angle gives 0 and is skipped.
                    // Amplifier 9 is level 10, and 100 ticks is five seconds.
                    anomaly.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 9)); // Slowness
                    anomaly.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0)); // Blindness
                    
                    // If it was invisible, reveal it
                    if (anomaly.m_21023_(MobEffects.f_19609_)) {
                        anomaly.m_21195_(MobEffects.f_19609_); // Remove Invisibility
                        // 1200 ticks is one minute of glowing.
                        anomaly.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1200, 0)); // Glowing
                        if (player instanceof ServerPlayer sp) {
                            sp.m_213846_(Component.m_237113_("§cTHE STREAM HAS STARTED"));
                        }
                    }
                    // Called for every anomaly in the cone, whether or not it had been invisible.
                    anomaly.transform();
                }
            }
        }

        // Cooldown
        player.m_36335_().m_41524_(this, 60);

        // The second argument is true only on the client, so the result differs by side.
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }
}
