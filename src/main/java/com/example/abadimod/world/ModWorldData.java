/*
 * Keeps one set of per-world flags and an altar progress tag that survive saves, as a SavedData
 * subclass. Callers reach the shared instance through get, which hands load and the no-argument
 * constructor to m_164861_ under one fixed name. Each boolean setter changes its field and then
 * calls m_77762_. m_7176_ writes every field under a string key, and load reads the same keys back
 * into a fresh instance.
 */
package com.example.abadimod.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class ModWorldData extends SavedData {

    /**
     * All flags except modEnabled start false, so a new instance has every spawn, gift and trap
     * flag unset.
     */
    private boolean theyabSpawned = false;
    private boolean speedSpawned = false;
    private boolean ghostSpawned = false;
    private boolean casinoCDSpawned = false;
    private boolean ghostCDSpawned = false;
    private boolean dreamCDGiven = false;
    private boolean shopTrapTriggered = false;
    private boolean bedTrapTriggered = false;
    private boolean modEnabled = true;
    /**
     * Holds the altar progress as a raw tag, written and read back as a whole under
     * "AltarProgress".
     */
    private CompoundTag altarOfferingProgress = new CompoundTag();

    public boolean isModEnabled() { return modEnabled; }
    /**
     * Every setter follows this pattern, calling m_77762_ even when the value does not change.
     */
    public void setModEnabled(boolean value) { modEnabled = value; m_77762_(); }

    public boolean isTheyabSpawned() { return theyabSpawned; }
    public void setTheyabSpawned(boolean value) { theyabSpawned = value; m_77762_(); }

    public boolean isSpeedSpawned() { return speedSpawned; }
    public void setSpeedSpawned(boolean value) { speedSpawned = value; m_77762_(); }

    public boolean isGhostSpawned() { return ghostSpawned; }
    public void setGhostSpawned(boolean value) { ghostSpawned = value; m_77762_(); }

    public boolean isCasinoCDSpawned() { return casinoCDSpawned; }
    public void setCasinoCDSpawned(boolean value) { casinoCDSpawned = value; m_77762_(); }

    public boolean isGhostCDSpawned() { return ghostCDSpawned; }
    public void setGhostCDSpawned(boolean value) { ghostCDSpawned = value; m_77762_(); }

    public boolean isDreamCDGiven() { return dreamCDGiven; }
    public void setDreamCDGiven(boolean value) { dreamCDGiven = value; m_77762_(); }

    public boolean isShopTrapTriggered() { return shopTrapTriggered; }
    public void setShopTrapTriggered(boolean value) { shopTrapTriggered = value; m_77762_(); }

    public boolean isBedTrapTriggered() { return bedTrapTriggered; }
    public void setBedTrapTriggered(boolean value) { bedTrapTriggered = value; m_77762_(); }

    /**
     * Returns the field itself rather than a copy, so callers that edit it change this object's
     * state without any call to m_77762_.
     */
    public CompoundTag getAltarOfferingProgress() { return altarOfferingProgress; }

    /**
     * Each key read here must match the key written in m_7176_; renaming one side alone stops that
     * flag from being read back.
     */
    public static ModWorldData load(CompoundTag tag) {
        ModWorldData data = new ModWorldData();
        data.theyabSpawned = tag.m_128471_("TheyabSpawnedOnce");
        data.speedSpawned = tag.m_128471_("SpeedSpawnedOnce");
        data.ghostSpawned = tag.m_128471_("GhostSpawnedOnce");
        data.casinoCDSpawned = tag.m_128471_("CasinoCDSpawned");
        data.ghostCDSpawned = tag.m_128471_("GhostCDSpawned");
        data.dreamCDGiven = tag.m_128471_("DreamCDGiven");
        data.shopTrapTriggered = tag.m_128471_("ShopTrapTriggered");
        data.bedTrapTriggered = tag.m_128471_("BedTrapTriggered");
        // Missing key means the mod stays enabled
        data.modEnabled = !tag.m_128441_("ModEnabled") || tag.m_128471_("ModEnabled");
        // Without this key the instance keeps its new empty tag, so callers never get null here.
        if (tag.m_128441_("AltarProgress")) {
            data.altarOfferingProgress = tag.m_128469_("AltarProgress");
        }
        return data;
    }

    /**
     * Writes the same nine boolean keys and the altar tag that load reads, then returns the tag it
     * was given.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("TheyabSpawnedOnce", theyabSpawned);
        tag.m_128379_("SpeedSpawnedOnce", speedSpawned);
        tag.m_128379_("GhostSpawnedOnce", ghostSpawned);
        tag.m_128379_("CasinoCDSpawned", casinoCDSpawned);
        tag.m_128379_("GhostCDSpawned", ghostCDSpawned);
        tag.m_128379_("DreamCDGiven", dreamCDGiven);
        tag.m_128379_("ShopTrapTriggered", shopTrapTriggered);
        tag.m_128379_("BedTrapTriggered", bedTrapTriggered);
        tag.m_128379_("ModEnabled", modEnabled);
        tag.m_128365_("AltarProgress", altarOfferingProgress);
        return tag;
    }

    /**
     * Uses the fixed name "abadimod_world_data", which must stay the same for earlier saves to
     * load.
     */
    public static ModWorldData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                ModWorldData::load,
                ModWorldData::new,
                "abadimod_world_data"
        );
    }
}
