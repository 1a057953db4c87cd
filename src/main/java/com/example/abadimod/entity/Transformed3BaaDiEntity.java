package com.example.abadimod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * An anomaly that is born transformed, in phase 3; it is drawn by AnomalyRenderer.
 */
public class Transformed3BaaDiEntity extends AnomalyEntity {
    public Transformed3BaaDiEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // Set after super, so anything the anomaly's constructor sets is overwritten; EntityTest
        // checks both right after creation.
        this.setTransformed(true);
        this.setPhase(3);
    }
}
