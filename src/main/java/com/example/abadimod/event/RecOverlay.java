/*
 * Draws a blinking red dot and white "REC" label near the top-right of the screen after the hotbar
 * overlay renders, unless the local player's persistent data has the broadcast_ended flag set.
 */
package com.example.abadimod.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "abadimod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RecOverlay {

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {

        // Post fires once for each overlay, so filtering to the hotbar draws the label once per
        // frame.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        if (player == null) return;


        if (player.getPersistentData().m_128471_("broadcast_ended")) {
            return;
        }


        // The label shows for the first half of each second: 1250 ms leaves 250 and draws, 1750 ms
        // leaves 750 and draws nothing.
        boolean isBlinkTime = (System.currentTimeMillis() % 1000) < 500;

        if (isBlinkTime) {
            GuiGraphics guiGraphics = event.getGuiGraphics();
            int screenWidth = mc.m_91268_().m_85445_();


            guiGraphics.m_280056_(mc.f_91062_, "●", screenWidth - 40, 10, 0xFF0000, true);
            guiGraphics.m_280056_(mc.f_91062_, "REC", screenWidth - 30, 10, 0xFFFFFF, true);
        }
    }
}
