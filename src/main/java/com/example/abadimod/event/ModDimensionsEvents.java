package com.example.abadimod.event;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.registry.ModDimensions;
import com.example.abadimod.registry.ModEntities;
import com.example.abadimod.util.WorldDataExtractor;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * يراقب دخول اللاعب للبُعد ويُجبره على البدء من نقطة معينة.
 */
@Mod.EventBusSubscriber(modid = "abadimod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModDimensionsEvents {

    /**
     * Fires for every entity joining any level; only server players in the S6 dimension are acted
     * on.
     */
    @SubscribeEvent
    public static void onPlayerJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;

        if (event.getEntity() instanceof ServerPlayer player) {
            Level level = event.getLevel();
            
            // Only apply for The Art Miners S6 dimension
            if (level.m_46472_().equals(ModDimensions.ART_MINERS_S6_LEVEL)) {
                // Extract world data when a player enters
                WorldDataExtractor.extractWorldData((ServerLevel) level);

                // --- SCARY WELCOME EFFECTS ---
                // Lightning Strike
                LightningBolt lightning = EntityType.f_20465_.m_20615_(level);
                if (lightning != null) {
                    lightning.m_6027_(player.m_20185_() + 10, player.m_20186_(), player.m_20189_() + 10);
                    // Visual-only lightning, so the strike deals no damage and starts no fires.
                    lightning.m_20874_(true);
                    level.m_7967_(lightning);
                }

                // Give Custom Book (only once)
                CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
                if (!persisted.m_128471_("hasReceivedS6Book")) {
                    ItemStack book = S6BookEvent.createArtMinersDiaries();
                    ItemHandlerHelper.giveItemToPlayer(player, book);
                    player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11714_, SoundSource.PLAYERS, 1.0f, 1.0f);
                    persisted.m_128379_("hasReceivedS6Book", true);
                    player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
                }

                // Spawn Anomaly (The Hider)
                // Check if anomaly already exists nearby to avoid duplicates on re-entry
                boolean anomalyExists = !level.m_45976_(AnomalyEntity.class, 
                    player.m_20191_().m_82400_(100.0)).isEmpty();
                
                if (!anomalyExists) {
                    AnomalyEntity anomaly = ModEntities.ANOMALY.get().m_20615_(level);
                    if (anomaly != null) {
                        // Spawn at a safe distance
                        anomaly.m_6034_(player.m_20185_() + 20, player.m_20186_() + 1, player.m_20189_() + 20);
                        level.m_7967_(anomaly);
                    }
                }

                player.m_213846_(Component.m_237113_("§4يا هلا بك في عالم الذكريات..."));
                player.m_213846_(Component.m_237113_("§4خلك حذر... ذياب ما يرحم أحد."));

                // Fixed coordinates; the respawn point, the world spawn and the floor below all
                // use them.
                BlockPos spawnPos = new BlockPos(-191, 71, 133);
                // Set the player's respawn point to the fixed spawn location in this dimension
                player.m_9158_(level.m_46472_(), spawnPos, 0.0F, true, false);
                
                // Make it the level's default spawn as well
                ((ServerLevel)level).m_8733_(spawnPos, 0.0F);
                
                // Ensure there is a safe area to stand on under the spawn point
                for(int x = -2; x <= 2; x++) {
                    for(int z = -2; z <= 2; z++) {
                        level.m_7731_(spawnPos.m_7495_().m_7918_(x, 0, z), Blocks.f_50080_.m_49966_(), 3);
                    }
                }
            }
        }
    }
}
