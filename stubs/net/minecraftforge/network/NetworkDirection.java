// Stand-in for Forge's NetworkDirection: only the members abadimod calls.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_CLIENT
}
