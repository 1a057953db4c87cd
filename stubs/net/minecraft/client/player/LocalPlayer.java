// Stand-in for Minecraft's LocalPlayer: only the members abadimod calls.
package net.minecraft.client.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer serverPlayer;

    // Host side: the client's copy of the single-player server's player; one save, so one persistent data.
    public LocalPlayer(ServerPlayer serverPlayer) {
        super(serverPlayer.m_9236_(), serverPlayer.m_7755_().getString());
        this.serverPlayer = serverPlayer;
    }

    @Override
    public CompoundTag getPersistentData() {
        // Shares the server player's data, where Minecraft's client entity keeps its own.
        return serverPlayer.getPersistentData();
    }
}
