// Stand-in for Minecraft's ServerChunkCache: keeps the tickets asked for; the stand-in loads no chunks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    private final List<String> tickets = new ArrayList<>();
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) { tickets.add(type.name() + " " + pos + " " + distance); }
    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int distance, T value) { tickets.remove(type.name() + " " + pos + " " + distance); }
    public List<String> tickets() { return tickets; }
}
