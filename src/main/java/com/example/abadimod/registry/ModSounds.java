/*
 * Declares the mod's sound events in a deferred register. Every field goes through the helper,
 * which uses the name as the registry path and prefixes abadimod and a colon to build the event
 * id. The register method attaches the whole set to the event bus; after that, each field's get
 * yields the sound that items, blocks and entities play.
 */
package com.example.abadimod.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * Must stay above every field below, since static fields initialise in text order and each one
     * calls the helper that uses this register.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "abadimod");

    public static final RegistryObject<SoundEvent> CREEPY_SOUND = registerSoundEvent("creepy_sound");
    public static final RegistryObject<SoundEvent> CAMERA_SOUND = registerSoundEvent("camera_sound");
    public static final RegistryObject<SoundEvent> BELL_SOUND = registerSoundEvent("bell_sound");
    public static final RegistryObject<SoundEvent> ANOMALY_TRANSFORM = registerSoundEvent("anomaly_transform");
    public static final RegistryObject<SoundEvent> WHISPER = registerSoundEvent("whisper");
    public static final RegistryObject<SoundEvent> HEARTBEAT = registerSoundEvent("heartbeat");
    public static final RegistryObject<SoundEvent> DISTANT_JUMPSCARE = registerSoundEvent("distant_jumpscare");
    public static final RegistryObject<SoundEvent> ANOMALY_SCREAM = registerSoundEvent("anomaly_scream");
    public static final RegistryObject<SoundEvent> THEYAB_START = registerSoundEvent("theyab_start");
    public static final RegistryObject<SoundEvent> THEYAB_TELEPORT = registerSoundEvent("theyab_teleport");
    public static final RegistryObject<SoundEvent> THEYAB_50_HP = registerSoundEvent("theyab_50_hp");
    public static final RegistryObject<SoundEvent> THEYAB_DEATH = registerSoundEvent("theyab_death");
    public static final RegistryObject<SoundEvent> THEYAB_REPLY_DEATH = registerSoundEvent("theyab_reply_death");
    public static final RegistryObject<SoundEvent> THEYAB_ATTACK = registerSoundEvent("theyab_attack");
    public static final RegistryObject<SoundEvent> THEYAB_BLOCK = registerSoundEvent("theyab_block");

    /**
     * The five speed dialog events differ only by the trailing number in their ids.
     */
    public static final RegistryObject<SoundEvent> SPEED_DIALOG_1 = registerSoundEvent("speed_dialog_1");
    public static final RegistryObject<SoundEvent> SPEED_DIALOG_2 = registerSoundEvent("speed_dialog_2");
    public static final RegistryObject<SoundEvent> SPEED_DIALOG_3 = registerSoundEvent("speed_dialog_3");
    public static final RegistryObject<SoundEvent> SPEED_DIALOG_4 = registerSoundEvent("speed_dialog_4");
    public static final RegistryObject<SoundEvent> SPEED_DIALOG_5 = registerSoundEvent("speed_dialog_5");

    /**
     * Field names begin with TBAADI because a Java identifier cannot start with a digit, while the
     * ids keep the leading 3.
     */
    public static final RegistryObject<SoundEvent> TBAADI_END_DIALOG_1 = registerSoundEvent("3baadi_end_dialog_1");
    public static final RegistryObject<SoundEvent> TBAADI_END_DIALOG_2 = registerSoundEvent("3baadi_end_dialog_2");
    public static final RegistryObject<SoundEvent> TBAADI_END_DIALOG_3 = registerSoundEvent("3baadi_end_dialog_3");
    public static final RegistryObject<SoundEvent> TBAADI_END_DIALOG_4 = registerSoundEvent("3baadi_end_dialog_4");
    public static final RegistryObject<SoundEvent> TBAADI_END_DIALOG_5 = registerSoundEvent("3baadi_end_dialog_5");

    /**
     * Left, right and behind are separate events, each with its own id.
     */
    public static final RegistryObject<SoundEvent> WHISPER_LEFT = registerSoundEvent("whisper_left");
    public static final RegistryObject<SoundEvent> WHISPER_RIGHT = registerSoundEvent("whisper_right");
    public static final RegistryObject<SoundEvent> WHISPER_BEHIND = registerSoundEvent("whisper_behind");

    /**
     * The one name becomes both the registry path and, with the namespace, the event id; for
     * example, bell_sound becomes abadimod:bell_sound. A name with characters not allowed in a
     * resource path would be rejected.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(ResourceLocation.parse("abadimod:" + name)));
    }

    /**
     * Must run before the registry events fire; without it none of the fields above resolve.
     */
    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
