/*
 * Draws a short full-screen scare driven by one static countdown shared by all instances.
 * trigger() arms it, tick() counts it down, and render() draws only while the countdown is above
 * zero. Each frame darkens the screen, lays down a faint jittered static layer, then draws a
 * shaking jumpscare image that grows as the countdown runs out.
 */
package com.example.abadimod.client.gui;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class JumpscareOverlay implements IGuiOverlay {
    private static final ResourceLocation JUMPSCARE_TEXTURE = ResourceLocation.parse("abadimod:textures/gui/jumpscare.png");
    private static final ResourceLocation STATIC_TEXTURE = ResourceLocation.parse("abadimod:textures/gui/static_overlay.png");

    /**
     * -1 means the scare has never been triggered; render treats it the same as 0. Calling trigger
     * while a scare is running restarts it at 15.
     */
    private static int timer = -1;
    private static final int MAX_TICKS = 15;
    private static final Random RANDOM = new Random();

    public static void trigger() {
        timer = MAX_TICKS;
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        if (timer <= 0) return;
        if (Minecraft.m_91087_().m_91104_()) return;

        guiGraphics.m_280509_(0, 0, screenWidth, screenHeight, 0xAA000000);

        // progress runs from 0 at timer 15 to 14/15 at timer 1, so scale grows from 0.8 to about
        // 1.17 of the screen size.
        float progress = (float)(MAX_TICKS - timer) / MAX_TICKS;
        float scale = 0.8f + progress * 0.4f;

        // The offsets and alpha are re-rolled on every render call, not on every tick, so the
        // shake follows the frame rate.
        int offsetX = RANDOM.nextInt(41) - 20;
        int offsetY = RANDOM.nextInt(41) - 20;
        float alpha = 0.5f + RANDOM.nextFloat() * 0.5f;

        int staticOffsetX = RANDOM.nextInt(21) - 10;
        int staticOffsetY = RANDOM.nextInt(21) - 10;

        guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, 0.3f);
        guiGraphics.m_280163_(STATIC_TEXTURE, staticOffsetX, staticOffsetY, 0, 0, screenWidth, screenHeight, screenWidth, screenHeight);

        int imgWidth = (int)(screenWidth * scale);
        int imgHeight = (int)(screenHeight * scale);
        // On a 1920-wide screen at scale 0.8, imgWidth is 1536, so x is 192 plus the shake offset.
        int x = (screenWidth - imgWidth) / 2 + offsetX;
        int y = (screenHeight - imgHeight) / 2 + offsetY;

        guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, alpha);
        guiGraphics.m_280163_(JUMPSCARE_TEXTURE, x, y, 0, 0, imgWidth, imgHeight, imgWidth, imgHeight);

        // The colour is reset to opaque white so that anything drawn after this overlay does not
        // inherit the last alpha.
        guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
    }

    public static void tick() {
        if (timer > 0) {
            timer--;
        }
    }
}
