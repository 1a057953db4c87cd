/*
 * Deferred item register under the abadimod namespace with four entries: a plain corrupted hard
 * drive, the camera, the cursed play button, and a block item for OLD_COMPUTER. Each supplier runs
 * only when the register fires on the mod bus, not when the class loads.
 */
package com.example.abadimod.registry;

import com.example.abadimod.item.CameraItem;
import com.example.abadimod.item.CursedPlayButtonItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "abadimod");

    public static final RegistryObject<Item> CORRUPTED_HARD_DRIVE = ITEMS.register("corrupted_hard_drive",
            () -> new Item(new Item.Properties()));

    // One to a stack; the durability is the battery, one shot per point
    public static final RegistryObject<Item> CAMERA = ITEMS.register("camera",
            () -> new CameraItem(new Item.Properties().m_41487_(1).m_41503_(64)));

    public static final RegistryObject<Item> CURSED_PLAY_BUTTON = ITEMS.register("cursed_play_button",
            () -> new CursedPlayButtonItem(new Item.Properties()));

    /**
     * ModBlocks.OLD_COMPUTER.get() is called inside the supplier, so it needs the block to be
     * registered by the time the item register fires.
     */
    public static final RegistryObject<Item> OLD_COMPUTER = ITEMS.register("old_computer",
            () -> new BlockItem(ModBlocks.OLD_COMPUTER.get(), new Item.Properties()));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
