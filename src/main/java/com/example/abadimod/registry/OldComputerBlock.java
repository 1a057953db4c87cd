package com.example.abadimod.registry;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.event.ModEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

public class OldComputerBlock extends HorizontalDirectionalBlock {
    /**
     * This property must be added in the state definition below before the constructor or
     * placement can set it.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public OldComputerBlock(Properties properties) {
        super(properties.m_60955_()); // No occlusion
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Without this the states have no facing, and setting FACING in the constructor would
        // throw.
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The placer's horizontal facing reversed, so the block's front faces the placer.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Client calls and non-server players skip to the side-dependent result at the end.
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            if (level.m_46472_().equals(ModDimensions.ART_MINERS_S6_LEVEL)) {
                // Counts across every slot, including drives split over several stacks, before
                // removing any, so nothing is taken unless five are present.
                int driveCount = 0;
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);
                    if (stack.m_150930_(ModItems.CORRUPTED_HARD_DRIVE.get())) {
                        driveCount += stack.m_41613_();
                    }
                }

                if (driveCount >= 5) {
                    // Takes exactly five, front to back across slots; for example, stacks of 3
                    // then 4 lose 3 and then 2, leaving 2 in the second.
                    int remainingToRemove = 5;
                    for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                        ItemStack stack = player.m_150109_().m_8020_(i);
                        if (stack.m_150930_(ModItems.CORRUPTED_HARD_DRIVE.get())) {
                            int toRemove = Math.min(remainingToRemove, stack.m_41613_());
                            stack.m_41774_(toRemove);
                            remainingToRemove -= toRemove;
                            if (remainingToRemove <= 0) break;
                        }
                    }

                    level.m_5594_(null, pos, SoundEvents.f_12287_, SoundSource.BLOCKS, 2.0F, 1.0F);
                    
                    // The overworld is fetched from the server even though the player stands in
                    // the custom dimension.
                    ServerLevel overworld = serverPlayer.f_8924_.m_129880_(Level.f_46428_);
                    
                    if (overworld != null) {
                        double px = 0.5; 
                        double py = 200.0; 
                        double pz = 0.5;

                        // Force load the area to prevent falling through void
                        overworld.m_7726_().m_8387_(TicketType.f_9445_, new ChunkPos(0, 0), 2, new ChunkPos(0, 0));

                        // Build a 15x15 platform at 0, 200, 0
                        System.out.println("BUILDING MASSIVE SKY ARENA AT 0, 200, 0...");
                        // The region ticket at distance 2 around chunk 0,0 is added before any
                        // block is set, so those chunks are loaded for the writes and the arrival.
                        // ox and oz each run from -7 to 7, fifteen values, so the platform spans x
                        // and z -7 to 7. Row 199 is the floor, and the two rows above are cleared
                        // so a player fits standing on it.
                        for(int ox = -7; ox <= 7; ox++) {
                            for(int oz = -7; oz <= 7; oz++) {
                                // Floor
                                overworld.m_46597_(new BlockPos(ox, 199, oz), Blocks.f_50723_.m_49966_());
                                // Clear air space
                                overworld.m_46597_(new BlockPos(ox, 200, oz), Blocks.f_50016_.m_49966_());
                                // Clear air space
                                overworld.m_46597_(new BlockPos(ox, 201, oz), Blocks.f_50016_.m_49966_());
                            }
                        }
                        
                        // The target 0.5, 200, 0.5 is the middle of block 0,200,0, just above the
                        // floor row; yaw and pitch are zeroed.
                        serverPlayer.m_8999_(overworld, px, py, pz, 0, 0);
                        
                        // KEEP PLAYER FOR 10 SECONDS (200 ticks)
                        serverPlayer.m_20242_(true);
                        // 200 ticks is the ten seconds named above; anything that counts this
                        // timer down has to read the same key.
                        serverPlayer.getPersistentData().m_128405_("ReturnSequenceTimer", 200);
                        // Both effects last 200 ticks to match the timer, with the ambient and
                        // visible flags off; the first has amplifier 255.
                        serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 255, false, false)); 
                        serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 4, false, false));
                    }
                    
                    // Success is returned even if the overworld lookup gave null, after the drives
                    // were already spent.
                    return InteractionResult.SUCCESS;
                } else {
                    if (player instanceof ServerPlayer sp) {
                        // The four lines go out on a separate thread that sleeps 1.5 seconds
                        // between them, 4.5 seconds in all; true sends each to the action bar.
                        new Thread(() -> {
                            try {
                                sp.m_5661_(Component.m_237113_("§4جاري البحث عن الذكريات المعطوبة..."), true);
                                Thread.sleep(1500);
                                sp.m_5661_(Component.m_237113_("§4خطأ: فيه قطع ناقصة بالذاكرة."), true);
                                Thread.sleep(1500);
                                sp.m_5661_(Component.m_237113_("§4روح المضيف لسه محبوسة."), true);
                                Thread.sleep(1500);
                                sp.m_5661_(Component.m_237113_("§4السيستم طافي: نحتاج 5 ذكريات ملعونة يا بطل."), true);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }).start();
                    }
                    // Fail is returned at once, before the thread's lines have finished.
                    return InteractionResult.FAIL;
                }
            }

            // Reached only outside the custom dimension, since both branches above return.
            if (level.m_46472_().equals(Level.f_46428_)) {
                // A float in [0,1) below 0.4 gives a 40 percent chance of the abduction path.
                if (level.f_46441_.m_188501_() < 0.4f) {
                    ModEvents.startAbduction(serverPlayer);
                    level.m_5594_(null, pos, SoundEvents.f_11738_, SoundSource.BLOCKS, 2.0F, 0.5F);
                } else {
                    serverPlayer.m_5661_(Component.m_237113_("§4فشل السفر عبر الأبعاد... هناك شيء قد وصل!"), true);
                    // Both effects last 200 ticks with the ambient and visible flags off.
                    serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 0, false, false));
                    serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0, false, false));
                    level.m_5594_(null, pos, ModSounds.CREEPY_SOUND.get(), SoundSource.BLOCKS, 1.0f, 0.5f);
                    
                    // The cast holds because the client side was excluded at the top.
                    ServerLevel serverLevel = (ServerLevel) level;
                    // Searches five blocks out on x and z from the computer.
                    BlockPos spawnPos = findSpawnPosNear(serverLevel, pos, 5);
                    
                    if (spawnPos != null) {
                        AnomalyEntity anomaly = ModEntities.ANOMALY.get().m_20615_(serverLevel);
                        if (anomaly != null) {
                            // Adds 0.5 on x and z to centre the entity on the chosen block.
                            anomaly.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
                            serverLevel.m_7967_(anomaly);
                        }
                    }
                }
            }
        }
        
        return InteractionResult.m_19078_(level.m_5776_());
    }

    /**
     * Makes up to 20 tries, each picking one of the four diagonal columns at plus or minus radius
     * on x and z. Each try scans y offsets -3 to 3 upward for an air cell with air above, over a
     * block that passes the level-and-position state check. For center 100,64,-20 and radius 5,
     * the columns are x 95 or 105 and z -25 or -15, for y 61 to 67. With only four columns, extra
     * tries redraw among them; if none fits, the cell above the center is returned, so the result
     * is never null.
     */
    private BlockPos findSpawnPosNear(ServerLevel level, BlockPos center, int radius) {
        for (int i = 0; i < 20; i++) {
            int dx = level.f_46441_.m_188499_() ? radius : -radius;
            int dz = level.f_46441_.m_188499_() ? radius : -radius;
            
            BlockPos checkPos = center.m_7918_(dx, 0, dz);
            
            for (int yOffset = -3; yOffset <= 3; yOffset++) {
                BlockPos floorPos = checkPos.m_6630_(yOffset);
                if (level.m_8055_(floorPos).m_60795_() && 
                    level.m_8055_(floorPos.m_7494_()).m_60795_() && 
                    level.m_8055_(floorPos.m_7495_()).m_60804_(level, floorPos.m_7495_())) {
                    return floorPos;
                }
            }
        }
        
        return center.m_7494_();
    }
}
