// Stand-in for Minecraft's PoseStack: only the members abadimod calls.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
