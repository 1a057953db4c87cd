// Stand-in for Minecraft's TicketType: a kind of chunk ticket.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;

public record TicketType<T>(String name) {
    public static final TicketType<ChunkPos> f_9445_ = new TicketType<>("f_9445_");
}
