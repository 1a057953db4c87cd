// Stand-in for Minecraft's ListTag: a list of tags.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public byte getId() { return 9; }
    /**
     * Writes a type byte for each element; Minecraft writes one element type before the count.
     */
    public void write(DataOutput out) throws IOException {
        out.writeInt(size());
        for (Tag t : this) { out.writeByte(t.getId()); t.write(out); }
    }
    public Tag copy() { ListTag l = new ListTag(); for (Tag t : this) l.add(t.copy()); return l; }
    static ListTag read(DataInput in) throws IOException {
        ListTag l = new ListTag();
        for (int n = in.readInt(); n > 0; n--) l.add(Tag.read(in.readByte(), in));
        return l;
    }
}
