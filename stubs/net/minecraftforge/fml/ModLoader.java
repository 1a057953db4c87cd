// Stand-in for Forge's mod loading: finds mods by META-INF/mods.toml, builds them and runs the mod-bus events, once per JVM.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    /** The host runs single-player, so it loads as the client. */
    public static final Dist DIST = Dist.CLIENT;
    private static final String[] HOST_PACKAGES = {"net/minecraft/", "net/minecraftforge/", "com/mojang/", "software/bernie/"};
    private static List<Path> roots;

    public static synchronized void load() {
        if (roots != null) return;
        roots = findRoots();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> mods = new ArrayList<>();
        for (String name : resources("")) {
            // Classes under these prefixes are never scanned, so their annotations are missed,
            // while FML scans every class of a mod file.
            if (!name.endsWith(".class") || Stream.of(HOST_PACKAGES).anyMatch(name::startsWith)) continue;
            Class<?> c = loadClass(name.substring(0, name.length() - 6).replace('/', '.'));
            if (c.isAnnotationPresent(Mod.class)) mods.add(c);
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && List.of(sub.value()).contains(DIST))
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        for (Class<?> c : mods) {
            try {
                c.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to build mod " + c.getName(), e);
            }
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) modBus.post(new RegisterEvent(registry));
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new FMLCommonSetupEvent());
        if (DIST == Dist.CLIENT) Minecraft.m_91087_().loadClient(modBus);
    }

    /** Every file name under the mod roots that starts with the prefix, '/'-separated. */
    public static List<String> resources(String prefix) {
        load();
        List<String> out = new ArrayList<>();
        for (Path root : roots) {
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(Files::isRegularFile).map(p -> root.relativize(p).toString().replace('\\', '/'))
                        .filter(n -> n.startsWith(prefix)).sorted().forEach(out::add);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return out;
    }

    private static List<Path> findRoots() {
        List<Path> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("META-INF/mods.toml"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    Path jar = Paths.get(URI.create(uri.getSchemeSpecificPart().substring(0, uri.getSchemeSpecificPart().indexOf("!/"))));
                    found.add(FileSystems.newFileSystem(jar, Map.of()).getPath("/"));
                } else {
                    found.add(Paths.get(uri).getParent().getParent());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Failed to find the mods", e);
        }
        return found;
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name, false, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
