/*
 * Debug helper that gets the given level's ModWorldData and prints one line to standard output.
 * The line holds the dimension id read through m_46472_().m_135782_(), followed by nine flag=value
 * pairs in a fixed order.
 */
package com.example.abadimod.util;

import com.example.abadimod.world.ModWorldData;

import net.minecraft.server.level.ServerLevel;

public class WorldDataExtractor {

    /**
     * Logs the level's dimension and every flag of its world data on one line.
     */
    public static void extractWorldData(ServerLevel level) {
        ModWorldData data = ModWorldData.get(level);
        System.out.println("World data for " + level.m_46472_().m_135782_()
                + ": modEnabled=" + data.isModEnabled()
                + " theyabSpawned=" + data.isTheyabSpawned()
                + " speedSpawned=" + data.isSpeedSpawned()
                + " ghostSpawned=" + data.isGhostSpawned()
                + " casinoCDSpawned=" + data.isCasinoCDSpawned()
                + " ghostCDSpawned=" + data.isGhostCDSpawned()
                + " dreamCDGiven=" + data.isDreamCDGiven()
                + " shopTrapTriggered=" + data.isShopTrapTriggered()
                + " bedTrapTriggered=" + data.isBedTrapTriggered());
    }
}
