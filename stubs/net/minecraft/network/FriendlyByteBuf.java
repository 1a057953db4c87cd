// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer, with only what the channel uses.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private int readerIndex;

    public FriendlyByteBuf writeByte(int value) { out.write(value); return this; }
    public byte readByte() { return out.toByteArray()[readerIndex++]; }
}
