// Stand-in for Minecraft's Font: only the members abadimod calls.
package net.minecraft.client.gui;

public class Font {
}
