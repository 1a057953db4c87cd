// Stand-in for Minecraft's Tag: a value that CompoundTag and ListTag hold and files store.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte getId();
    void write(DataOutput out) throws IOException;
    Tag copy();

    /** Reads one payload of the given type id, as written by write. */
    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case 8 -> StringTag.m_129297_(in.readUTF());
            case 9 -> ListTag.read(in);
            case 10 -> CompoundTag.read(in);
            default -> NumericTag.read(id, in);
        };
    }
}
