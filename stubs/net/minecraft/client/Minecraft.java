// Stand-in for Minecraft's Minecraft: only the members abadimod calls, and the host's single-player client.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    // Host side: the light the base model is drawn with (sky light 15, block light 0).
    public static final int ENTITY_LIGHT = 15728640;

    public volatile LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    private final Window window = new Window();
    private final ForgeGui gui = new ForgeGui();
    private final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private volatile boolean paused;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return window;
    }

    // isPaused
    public boolean m_91104_() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    // Host side: collects the mod's renderers and gui overlays from the mod bus.
    public synchronized void loadClient(IEventBus modBus) {
        EntityRenderersEvent.RegisterRenderers registerRenderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(registerRenderers);
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context();
        renderers.clear();
        registerRenderers.providers().forEach((type, provider) -> renderers.put(type, provider.create(ctx)));
        RegisterGuiOverlaysEvent registerOverlays = new RegisterGuiOverlaysEvent();
        modBus.post(registerOverlays);
        overlays.clear();
        overlays.putAll(registerOverlays.overlays());
    }

    // Host side: one frame of the HUD, one line per draw call.
    public synchronized List<String> renderGui() {
        GuiGraphics graphics = new GuiGraphics();
        int width = window.m_85445_(), height = window.getGuiScaledHeight();
        // The vanilla overlays with their Post events, then the registered "above all" overlays on top.
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(overlay.type(), graphics));
        // The partial tick is always 0 here.
        for (IGuiOverlay overlay : overlays.values()) overlay.render(gui, graphics, 0, width, height);
        return graphics.lines();
    }

    // Host side: one client tick.
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // Host side: draws one entity with its renderer; one line per draw: render type, texture, packed light.
    @SuppressWarnings("unchecked")
    public synchronized List<String> render(Entity entity) {
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) renderers.get(entity.m_6095_());
        if (renderer == null) throw new IllegalStateException("No renderer for " + entity.m_6095_());
        List<String> lines = new ArrayList<>();
        renderer.render(entity, type -> light -> lines.add(type + " " + light), ENTITY_LIGHT);
        return lines;
    }

    // Host side: runs each GeckoLib controller once; per controller, the animation asked for or "STOP".
    public Map<String, String> animate(Entity entity) {
        if (!(entity instanceof GeoAnimatable animatable)) throw new IllegalArgumentException("Not animatable: " + entity);
        boolean moving = entity.m_20184_().m_165925_() > 1.0E-6;
        Map<String, String> result = new LinkedHashMap<>();
        for (AnimationController<?> controller : animatable.getAnimatableInstanceCache().getManager().getControllers()) result.put(controller.getName(), controller.process(moving));
        return result;
    }
}
