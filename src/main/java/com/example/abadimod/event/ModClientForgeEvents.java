/*
 * Advances the jumpscare overlay's timing from the Forge game event bus, once per client tick.
 */
package com.example.abadimod.event;

import com.example.abadimod.client.gui.JumpscareOverlay;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "abadimod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
class ModClientForgeEvents {
    @SubscribeEvent
    public static void clientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires at both START and END of each tick, so without this check the
        // overlay would tick twice as fast.
        if (event.phase == TickEvent.Phase.END) {
            JumpscareOverlay.tick();
        }
    }
}
