/*
 * Deferred block register under the abadimod namespace, holding one entry, old_computer, built
 * from m_284310_ properties with m_60978_(2.0f). Its RegistryObject resolves only after register
 * has attached the register to the mod event bus, and ModItems builds the old computer's block
 * item from it.
 */
package com.example.abadimod.registry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "abadimod");

    public static final RegistryObject<Block> OLD_COMPUTER = BLOCKS.register("old_computer",
            () -> new OldComputerBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.0f)));

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
