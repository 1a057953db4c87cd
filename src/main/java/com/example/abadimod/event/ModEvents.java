/*
 * Drives the mod's scripted world events from Forge's game bus. A per-player tick handler runs a
 * midnight boss spawn, a timed return sequence kept in the player's persistent data, and anomaly
 * pushes near two fixed points. In the S6 dimension it also makes one-time boss spawns and runs a
 * hopper altar, and elsewhere it controls how many anomalies exist. A server tick handler runs the
 * countdown started by startAbduction, then sends that player to the S6 level. Other handlers
 * cancel explosions near the same two points, cap anomaly spawns at two, and remove tagged animals
 * instead of damaging them. State lives in static fields shared by every player and level, and in
 * ModWorldData, which holds the spawn flags, the mod-enabled switch and each player's altar
 * progress.
 */
package com.example.abadimod.event;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.entity.SpeedDecoyEntity;
import com.example.abadimod.entity.TheyabEntity;
import com.example.abadimod.registry.ModDimensions;
import com.example.abadimod.registry.ModEntities;
import com.example.abadimod.registry.ModItems;
import com.example.abadimod.registry.ModSounds;
import com.example.abadimod.world.ModWorldData;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "abadimod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEvents {

    /**
     * One flag for all players and levels. It is set when the midnight boss spawns and cleared
     * only while level.m_46461_() is true, so a single player's tick in the window spawns the boss
     * for everyone.
     */
    private static boolean hasTriggeredMidnight = false;
    /**
     * Only one abduction can be pending at a time; a second startAbduction call replaces the
     * player and restarts the countdown.
     */
    private static ServerPlayer abductPlayer = null;
    /**
     * Counts down in server ticks from 100; zero means no abduction is running.
     */
    private static int abductTimer = 0;

    // Timer for Dimensions Anomaly spawning
    private static int anomalySpawnTimer = 0;

    /**
     * Arms the countdown that onServerTick reads; nothing happens to the player until that handler
     * brings the timer to zero.
     */
    public static void startAbduction(ServerPlayer player) {
        abductPlayer = player;
        abductTimer = 100;
        player.m_213846_(Component.m_237113_("§6رصدنا إشارة... سحب رقمي خلال 5 ثواني!"));
        System.out.println("Abduction started for " + player.m_7755_().getString());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Returns for any phase but END and whenever level.m_5776_() is true. Everything below
        // runs once per player per tick, so steps that touch static fields run as many times per
        // tick as there are players.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;
        Player player = event.player;
        Level level = player.m_9236_();

        // If the world data says the mod is off, every scripted event below is skipped for this
        // player.
        if (level instanceof ServerLevel s && !ModWorldData.get(s).isModEnabled()) return;

        if (level.m_46461_()) hasTriggeredMidnight = false;
        // Example: a time value of 42100 gives 42100 % 24000 = 18100, which is just outside the
        // 18000 to 18099 window checked next.
        long dayTime = level.m_46468_() % 24000;

        // Trigger Midnight Boss
        if (dayTime >= 18000 && dayTime < 18100 && !hasTriggeredMidnight) {
            // The flag is set only for a ServerLevel. The boss goes 15 blocks from the player on a
            // random angle, at the player's own height.
            if (level instanceof ServerLevel s) {
                hasTriggeredMidnight = true;
                player.m_213846_(Component.m_237113_("§cالبث وصل مليون متابع... يا واد!"));
                double ang = level.f_46441_.m_188500_() * 2.0 * Math.PI;
                double sx = player.m_20185_() + Math.cos(ang) * 15.0;
                double sz = player.m_20189_() + Math.sin(ang) * 15.0;
                AnomalyEntity midnightBoss = ModEntities.ANOMALY.get().m_20615_(s);
                if (midnightBoss != null) {
                    midnightBoss.m_6034_(sx, player.m_20186_(), sz);
                    midnightBoss.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 999999, 1, false, false));
                    s.m_7967_(midnightBoss);
                }
            }
        }

        // Return Sequence
        CompoundTag persistentData = player.getPersistentData();
        // The presence of the key, not its value, marks an active return sequence; the else branch
        // ends the sequence by removing the key.
        if (persistentData.m_128441_("ReturnSequenceTimer")) {
            int timer = persistentData.m_128451_("ReturnSequenceTimer");
            // The vector from m_20184_ is written back twice, first with a positive y replaced by
            // 0 and then with x and z replaced by 0, so only a zero or negative y survives while
            // the timer runs.
            if (player.m_20184_().f_82480_ > 0) player.m_20334_(player.m_20184_().f_82479_, 0, player.m_20184_().f_82481_);
            player.m_20334_(0, player.m_20184_().f_82480_, 0);
            if (timer > 0) {
                player.getPersistentData().m_128405_("ReturnSequenceTimer", timer - 1);
                // StatueSpawned stops the statue from being created again on every tick of the
                // countdown. It is set only after a successful spawn, so a failed creation is
                // retried on the next tick.
                if (!player.getPersistentData().m_128471_("StatueSpawned")) {
                    if (level instanceof ServerLevel s) {
                        AnomalyEntity statue = ModEntities.ANOMALY.get().m_20615_(s);
                        if (statue != null) {
                            // The statue is placed at 0.5, 200, 5.5, inside the block region
                            // cleared when the timer ends. Its IsReturningTalker tag is how the
                            // end step finds and removes it.
                            statue.m_7678_(0.5, 200, 5.5, 180, 0);
                            statue.getPersistentData().m_128379_("IsReturningTalker", true);
                            statue.m_21557_(true);
                            statue.m_20242_(true);
                            statue.m_21530_();
                            statue.m_20331_(true);
                            s.m_7967_(statue);
                            player.getPersistentData().m_128379_("StatueSpawned", true);
                        }
                    }
                }

                // Fires once, on the tick where the stored value is 160, so a sequence started at
                // 160 or more plays this line and one started lower never does.
                if (timer == 160) {
                    player.m_213846_(Component.m_237113_("§a§k3BAADI§r: شكراً لك... أخيراً الروح الشريرة راحت. مع السلامة يا عزيزي المتابع."));
                    player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.TBAADI_END_DIALOG_5.get(), SoundSource.VOICE, 4.0F, 1.0F);
                }

                // These zero values, and the call on the ServerPlayer's f_8906_ field with the
                // current coordinates, are repeated on every counting tick, so they hold for the
                // whole countdown.
                player.m_146922_(0); player.m_146926_(0); player.m_5616_(0);
                if (player instanceof ServerPlayer sp) {
                    sp.f_8906_.m_9774_(player.m_20185_(), player.m_20186_(), player.m_20189_(), 0, 0);
                }
            } else {
                // Removing the key first ends the sequence, so the cleanup below runs exactly
                // once.
                persistentData.m_128473_("ReturnSequenceTimer");
                // Only anomalies tagged IsReturningTalker within 20 of the player's box are
                // removed; other anomalies nearby stay.
                level.m_45976_(AnomalyEntity.class, player.m_20191_().m_82400_(20)).forEach(anomaly -> {
                    if (anomaly.getPersistentData().m_128471_("IsReturningTalker")) anomaly.m_146870_();
                });
                if (player instanceof ServerPlayer sp) {
                    sp.m_20242_(false);
                    // When the player has no value, it falls back to the overworld's m_220360_. It
                    // then adds 0.5, 1.0 and 0.5 to the coordinates before passing them to
                    // m_8999_.
                    BlockPos respawnPos = sp.m_8961_();
                    ServerLevel overworld = sp.f_8924_.m_129880_(Level.f_46428_);
                    if (overworld != null) {
                        if (respawnPos == null) respawnPos = overworld.m_220360_();
                        sp.m_8999_(overworld, respawnPos.m_123341_() + 0.5, respawnPos.m_123342_() + 1.0, respawnPos.m_123343_() + 0.5, 0, 0);
                    }
                }
                // Clears a 15 by 15 area, x and z from -7 to 7, on the three layers 199 to 201.
                // That is 225 columns and 675 positions, set in the level captured at the start of
                // the handler.
                for (int ox = -7; ox <= 7; ox++) {
                    for (int oz = -7; oz <= 7; oz++) {
                        level.m_46597_(new BlockPos(ox, 199, oz), Blocks.f_50016_.m_49966_());
                        level.m_46597_(new BlockPos(ox, 200, oz), Blocks.f_50016_.m_49966_());
                        level.m_46597_(new BlockPos(ox, 201, oz), Blocks.f_50016_.m_49966_());
                    }
                }
                // The chunk ticket the old computer added for the arena is released with it.
                if (level instanceof ServerLevel s) s.m_7726_().m_8438_(TicketType.f_9445_, new ChunkPos(0, 0), 2, new ChunkPos(0, 0));
            }
        }

        // Computed from the level captured at the start of the handler, not re-read after the
        // steps above.
        boolean isS6 = level.m_46472_().equals(ModDimensions.ART_MINERS_S6_LEVEL);
        if (level instanceof ServerLevel) {
        // An anomaly within 150 of the player that is near p1 or p2 (m_123331_ compared against
        // 10000) is shifted 10 blocks horizontally along the line from the player through it,
        // keeping its height. onExplosion uses the same two points and threshold, so change both
        // together.
        for (AnomalyEntity anomaly : level.m_45976_(AnomalyEntity.class, player.m_20191_().m_82400_(150.0))) {
            BlockPos p1 = new BlockPos(158, 63, 404);
            BlockPos p2 = new BlockPos(-124, 83, 590);
            if (anomaly.m_20183_().m_123331_(p1) < 10000 || anomaly.m_20183_().m_123331_(p2) < 10000) {
                Vec3 pushDir = anomaly.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                anomaly.m_6021_(anomaly.m_20185_() + pushDir.f_82479_ * 10, anomaly.m_20186_(), anomaly.m_20189_() + pushDir.f_82481_ * 10);
            }
        }
        }

        // Runs when the level's time value is a multiple of 100. Each world-data flag is set only
        // after its entity is created, so each of the three spawns at most once as recorded by
        // that data, even with several players ticking. A failed creation is retried on a later
        // pass.
        if (isS6 && level.m_46467_() % 100 == 0) {
            if (level instanceof ServerLevel s) {
                ModWorldData data = ModWorldData.get(s);
                
                if (!data.isTheyabSpawned()) {
                    BlockPos theyabPos = new BlockPos(158, 63, 404);
                    TheyabEntity boss = ModEntities.THEYAB.get().m_20615_(s);
                    if (boss != null) {
                        boss.m_7678_(theyabPos.m_123341_() + 0.5, theyabPos.m_123342_(), theyabPos.m_123343_() + 0.5, 0, 0);
                        boss.m_21530_();
                        s.m_7967_(boss);
                        data.setTheyabSpawned(true);
                    }
                }

                if (!data.isSpeedSpawned()) {
                    BlockPos speedPos = new BlockPos(-350, 69, 125);
                    SpeedDecoyEntity speed = ModEntities.SPEED_DECOY.get().m_20615_(s);
                    if (speed != null) {
                        speed.m_7678_(speedPos.m_123341_() + 0.5, speedPos.m_123342_(), speedPos.m_123343_() + 0.5, 180, 0);
                        speed.m_21530_();
                        s.m_7967_(speed);
                        data.setSpeedSpawned(true);
                    }
                }

                if (!data.isGhostSpawned()) {
                    BlockPos ghostPos = new BlockPos(114, 70, 579);
                    AnomalyEntity ghost = ModEntities.ANOMALY.get().m_20615_(s);
                    if (ghost != null) {
                        ghost.m_7678_(ghostPos.m_123341_() + 0.5, ghostPos.m_123342_(), ghostPos.m_123343_() + 0.5, -45, 0);
                        ghost.getPersistentData().m_128379_("IsGhost", true);
                        ghost.m_21557_(true);
                        ghost.m_21530_();
                        s.m_7967_(ghost);
                        data.setGhostSpawned(true);
                    }
                }
            }
        }

        // Polled every 40 time units. It needs a HopperBlockEntity at the fixed position; if
        // anything else is there, nothing happens.
        if (isS6 && level.m_46467_() % 40 == 0) {
            if (level instanceof ServerLevel altarLevel) {
                BlockPos hopperPos = new BlockPos(-125, 69, 581);
                BlockEntity be = level.m_7702_(hopperPos);
                if (be instanceof HopperBlockEntity hopper) {
                    ModWorldData data = ModWorldData.get(altarLevel);
                    boolean foundIron = false, foundGold = false, foundDiamond = false, foundDirt = false;
                    int ironSlot = -1, goldSlot = -1, diamondSlot = -1, dirtSlot = -1;

                    // A later slot overwrites an earlier one, so each index ends up as the last
                    // slot holding that item.
                    for (int i = 0; i < hopper.m_6643_(); i++) {
                        ItemStack stack = hopper.m_8020_(i);
                        if (stack.m_150930_(Items.f_42416_)) { foundIron = true; ironSlot = i; }
                        if (stack.m_150930_(Items.f_42417_)) { foundGold = true; goldSlot = i; }
                        if (stack.m_150930_(Items.f_42415_)) { foundDiamond = true; diamondSlot = i; }
                        if (stack.m_150930_(Items.f_42329_)) { foundDirt = true; dirtSlot = i; }
                    }

                    // Sacrifice Dirt for TNT
                    if (foundDirt) {
                        hopper.m_7407_(dirtSlot, 1);
                        // The primed TNT is placed one block above the hopper's centre and given
                        // the value 20 through m_32085_.
                        PrimedTnt tnt = new PrimedTnt(altarLevel, hopperPos.m_123341_() + 0.5, hopperPos.m_123342_() + 1.0, hopperPos.m_123343_() + 0.5, null);
                        tnt.m_32085_(20);
                        altarLevel.m_7967_(tnt);
                        level.m_5594_(null, hopperPos, SoundEvents.f_11837_, SoundSource.BLOCKS, 1.0f, 0.5f);
                        
                        // Only the player returned for range 10.0 around the hopper gets the
                        // message; with no such player the TNT still spawns.
                        Player nearest = level.m_45924_(hopperPos.m_123341_(), hopperPos.m_123342_(), hopperPos.m_123343_(), 10.0, false);
                        if (nearest instanceof ServerPlayer sp) sp.m_5661_(Component.m_237113_("§4§kALTAR§r: هَلْ تَسْتَخِفُّ بِالمَذْبَحِ؟"), true);
                    } 
                    // Player Progressive Sacrifice
                    else if (foundIron || foundGold || foundDiamond) {
                        // Progress goes to the player returned for range 10.0. If there is none,
                        // nothing is taken from the hopper.
                        Player nearest = level.m_45924_(hopperPos.m_123341_(), hopperPos.m_123342_(), hopperPos.m_123343_(), 10.0, false);
                        if (nearest instanceof ServerPlayer sp) {
                            String uuid = sp.m_20149_();
                            CompoundTag altarData = data.getAltarOfferingProgress();
                            // Progress is a bit set stored under the player's UUID string: 1, 2
                            // and 4 mark the three offerings, and a player never seen reads 0.
                            int progress = altarData.m_128451_(uuid);
                            
                            boolean itemConsumed = false;
                            // One item is taken per pass: the first whose bit is still clear.
                            // Example: starting at 0 with all three present, passes give 1, then
                            // 3, then 7. An item whose bit is already set stays in the hopper.
                            if (foundIron && (progress & 1) == 0) { hopper.m_7407_(ironSlot, 1); progress |= 1; itemConsumed = true; sp.m_5661_(Component.m_237113_("§kALTAR§r: قُبِلَ القُرْبانُ الصَّدِئُ..."), true); }
                            else if (foundGold && (progress & 2) == 0) { hopper.m_7407_(goldSlot, 1); progress |= 2; itemConsumed = true; sp.m_5661_(Component.m_237113_("§kALTAR§r: قُبِلَ القُرْبانُ البَرَّاقُ..."), true); }
                            else if (foundDiamond && (progress & 4) == 0) { hopper.m_7407_(diamondSlot, 1); progress |= 4; itemConsumed = true; sp.m_5661_(Component.m_237113_("§kALTAR§r: قُبِلَ القُرْبانُ الثَّمِينُ..."), true); }

                            if (itemConsumed) {
                                altarData.m_128405_(uuid, progress);
                                // Called after the tag is written, so the change to the shared
                                // world data is recorded.
                                data.m_77762_();
                                level.m_5594_(null, hopperPos, SoundEvents.f_11736_, SoundSource.BLOCKS, 1.0f, 1.5f);
                                // 7 means all three bits are set. Bits are only ever added here,
                                // so this is reached on the pass that sets the last bit.
                                if (progress == 7) {
                                    sp.m_213846_(Component.m_237113_("§a§kALTAR§r: تَمَّتِ الطُّقُوسُ... تَبَدَّتِ الذِّكْرَىٰ!"));
                                    ItemEntity item = new ItemEntity(altarLevel, hopperPos.m_123341_() + 0.5, hopperPos.m_123342_() + 1.0, hopperPos.m_123343_() + 0.5, new ItemStack(ModItems.CORRUPTED_HARD_DRIVE.get()));
                                    altarLevel.m_7967_(item);
                                    grantAdvancement(sp, "malk_alnasb");
                                }
                            }
                        }
                    }
                }
            }
        }

        if (isS6 && level instanceof ServerLevel s6Level) {
            // Periodically clean up extra anomalies in S6
            if (level.m_46467_() % 100 == 0) {
                // Every 100 time units in S6, anomalies in the fixed box are counted in list order
                // and each one past the second is removed, leaving two. Which two remain depends
                // on the order m_45976_ returns.
                int count = 0;
                for (AnomalyEntity anomaly : s6Level.m_45976_(AnomalyEntity.class, new AABB(-10000, -100, -10000, 10000, 500, 10000))) {
                    count++;
                    if (count > 2) anomaly.m_146870_();
                }
            }
        } else if (!isS6 && level instanceof ServerLevel anomalyLevel) {
            // Handle Dimensions Anomaly spawning logic in non-S6
            anomalySpawnTimer++;
            // The counter advances once per player tick in non-S6 levels, shared across all
            // players and levels. With one player that is 12000 ticks; more players reach it
            // sooner.
            if (anomalySpawnTimer >= 12000) {
                // A spawn is tried only when the level has no anomaly in the fixed box.
                if (getDimensionsAnomalies(anomalyLevel) == 0) {
                    double ang = level.f_46441_.m_188500_() * 2.0 * Math.PI;
                    // Distance is 25 plus up to 15, so the target lies 25 to 40 blocks from the
                    // player; for example, a random value of 0.5 gives 32.5.
                    double dist = 25.0 + level.f_46441_.m_188500_() * 15.0;
                    double sx = player.m_20185_() + Math.cos(ang) * dist;
                    double sz = player.m_20189_() + Math.sin(ang) * dist;
                    
                    BlockPos scanPos = null;
                    // Scans 41 heights, from 10 above to 30 below the player, and takes the
                    // highest spot where the block below fails m_60795_ while the spot and the one
                    // above pass it. The casts truncate toward zero, so -3.7 becomes -3.
                    for (int dy = 10; dy >= -30; dy--) {
                        BlockPos checkPos = new BlockPos((int)sx, (int)player.m_20186_() + dy, (int)sz);
                        if (!anomalyLevel.m_8055_(checkPos.m_7495_()).m_60795_() && anomalyLevel.m_8055_(checkPos).m_60795_() && anomalyLevel.m_8055_(checkPos.m_7494_()).m_60795_()) {
                            scanPos = checkPos;
                            break;
                        }
                    }

                    // If no spot is found, nothing spawns this round. The timer is reset either
                    // way, so the next try comes after another full cycle.
                    if (scanPos != null) {
                        AnomalyEntity newAnomaly = ModEntities.ANOMALY.get().m_20615_(anomalyLevel);
                        if (newAnomaly != null) {
                            newAnomaly.m_6034_(scanPos.m_123341_() + 0.5, scanPos.m_123342_(), scanPos.m_123343_() + 0.5);
                            anomalyLevel.m_7967_(newAnomaly);
                        }
                    }
                }
                anomalySpawnTimer = 0;
            }
        }
    }

    /**
     * Counts only anomalies in this level with x and z from -10000 to 10000 and y from -100 to
     * 500; anomalies outside that box are not counted.
     */
    private static int getDimensionsAnomalies(ServerLevel level) {
        return level.m_45976_(AnomalyEntity.class, new AABB(-10000, -100, -10000, 10000, 500, 10000)).size();
    }

    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Runs once per server tick in the END phase. Starting from 100, notices go out at 80, 60,
        // 40 and 20, showing 4, 3, 2 and 1.
        if (abductTimer > 0 && abductPlayer != null) {
            // Turning the mod off during the countdown drops the abduction entirely.
            if (!ModWorldData.get(abductPlayer.m_284548_()).isModEnabled()) {
                abductTimer = 0; abductPlayer = null; return;
            }
            abductTimer--;
            if (abductTimer % 20 == 0 && abductTimer > 0) abductPlayer.m_213846_(Component.m_237113_("§6السحب خلال " + (abductTimer / 20) + "..."));
            // The player is cleared whether or not the S6 level exists, so a missing level ends
            // the abduction with no retry.
            if (abductTimer == 0) {
                ServerLevel targetLevel = abductPlayer.f_8924_.m_129880_(ModDimensions.ART_MINERS_S6_LEVEL);
                if (targetLevel != null) {
                    abductPlayer.m_213846_(Component.m_237113_("§cجاري الدخول للذاكرة... استعد!"));
                    // Fixed arrival coordinates in S6 with both angles 0; MobEffects.f_216964_ is
                    // then passed to m_21195_.
                    abductPlayer.m_8999_(targetLevel, -191.5, 71.0, 133.5, 0f, 0f);
                    abductPlayer.m_21195_(MobEffects.f_216964_);
                }
                abductPlayer = null;
            }
        }
    }

    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Start event) {
        // Each axis of the explosion position is truncated toward zero. The check does not look at
        // the dimension, so it applies in every level.
        BlockPos pos = new BlockPos((int)event.getExplosion().getPosition().f_82479_, (int)event.getExplosion().getPosition().f_82480_, (int)event.getExplosion().getPosition().f_82481_);
        BlockPos p1 = new BlockPos(158, 63, 404);
        BlockPos p2 = new BlockPos(-124, 83, 590);
        if (pos.m_123331_(p1) < 10000 || pos.m_123331_(p2) < 10000) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onCheckSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // Caps anomaly spawns that go through this event at two per level, counted in the same
        // fixed box used elsewhere.
        if (event.getEntity() instanceof AnomalyEntity && (Object)event.getLevel() instanceof ServerLevel serverLevel) {
            int max = 2;
            if (getDimensionsAnomalies(serverLevel) >= max) event.setSpawnCancelled(true);
        }
    }

    @SubscribeEvent
    public static void onAnimalHit(LivingDamageEvent event) {
        // Tagged animals take no damage from the hit. Instead they give off 20 particles half a
        // block up and are removed.
        if (event.getEntity() instanceof Animal animal && animal.getPersistentData().m_128471_("CursedParanoia")) {
            event.setCanceled(true);
            if (animal.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123755_, animal.m_20185_(), animal.m_20186_() + 0.5, animal.m_20189_(), 20, 0.5, 0.5, 0.5, 0.05);
            }
            animal.m_146870_();
        }
    }

    /**
     * Looks up abadimod:name and passes the criterion name code_trigger. It returns without doing
     * anything if there is no server or no advancement with that id.
     */
    private static void grantAdvancement(ServerPlayer player, String name) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        Advancement adv = server.m_129889_().m_136041_(ResourceLocation.parse("abadimod:" + name));
        if (adv != null) player.m_8960_().m_135988_(adv, "code_trigger");
    }
}
