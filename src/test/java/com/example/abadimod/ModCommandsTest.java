/*
 * Runs the abadi command end to end with players of set permission levels. An operator toggles the
 * enabled flag kept in ModWorldData for the player's level, and a lower-level player or a bare
 * command is refused. Each toggle answers in chat. The flag and altar progress written before a
 * stop are read back from a new server started on the same folder.
 */
package com.example.abadimod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.abadimod.registry.ModDimensions;
import com.example.abadimod.world.ModWorldData;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The abadi command and the world data it writes. */
class ModCommandsTest {
    @TempDir
    Path world;

    @Test
    void onAndOffFlipTheFlagOfTheCommandsLevelAndTellThePlayer() {
        MinecraftServer server = MinecraftServer.start(world);
        ServerPlayer op = server.addPlayer("op");
        // Level 2 is accepted here, while the second test shows level 1 is refused.
        op.setPermissionLevel(2);

        assertTrue(server.runCommand(op, "abadi off"));
        // Only the overworld, the level the player is in, loses the flag; the S6 level's data
        // stays enabled.
        assertFalse(ModWorldData.get(server.overworld()).isModEnabled());
        assertTrue(ModWorldData.get(server.m_129880_(ModDimensions.ART_MINERS_S6_LEVEL)).isModEnabled());
        assertTrue(server.runCommand(op, "abadi on"));
        assertTrue(ModWorldData.get(server.overworld()).isModEnabled());
        assertEquals(List.of("§c[Abadi] Mod mechanics DISABLED.", "§a[Abadi] Mod mechanics ENABLED."), op.lines());
    }

    @Test
    void aPlayerBelowLevelTwoIsRefusedAndABareCommandFails() {
        MinecraftServer server = MinecraftServer.start(world);
        ServerPlayer player = server.addPlayer("player");
        player.setPermissionLevel(1);
        // The refusal leaves the flag untouched.
        assertFalse(server.runCommand(player, "abadi off"));
        assertTrue(ModWorldData.get(server.overworld()).isModEnabled());

        player.setPermissionLevel(2);
        assertFalse(server.runCommand(player, "abadi"));
        // The refused level-1 attempt left the first line, so the bare command's error is the
        // second.
        assertEquals(2, player.lines().size());
        assertTrue(player.lines().get(1).contains("Unknown or incomplete command"));
    }

    @Test
    void theWorldDataSurvivesStopAndStart() {
        MinecraftServer server = MinecraftServer.start(world);
        ServerPlayer op = server.addPlayer("op");
        op.setPermissionLevel(2);
        server.runCommand(op, "abadi off");
        // Stores an int under a string key in the altar progress tag, so the restart can show the
        // tag is saved as well as the flag.
        ModWorldData.get(server.overworld()).getAltarOfferingProgress().m_128405_("some-uuid", 5);
        server.stop();

        // The new server reuses the same folder and must read back what stop wrote.
        ModWorldData reloaded = ModWorldData.get(MinecraftServer.start(world).overworld());
        assertFalse(reloaded.isModEnabled());
        assertEquals(5, reloaded.getAltarOfferingProgress().m_128451_("some-uuid"));
    }
}
