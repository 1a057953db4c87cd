// Stand-in for Minecraft's single-player server: levels from data files, players, commands, ticks and saving.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

public class MinecraftServer {
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<ServerPlayer> players = new ArrayList<>();

    private MinecraftServer(Path worldDir) { this.worldDir = worldDir; }

    /** Loads the mods, makes the overworld and a level for each dimension data file, loads the advancements and registers the commands. */
    public static MinecraftServer start(Path worldDir) {
        ModLoader.load();
        MinecraftServer server = new MinecraftServer(worldDir);
        server.addLevel(Level.f_46428_);
        for (String name : ModLoader.resources("data/")) {
            String[] p = name.split("/", 4);
            if (p.length < 4 || !p[3].endsWith(".json")) continue;
            ResourceLocation id = new ResourceLocation(p[1], p[3].substring(0, p[3].length() - 5));
            if (p[2].equals("dimension")) server.addLevel(ResourceKey.m_135785_(Registries.f_256858_, id));
            if (p[2].equals("advancements")) server.advancements.add(new Advancement(id, readJson(name).getAsJsonObject("criteria").keySet()));
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        return server;
    }
    private void addLevel(ResourceKey<Level> key) {
        ResourceLocation id = key.m_135782_();
        Path data = key == Level.f_46428_ ? worldDir.resolve("data") : worldDir.resolve("dimensions").resolve(id.getNamespace()).resolve(id.getPath()).resolve("data");
        levels.put(key, new ServerLevel(this, key, data));
    }
    private static JsonObject readJson(String resource) {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.f_46428_); }
    public ServerAdvancementManager m_129889_() { return advancements; }
    public List<ServerPlayer> players() { return new ArrayList<>(players); }

    /** Puts a player into the overworld at (0.5, 64, 0.5) with the persistent data of its last log-out, then posts PlayerLoggedInEvent. */
    public ServerPlayer addPlayer(String name) {
        ServerPlayer player = new ServerPlayer(this, overworld(), name);
        // Always this point, even after m_8733_ moves the level's spawn; the game puts new players
        // at the level's spawn and returning ones where they logged out.
        player.m_7678_(0.5, 64.0, 0.5, 0.0F, 0.0F);
        Path saved = playerFile(name);
        if (Files.exists(saved)) {
            try {
                player.loadData(CompoundTag.readFile(saved));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        if (players.isEmpty()) Minecraft.m_91087_().f_91074_ = new LocalPlayer(player);
        players.add(player);
        overworld().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }
    /** Logs a player out; its persistent data is kept under its name, as the game keeps it in the player's save. */
    public void removePlayer(ServerPlayer player) {
        try {
            player.saveData().writeFile(playerFile(player.m_7755_().getString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        players.remove(player);
        player.m_9236_().removeEntity(player);
    }
    /** Respawns a dead player as the game does: a new player at the overworld spawn that keeps only the PlayerPersisted part of the persistent data. */
    public ServerPlayer respawn(ServerPlayer dead) {
        ServerPlayer player = new ServerPlayer(this, overworld(), dead.m_7755_().getString());
        // The fixed point ignores any respawn point set with m_9158_, which the game uses when it
        // is set.
        player.m_7678_(0.5, 64.0, 0.5, 0.0F, 0.0F);
        CompoundTag old = dead.getPersistentData();
        if (old.m_128441_(Player.PERSISTED_NBT_TAG)) player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, old.m_128469_(Player.PERSISTED_NBT_TAG).copy());
        players.set(players.indexOf(dead), player);
        dead.m_9236_().removeEntity(dead);
        overworld().m_7967_(player);
        return player;
    }
    /**
     * Keyed by name here; the game names player files by UUID.
     */
    private Path playerFile(String name) { return worldDir.resolve("playerdata").resolve(name + ".dat"); }

    /** Runs a command line as the player; a failure is told to the player. */
    public boolean runCommand(ServerPlayer player, String line) {
        try {
            dispatcher.execute(line, new CommandSourceStack(player));
            return true;
        } catch (CommandSyntaxException e) {
            player.m_213846_(Component.m_237113_("§c" + e.getMessage()));
            return false;
        }
    }

    public void execute(Runnable task) { tasks.add(task); }

    /** Each tick: ServerTickEvent START, every level, ServerTickEvent END, then the queued tasks. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
            for (ServerLevel level : levels.values()) level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
            for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        }
    }

    /** Logs every player out and writes every level's saved data into the world folder. */
    public void stop() {
        for (ServerPlayer p : players()) removePlayer(p);
        try {
            for (ServerLevel level : levels.values()) level.m_8895_().save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
