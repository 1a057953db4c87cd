// Stand-in for Minecraft's GuiGraphics: only the members abadimod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final List<String> lines = new ArrayList<>();

    // fill
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        lines.add(String.format("fill %d %d %d %d 0x%X", x1, y1, x2, y2, color));
    }

    // setColor
    public void m_280246_(float red, float green, float blue, float alpha) {
        lines.add("setColor " + red + " " + green + " " + blue + " " + alpha);
    }

    // blit
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // u, v, the texture size and, in drawString, shadow are left out of the line.
        lines.add("blit " + texture + " " + x + " " + y + " " + width + " " + height);
    }

    // drawString
    public void m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        lines.add(String.format("drawString \"%s\" %d %d 0x%X", text, x, y, color));
    }

    // Host side: the draw calls so far, one line each.
    public List<String> lines() {
        return lines;
    }
}
