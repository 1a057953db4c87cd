/*
 * Holds the mod's one network channel, abadimod:messages, which register creates with protocol
 * version "1.0" and with predicates that accept any version on both sides. Message id 0 is the
 * jumpscare packet: it goes server to client, is decoded by its buffer constructor and is handled
 * on the main thread. sendToPlayer routes any message to one given player.
 */
package com.example.abadimod.network;

import com.example.abadimod.network.packet.S2CJumpscarePacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModMessages {
    private static SimpleChannel INSTANCE;

    /**
     * Runs once in common setup; sendToPlayer before then has no channel.
     */
    public static void register() {
        INSTANCE = NetworkRegistry.newSimpleChannel(ResourceLocation.parse("abadimod:messages"), () -> "1.0", s -> true, s -> true);
        INSTANCE.messageBuilder(S2CJumpscarePacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(S2CJumpscarePacket::new)
                .encoder(S2CJumpscarePacket::toBytes)
                .consumerMainThread(S2CJumpscarePacket::handle)
                .add();
    }

    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        // The player supplier picks the single recipient.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
