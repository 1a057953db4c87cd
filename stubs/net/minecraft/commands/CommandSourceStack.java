// Stand-in for Minecraft's CommandSourceStack: a player running a command.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    public CommandSourceStack(ServerPlayer player) { this.player = player; }
    public boolean m_6761_(int level) { return player.getPermissionLevel() >= level; }
    public ServerLevel m_81372_() { return player.m_284548_(); }
    /** Tells the player; with broadcast, other operators see it as "[name: message]". */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        String text = message.get().getString();
        player.m_213846_(Component.m_237113_(text));
        // Ignores the sendCommandFeedback and logAdminCommands game rules, which Minecraft checks.
        if (!broadcast) return;
        for (ServerPlayer p : player.f_8924_.players())
            if (p != player && p.getPermissionLevel() >= 2) p.m_213846_(Component.m_237113_("[" + player.m_7755_().getString() + ": " + text + "]"));
    }
}
