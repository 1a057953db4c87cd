// Stand-in for Minecraft's numeric tags: byte, int, long, float and double in one class.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public record NumericTag(byte getId, Number value) implements Tag {
    public void write(DataOutput out) throws IOException {
        switch (getId) {
            case 1 -> out.writeByte(value.byteValue());
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            case 5 -> out.writeFloat(value.floatValue());
            // Every other id, even short's 2, is written as a double; Minecraft writes shorts as
            // shorts.
            default -> out.writeDouble(value.doubleValue());
        }
    }
    public Tag copy() { return this; }
    static NumericTag read(byte id, DataInput in) throws IOException {
        return new NumericTag(id, switch (id) {
            case 1 -> in.readByte();
            case 3 -> in.readInt();
            case 4 -> in.readLong();
            case 5 -> in.readFloat();
            default -> in.readDouble();
        });
    }
}
