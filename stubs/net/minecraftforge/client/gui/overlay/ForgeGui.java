// Stand-in for Forge's ForgeGui: only the members abadimod calls.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
