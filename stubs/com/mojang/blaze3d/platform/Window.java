// Stand-in for Minecraft's Window: only the members abadimod calls.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * Fixed until set by the host, unlike Minecraft, which derives it from the window size and gui
     * scale.
     */
    private volatile int width = 427, height = 240;

    public int m_85445_() {
        return width;
    }

    // Host side: the gui-scaled height, and setting the gui-scaled size.
    public int getGuiScaledHeight() {
        return height;
    }

    public void setGuiScaledSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
