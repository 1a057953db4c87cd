/*
 * Registers client-only visuals on the mod event bus: a jumpscare overlay drawn above every other
 * GUI overlay, and a renderer factory for each of four entity types. Forge calls each annotated
 * static method when it posts the matching registration event, and the class keeps no state.
 */
package com.example.abadimod.event;

import com.example.abadimod.client.AnomalyRenderer;
import com.example.abadimod.client.SpeedDecoyRenderer;
import com.example.abadimod.client.gui.JumpscareOverlay;
import com.example.abadimod.client.renderer.TheyabRenderer;
import com.example.abadimod.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "abadimod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModClientEvents {
    @SubscribeEvent
    public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("jumpscare_overlay", new JumpscareOverlay());
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each constructor reference acts as a factory, which Forge calls with a renderer context
        // to build that entity type's renderer.
        event.registerEntityRenderer(ModEntities.ANOMALY.get(), AnomalyRenderer::new);
        event.registerEntityRenderer(ModEntities.SPEED_DECOY.get(), SpeedDecoyRenderer::new);
        // Transformed form reuses AnomalyRenderer and its textures
        event.registerEntityRenderer(ModEntities.TRANSFORMED_3BAADI.get(), AnomalyRenderer::new);
        // THEYAB entity renderer
        event.registerEntityRenderer(ModEntities.THEYAB.get(), TheyabRenderer::new);
    }
}
