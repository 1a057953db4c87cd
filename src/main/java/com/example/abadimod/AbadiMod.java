/*
 * Entry point of the abadimod mod. The constructor takes the mod event bus and hands it to the
 * item, block, entity and sound deferred registers, registers the dimensions, and adds two
 * listeners. Common setup queues the network channel's registration. The attribute event gives
 * each of the four custom living entity types an attribute set, and the transformed form reuses
 * the anomaly's set.
 */
package com.example.abadimod;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.entity.SpeedDecoyEntity;
import com.example.abadimod.entity.TheyabEntity;
import com.example.abadimod.network.ModMessages;
import com.example.abadimod.registry.ModBlocks;
import com.example.abadimod.registry.ModDimensions;
import com.example.abadimod.registry.ModEntities;
import com.example.abadimod.registry.ModItems;
import com.example.abadimod.registry.ModSounds;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("abadimod")
public class AbadiMod {

    /**
     * Queues every deferred register on the mod bus before the registry events fire.
     */
    public AbadiMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModEntities.register(modEventBus);
        ModSounds.register(modEventBus);
        // Unlike the four registers above, the dimensions get no event bus.
        ModDimensions.register();
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerAttributes);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Registration is queued work rather than run in place, and until that work runs
        // ModMessages has no channel for sendToPlayer to use.
        event.enqueueWork(ModMessages::register);
    }

    /**
     * Every living entity type needs its attributes here, or creating one fails.
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        // Each put pairs a registered type with the m_22265_ result of its createAttributes
        // builder, so a type has to be registered before its get is called here.
        event.put(ModEntities.ANOMALY.get(), AnomalyEntity.createAttributes().m_22265_());
        event.put(ModEntities.SPEED_DECOY.get(), SpeedDecoyEntity.createAttributes().m_22265_());
        // The transformed form shares the anomaly's attributes
        event.put(ModEntities.TRANSFORMED_3BAADI.get(), AnomalyEntity.createAttributes().m_22265_());
        event.put(ModEntities.THEYAB.get(), TheyabEntity.createAttributes().m_22265_());
    }
}
