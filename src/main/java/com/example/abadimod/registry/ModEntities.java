/*
 * Declares four monster-category entity types in a deferred register for the abadimod namespace,
 * each with its own id and constructor reference. The builder suppliers run only when Forge fires
 * the registry event. So register must be called with the mod event bus during setup, and a
 * field's get gives its type only after that.
 */
package com.example.abadimod.registry;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.entity.SpeedDecoyEntity;
import com.example.abadimod.entity.TheyabEntity;
import com.example.abadimod.entity.Transformed3BaaDiEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "abadimod");

    /**
     * The string given to the final build call repeats the register id.
     */
    public static final RegistryObject<EntityType<AnomalyEntity>> ANOMALY = ENTITY_TYPES.register("anomaly",
            () -> EntityType.Builder.m_20704_(AnomalyEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20712_("anomaly"));

    /**
     * All four types are 0.6 wide; this one is 1.8 tall, the others 1.95.
     */
    public static final RegistryObject<EntityType<SpeedDecoyEntity>> SPEED_DECOY = ENTITY_TYPES.register("speed_decoy",
            () -> EntityType.Builder.m_20704_(SpeedDecoyEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f)
                    .m_20712_("speed_decoy"));

    public static final RegistryObject<EntityType<Transformed3BaaDiEntity>> TRANSFORMED_3BAADI = ENTITY_TYPES.register("transformed_3baadi",
            () -> EntityType.Builder.m_20704_(Transformed3BaaDiEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20712_("transformed_3baadi"));

    public static final RegistryObject<EntityType<TheyabEntity>> THEYAB = ENTITY_TYPES.register("theyab",
            () -> EntityType.Builder.m_20704_(TheyabEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20712_("theyab"));

    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
