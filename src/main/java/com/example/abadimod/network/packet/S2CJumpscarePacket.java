/*
 * The packet carries no bytes, so its buffer constructor and toBytes are empty. handle queues
 * JumpscareOverlay.trigger as work on the client and marks the packet as handled.
 */
package com.example.abadimod.network.packet;

import com.example.abadimod.client.gui.JumpscareOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client, no payload: tells the client to show the jumpscare.
 */
public class S2CJumpscarePacket {
    public S2CJumpscarePacket() {
    }

    public S2CJumpscarePacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(JumpscareOverlay::trigger);
        // The packet counts as handled as soon as the work is queued, and the trigger itself runs
        // later from the queue.
        context.setPacketHandled(true);
    }
}
