/*
 * Item used on a block: on the server it plays a bell sound, sends the player a chat line, spawns
 * an anomaly at phase 1 fifteen blocks behind the player's facing, and consumes one item.
 */
package com.example.abadimod.item;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.registry.ModEntities;
import com.example.abadimod.registry.ModSounds;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CursedPlayButtonItem extends Item {
    public CursedPlayButtonItem(Properties properties) {
        super(properties);
    }

    @Override
    public @Nonnull InteractionResult m_6225_(@Nonnull UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        
        // With no player in the context, or on the client, nothing runs and the stack is not
        // shrunk.
        if (player != null && !level.m_5776_()) {
            // Play spooky bell sound
            level.m_5594_(null, player.m_20183_(), ModSounds.BELL_SOUND.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            
            // Intro text
            player.m_213846_(Component.m_237113_("§4خليك معنا يا عزيزي المتابع..."));

            // Spawn the Anomaly behind the player
            // The direction comes from the yaw alone, so looking up or down does not shorten it.
            Vec3 lookVec = Vec3.m_82498_(0.0F, player.m_146908_());
            // Subtracting the facing times 15 steps backward. For example, a player at x 10, z 20
            // with yaw 0 faces +Z, so the spawn lands at x 10, z 5.
            double spawnX = player.m_20185_() - lookVec.f_82479_ * 15.0;
            double spawnZ = player.m_20189_() - lookVec.f_82481_ * 15.0;
            // The spawn keeps the player's own height, with no search for ground.
            BlockPos spawnPos = BlockPos.m_274561_(spawnX, player.m_20186_(), spawnZ);

            AnomalyEntity anomaly = ModEntities.ANOMALY.get().m_20615_(level);
            if (anomaly != null) {
                anomaly.m_20035_(spawnPos, 0, 0);
                // The phase is set before the entity is added to the level.
                anomaly.setPhase(1);
                level.m_7967_(anomaly);
            }

            // One item is used up even when the entity could not be created.
            context.m_43722_().m_41774_(1);
            return InteractionResult.SUCCESS;
        }
        
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
