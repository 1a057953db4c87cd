/*
 * Server-side horror events for one dimension, run by two Forge event handlers that return early
 * unless the world data has the mod enabled and the player is in ART_MINERS_S6_LEVEL. Each player
 * tick rolls separate random chances for a chat message, a lightning bolt and primed TNT, then
 * advances the vision trial. Right-clicking a barrel that holds either of two items starts a shop
 * trap: chat lines are sent on a separate thread, then triggerShopTrap runs back on the server
 * thread. Right-clicking a block in the checked tag starts the vision trial, whose step, timer and
 * target yaw are kept in the player's persistent data between ticks.
 */
package com.example.abadimod.event;

import com.example.abadimod.entity.Transformed3BaaDiEntity;
import com.example.abadimod.network.ModMessages;
import com.example.abadimod.network.packet.S2CJumpscarePacket;
import com.example.abadimod.registry.ModDimensions;
import com.example.abadimod.registry.ModEntities;
import com.example.abadimod.registry.ModItems;
import com.example.abadimod.registry.ModSounds;
import com.example.abadimod.world.ModWorldData;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemHandlerHelper;

@Mod.EventBusSubscriber(modid = "abadimod", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class S6HorrorEvents {

    /**
     * Each rare chat message is one of these entries, picked uniformly at random; the index is
     * bounded by the array length, so new entries need no other change.
     */
    private static final String[] SPOOKY_MESSAGES = {
            "§4<شبح> ليه سحبتوا علينا؟",
            "§4<النظام> ما تقدر تنحاش!",
            "§4لا تلتفت وراك... نصيحة."
    };

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in two phases, so acting only at END makes every roll happen once per
        // tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        // Client-side levels are skipped here, which is also what makes the ServerPlayer cast
        // below valid.
        if (event.player.m_9236_().m_5776_()) return;

        Level level = event.player.m_9236_();
        if (level instanceof ServerLevel sl && !ModWorldData.get(sl).isModEnabled()) return;

        ServerPlayer player = (ServerPlayer) event.player;
        if (!level.m_46472_().equals(ModDimensions.ART_MINERS_S6_LEVEL)) return;

        // Each roll is independent: this one is a 1 in 500 chance per player per tick, about once
        // every 25 seconds on average at 20 ticks per second.
        if (level.f_46441_.m_188503_(500) == 0) {
            String msg = SPOOKY_MESSAGES[level.f_46441_.m_188503_(SPOOKY_MESSAGES.length)];
            player.m_213846_(Component.m_237113_(msg));
        }

        if (level.f_46441_.m_188503_(800) == 0) {
            LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
            if (bolt != null) {
                // nextDouble minus 0.5 lies in [-0.5, 0.5), so after scaling by 10 the bolt lands
                // up to 5 blocks away in x and z, at the player's height.
                bolt.m_6027_(
                        player.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 10,
                        player.m_20186_(),
                        player.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 10
                );
                bolt.m_20874_(true);
                level.m_7967_(bolt);
            }
        }

        if (level.f_46441_.m_188503_(1000) == 0) {
            // Distances are compared squared, so 10000 is 100 squared, and both checks must pass:
            // being near either spot blocks the TNT.
            BlockPos p1 = new BlockPos(158, 63, 404);
            BlockPos p2 = new BlockPos(-124, 83, 590);

            // No TNT within 100 blocks of these two spots
            if (player.m_20183_().m_123331_(p1) > 10000 && player.m_20183_().m_123331_(p2) > 10000) {
                PrimedTnt tnt = EntityType.f_20515_.m_20615_(level);
                if (tnt != null) {
                    // The TNT is placed 5 blocks along +x from the player, the 40 set next is its
                    // fuse in ticks (two seconds), and the sound plays at the player's position.
                    tnt.m_6027_(player.m_20185_() + 5, player.m_20186_(), player.m_20189_());
                    tnt.m_32085_(40);
                    level.m_7967_(tnt);
                    level.m_5594_(null, player.m_20183_(), SoundEvents.f_12512_, SoundSource.BLOCKS, 1.0f, 1.0f);
                }
            }
        }

        // The trial check runs on every tick that gets past the guards above, whatever the random
        // rolls did.
        handleVisionTrialTick(player);
    }

    // The trial asks the player to turn left, then right, then around, each before the timer runs out
    private static void handleVisionTrialTick(ServerPlayer player) {
        // A missing step key means no trial is running, and only this key is checked, so any timer
        // or yaw values left behind are not read.
        if (!player.getPersistentData().m_128441_("VisionTrialStep")) return;

        int step = player.getPersistentData().m_128451_("VisionTrialStep");
        int timer = player.getPersistentData().m_128451_("VisionTrialTimer");
        float targetYaw = player.getPersistentData().m_128457_("VisionTargetYaw");

        // The timer counts down once per tick from 30, giving 30 ticks of checks; the tick that
        // finds it at 0 fails the trial, so each step lasts about 1.5 seconds.
        if (timer > 0) {
            player.getPersistentData().m_128405_("VisionTrialTimer", timer - 1);

            float currentYaw = player.m_146908_();

            // The difference is wrapped into the -180..180 range so that turns across the seam
            // count correctly: a target of 170 and a current yaw of -170 give a raw -340, which
            // wraps to 20.
            float diff = Mth.m_14177_(currentYaw - targetYaw);
            boolean success = false;

            // Step 1 needs a turn of more than 60 degrees one way and step 2 more than 60 the
            // other way; a target of 90 and a current yaw of 20 give -70, which passes step 1.
            if (step == 1 && diff < -60) success = true;
            if (step == 2 && diff > 60) success = true;

            // Step 3 accepts a turn in either direction past 150 degrees, so a turn from 0 to 170
            // passes.
            if (step == 3 && Math.abs(diff) > 150) success = true;

            if (success) {

                if (step < 3) {
                    player.getPersistentData().m_128405_("VisionTrialStep", step + 1);
                    player.getPersistentData().m_128405_("VisionTrialTimer", 30);
                    // Storing the current yaw makes each next turn relative to where the last one
                    // ended, not to the facing at the start.
                    player.getPersistentData().m_128350_("VisionTargetYaw", currentYaw);

                    // The cue for the next step is given here; the cue for step 1 was given when
                    // onBlockInteract started the trial.
                    if (step == 1) {
                        player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.WHISPER_RIGHT.get(), SoundSource.PLAYERS, 2.0f, 1.0f);
                        player.m_5661_(Component.m_237113_("§kARCHAIC§r: الْتَفِتْ يَمِينًا!"), true);
                    }
                    else if (step == 2) {
                        player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.WHISPER_BEHIND.get(), SoundSource.PLAYERS, 2.0f, 1.0f);
                        player.m_5661_(Component.m_237113_("\u00a7kARCHAIC\u00a7r: \u0627\u0644\u0652\u062a\u064e\u0641\u0650\u062a\u0652 \u062e\u064e\u0644\u0652\u0641\u064e\u0643\u064e!"), true);
                    }

                } else {
                    // Finishing step 3 removes all three keys, clears the player's effects
                    // (including those applied at the start) and gives the hard drive item.
                    player.getPersistentData().m_128473_("VisionTrialStep");
                    player.getPersistentData().m_128473_("VisionTrialTimer");
                    player.getPersistentData().m_128473_("VisionTargetYaw");
                    player.m_21219_();

                    player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0f, 1.0f);
                    player.m_213846_(Component.m_237113_("\u00a7a\u00a7kSUCCESS\u00a7r: \u0627\u0646\u0652\u062a\u064e\u0647\u064e\u0649\u0670 \u0627\u0644\u0650\u0627\u0628\u0652\u062a\u0650\u0644\u064e\u0627\u0621\u064f... \u062e\u064f\u0630\u0652 \u0630\u0650\u0643\u0652\u0631\u064e\u0627\u0643\u064e. (Trial Ended... Take your memory.)"));
                    ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.CORRUPTED_HARD_DRIVE.get()));
                }
            }

        } else {
            // On timeout only the step key is removed, which is enough to end the trial, and the
            // client is sent a jumpscare packet.
            player.getPersistentData().m_128473_("VisionTrialStep");
            player.m_21219_();
            ModMessages.sendToPlayer(new S2CJumpscarePacket(), player);
            player.m_213846_(Component.m_237113_("\u00a74\u00a7kFAIL\u00a7r: \u0644\u064e\u0645\u0652 \u062a\u064e\u0635\u0652\u0645\u064f\u062f\u0652... \u0627\u0644\u0652\u0647\u064e\u0644\u0627\u0643\u064f \u0628\u064e\u0627\u0646\u064e. (You did not stand... Doom is apparent.)"));
        }
    }

    @SubscribeEvent
    public static void onBlockInteract(PlayerInteractEvent.RightClickBlock event) {
        // The event fires on both sides; only the server continues, and the mod-enabled and
        // dimension checks follow.
        if (event.getLevel().m_5776_()) return;

        Level level = event.getLevel();
        if (level instanceof ServerLevel sl && !ModWorldData.get(sl).isModEnabled()) return;

        BlockPos pos = event.getPos();
        Player player = event.getEntity();

        if (!level.m_46472_().equals(ModDimensions.ART_MINERS_S6_LEVEL)) return;

        BlockState state = level.m_8055_(pos);

        if (state.m_60734_() instanceof BarrelBlock) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof BarrelBlockEntity barrel) {

                // A barrel that has this flag in its persistent data is ignored.
                if (barrel.getPersistentData().m_128471_("TriggeredS6Trap")) return;

                boolean hasGlass = false;
                // Every slot is scanned, stopping at the first stack that matches either of the
                // two items.
                for(int i=0; i<barrel.m_6643_(); i++) {
                    if (barrel.m_8020_(i).m_150930_(Items.f_41904_) || barrel.m_8020_(i).m_150930_(Items.f_42027_)) {
                        hasGlass = true; break;
                    }
                }

                if (hasGlass) {
                    ModWorldData worldData = ModWorldData.get((ServerLevel) level);
                    // The world-wide flag is set before the delayed thread starts, so later
                    // clicks, during or after the delay, return here for as long as the flag stays
                    // set.
                    if (worldData.isShopTrapTriggered()) return;
                    worldData.setShopTrapTriggered(true);

                    if (player instanceof ServerPlayer sp) {
                        // Delayed chat lines, then the trap runs back on the server thread
                        new Thread(() -> {
                            try {
                                sp.m_213846_(Component.m_237113_("§4<شبح> من هناك؟"));
                                Thread.sleep(2000L);
                                sp.m_213846_(Component.m_237113_("§4<شبح> أها.. الحرامي رجع."));
                                Thread.sleep(2000L);
                                sp.m_213846_(Component.m_237113_("§4<شبح> أخذت الدايموند حقنا وبدلته بهالقزاز؟"));
                                Thread.sleep(2000L);
                                sp.m_213846_(Component.m_237113_("§4<شبح> والله الحين بتصير جزء من الكوليكشن حقي!"));

                                // The trap is handed to the server's executor, so it runs on the
                                // server thread about six seconds after the click. It uses the
                                // player's level and position at that moment, while pos is still
                                // the clicked barrel.
                                MinecraftServer server = sp.m_20194_();
                                if (server != null) {
                                    server.execute(() -> triggerShopTrap(sp.m_284548_(), pos, sp));
                                }
                            } catch (Exception e) {}
                        }).start();
                    }
                }
            }
        }

        // The pattern match excludes non-server players; the trial starts only while
        // isDreamCDGiven is false and no trial is already running.
        if (state.m_204336_(BlockTags.f_13038_) && player instanceof ServerPlayer sp) {
            ModWorldData worldData = ModWorldData.get(sp.m_284548_());
            if (worldData.isDreamCDGiven()) return;

            if (sp.getPersistentData().m_128441_("VisionTrialStep")) return;

            // Cancelling the event stops the block's normal right-click behaviour.
            event.setCanceled(true);

            // Both effects last 200 ticks (ten seconds), the second at amplifier 255, and both
            // have the ambient and visible flags off.
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0, false, false));
            sp.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 255, false, false));

            // Setting step 1, a 30-tick timer and the current yaw hands the trial over to
            // handleVisionTrialTick from the next tick on.
            sp.getPersistentData().m_128405_("VisionTrialStep", 1);
            sp.getPersistentData().m_128405_("VisionTrialTimer", 30);
            sp.getPersistentData().m_128350_("VisionTargetYaw", sp.m_146908_());

            sp.m_9236_().m_5594_(null, sp.m_20183_(), ModSounds.WHISPER_LEFT.get(), SoundSource.PLAYERS, 2.0f, 1.0f);
            sp.m_5661_(Component.m_237113_("§kARCHAIC§r: الْتَفِتْ يَسَارًا!"), true);
        }
    }

    private static void triggerShopTrap(Level level, BlockPos pos, ServerPlayer player) {
        BlockPos pPos = player.m_20183_();

        boolean doorFound = false;
        // The box spans 7 by 4 by 7 blocks around the player, from one block below to two above.
        // Every door block in it is replaced with the same block using flag 3, so clients and
        // neighbours update.
        for (BlockPos dPos : BlockPos.m_121940_(pPos.m_7918_(-3, -1, -3), pPos.m_7918_(3, 2, 3))) {
            BlockState dState = level.m_8055_(dPos);
            if (dState.m_60734_() instanceof DoorBlock) {
                level.m_7731_(dPos, Blocks.f_50080_.m_49966_(), 3);
                doorFound = true;
            }
        }

        // No door nearby: wall the player in instead
        if (!doorFound) {
            // Three x by three z columns minus the centre give 8 columns of 3 blocks each, 24
            // placements from the player's feet up, leaving the player's own column open.
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    for (int y = 0; y <= 2; y++) {
                        if (x == 0 && z == 0) continue;
                        BlockPos wallPos = pPos.m_7918_(x, y, z);
                        level.m_7731_(wallPos, Blocks.f_50080_.m_49966_(), 3);
                    }
                }
            }
        }

        // An 11-block cube centred on the barrel is searched, and any block matching one of the
        // three listed blocks or the tag is replaced.
        for (BlockPos gPos : BlockPos.m_121940_(pos.m_7918_(-5, -5, -5), pos.m_7918_(5, 5, 5))) {
            BlockState gState = level.m_8055_(gPos);
            if (gState.m_60713_(Blocks.f_50058_) || gState.m_60713_(Blocks.f_50185_) ||
                    gState.m_60713_(Blocks.f_152498_) || gState.m_204336_(BlockTags.f_13049_)) {
                level.m_7731_(gPos, Blocks.f_50016_.m_49966_(), 3);
            }
        }

        level.m_5594_(null, pos, SoundEvents.f_11983_, SoundSource.BLOCKS, 4.0f, 0.5f);

        // The entity spawns three blocks above the player and is added only if creation returned
        // one.
        Transformed3BaaDiEntity boss = ModEntities.TRANSFORMED_3BAADI.get().m_20615_(level);
        if (boss != null) {
            boss.m_6034_(player.m_20185_(), player.m_20186_() + 3, player.m_20189_());
            level.m_7967_(boss);
        }

        // The trap gives the same item as finishing the vision trial.
        ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.CORRUPTED_HARD_DRIVE.get()));
        grantAdvancement(player, "dahyat_alhabr");
    }

    /**
     * The id is built as abadimod:<name> and the criterion code_trigger is awarded; if there is no
     * server or the advancement is unknown, this does nothing.
     */
    private static void grantAdvancement(ServerPlayer player, String name) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        Advancement advancement = server.m_129889_().m_136041_(ResourceLocation.parse("abadimod:" + name));
        if (advancement != null) player.m_8960_().m_135988_(advancement, "code_trigger");
    }
}
