// Stand-in for Minecraft's FriendlyByteBuf: only the members abadimod calls.
package net.minecraft.network;

import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[16];
    private int writerIndex, readerIndex;

    // Host side: the channel's packet id; a payload would use the same buffer.
    public FriendlyByteBuf writeByte(int value) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (readerIndex == writerIndex) throw new IndexOutOfBoundsException("No byte left to read");
        return bytes[readerIndex++];
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }
}
