// The host's part of a run: starts the server on ./world, adds one player of permission level 2,
// runs each line of standard input as that player's command, ticks 20 times and prints the player's new lines.
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class Example {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = MinecraftServer.start(Path.of("world"));
        ServerPlayer player = server.addPlayer("Player");
        player.setPermissionLevel(2);
        // Prints every line the player already has and keeps the count, so each later call prints
        // only lines added since.
        int seen = print(player, 0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            server.runCommand(player, line);
            // Twenty ticks after each command let its effects play out before the player's lines
            // are read.
            server.tick(20);
            seen = print(player, seen);
        }
        server.stop();
    }

    /**
     * Prints the lines from index seen onward and returns the new total; seen must not exceed the
     * list's size.
     */
    private static int print(ServerPlayer player, int seen) {
        List<String> lines = player.lines();
        lines.subList(seen, lines.size()).forEach(System.out::println);
        return lines.size();
    }
}
