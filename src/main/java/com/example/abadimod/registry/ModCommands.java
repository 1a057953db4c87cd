/*
 * Adds the operator command abadi with on and off subcommands. Each sets the mod-enabled flag in
 * the world data for the command source's level, then reports the change. The class is a static
 * event subscriber, so the command is added each time the server builds its command tree.
 */
package com.example.abadimod.registry;

import com.example.abadimod.world.ModWorldData;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ModCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        
        // Needs permission level 2. A bare abadi with no subcommand has no handler, so the
        // dispatcher rejects it as incomplete.
        dispatcher.register(Commands.m_82127_("abadi")
                .requires(source -> source.m_6761_(2)) 
                .then(Commands.m_82127_("on")
                        .executes(context -> {
                            ServerLevel level = context.getSource().m_81372_();
                            ModWorldData data = ModWorldData.get(level);
                            data.setModEnabled(true);
                            // Passing true also sends the feedback to other operators.
                            context.getSource().m_288197_(() -> Component.m_237113_("§a[Abadi] Mod mechanics ENABLED."), true);
                            // Returning 1 reports a single success to the dispatcher.
                            return 1;
                        })
                )
                .then(Commands.m_82127_("off")
                        .executes(context -> {
                            ServerLevel level = context.getSource().m_81372_();
                            ModWorldData data = ModWorldData.get(level);
                            data.setModEnabled(false);
                            context.getSource().m_288197_(() -> Component.m_237113_("§c[Abadi] Mod mechanics DISABLED."), true);
                            return 1;
                        })
                )
        );
    }
}
