/*
 * Runs the S6 dimension through the host: arrival, once-per-world bosses, the hopper altar, the
 * bed vision trial, the barrel shop trap, random horror and the old computer that sends the player
 * home. Each test starts its own server, sometimes two, seeds the S6 level's random with 7 so
 * random outcomes repeat, and teleports players in. It then ticks and reads blocks, entities, chat
 * lines, sounds, advancements and the client overlay. Static timers in ModEvents and
 * JumpscareOverlay outlive a server and are reset before each test. The shop trap and the short
 * computer dialog deliver lines over seconds of real time, so those tests wait with sleeps.
 */
package com.example.abadimod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.abadimod.client.gui.JumpscareOverlay;
import com.example.abadimod.entity.*;
import com.example.abadimod.event.ModEvents;
import com.example.abadimod.registry.*;
import com.example.abadimod.world.ModWorldData;

import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The S6 dimension: arrival, bosses, altar, vision trial, shop trap, horror and the way home, run through the host. */
class S6Test {
    /**
     * HOPPER is the altar's hopper spot used by both altar tests. AT is where the bed, barrel and
     * computer go, 2 blocks east of a player entering at the origin.
     */
    static final BlockPos HOPPER = pos(-125, 69, 581), AT = pos(2, 64, 0);
    static final Direction UP = Direction.UP;
    @TempDir Path world;
    MinecraftServer server;
    ServerLevel s6;

    /**
     * Zeroes the anomaly spawn timer and puts the jumpscare timer at -1 before each test, so
     * neither carries over from an earlier test.
     */
    @BeforeEach
    void reset() throws Exception {
        set(ModEvents.class, "anomalySpawnTimer", 0);
        set(JumpscareOverlay.class, "timer", -1);
    }
    static void set(Class<?> c, String name, int v) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(null, v);
    }

    /**
     * Replaces both server and s6 on each call, so a test that calls it twice must keep its own
     * reference to the first server.
     */
    ServerLevel start(Path dir) {
        server = MinecraftServer.start(dir);
        s6 = server.m_129880_(ModDimensions.ART_MINERS_S6_LEVEL);
        s6.f_46441_.setSeed(7);
        return s6;
    }
    /**
     * Arrival handling in S6 runs on this teleport, at y 64 with zero rotation.
     */
    ServerPlayer enter(String name, double x, double z) {
        var p = server.addPlayer(name);
        p.m_8999_(s6, x, 64, z, 0, 0);
        return p;
    }
    <T extends Entity> List<T> all(Level l, Class<T> c) { return l.m_45976_(c, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7)); }
    static BlockPos pos(int x, int y, int z) { return new BlockPos(x, y, z); }
    static String at(Entity e) { return e.m_20185_() + " " + e.m_20186_() + " " + e.m_20189_(); }
    static String last(ServerPlayer p) { return p.lines().get(p.lines().size() - 1); }
    /**
     * Places the block, then fills its container slots from 0 in order; the placed block must have
     * a container block entity or the cast fails.
     */
    static BaseContainerBlockEntity put(Level l, BlockPos pos, Block b, ItemStack... items) {
        l.m_46597_(pos, b.m_49966_());
        BaseContainerBlockEntity be = (BaseContainerBlockEntity) l.m_7702_(pos);
        for (int i = 0; i < items.length; i++) be.setItem(i, items[i]);
        return be;
    }
    /**
     * Counts positions of the inclusive box from a to c that hold b. For example, a 5 by 5 square
     * at one height can give at most 25.
     */
    static int count(Level l, Block b, BlockPos a, BlockPos c) {
        int n = 0;
        for (BlockPos pos : BlockPos.m_121940_(a, c)) if (l.m_8055_(pos).m_60713_(b)) n++;
        return n;
    }
    boolean has(ServerPlayer p, String adv) { return p.m_8960_().isDone(server.m_129889_().m_136041_(ResourceLocation.parse("abadimod:" + adv))); }
    /**
     * Reads the client's rendered GUI lines for the jumpscare image.
     */
    static boolean scared() { return Minecraft.m_91087_().renderGui().stream().anyMatch(l -> l.contains("jumpscare.png")); }
    static long spooky(ServerPlayer p) { return p.lines().stream().filter(l -> l.startsWith("§4<") || l.startsWith("§4لا")).count(); }
    static int drives(ServerPlayer p) { return p.m_150109_().count(ModItems.CORRUPTED_HARD_DRIVE.get()); }
    /**
     * Polls every 50 ms up to 200 times, about 10 seconds, until p has at least the given number
     * of lines, then sleeps 100 ms more so late lines land. It does not fail if the count is never
     * reached.
     */
    static void await(ServerPlayer p, int lines) throws InterruptedException {
        for (int i = 0; i < 200 && p.lines().size() < lines; i++) Thread.sleep(50);
        Thread.sleep(100);
    }

    @Test
    void arrivalWelcomesAndFixesTheSpawn() {
        start(world);
        // Standard output is captured only while the player enters, and restored in finally even
        // if enter throws.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        ServerPlayer p;
        try { p = enter("p", 0, 0); } finally { System.setOut(out); }
        assertTrue(log.toString().contains("World data for abadimod:art_miners_s6: modEnabled=true "));
        var bolt = all(s6, LightningBolt.class).get(0);
        assertTrue(bolt.isVisualOnly());
        // The bolt is visual only and lands at (10, 64, 10), ten blocks off the entry point on
        // both axes.
        assertEquals("10.0 64.0 10.0", at(bolt));
        var book = p.m_150109_().m_8020_(2);
        assertEquals("Speed", book.getTag().getString("author"));
        assertEquals(6, ((ListTag) book.getTag().get("pages")).size());
        // The arrival anomaly appears at (20, 65, 20).
        assertEquals("20.0 65.0 20.0", at(all(s6, AnomalyEntity.class).get(0)));
        assertEquals(List.of("§4يا هلا بك في عالم الذكريات...", "§4خلك حذر... ذياب ما يرحم أحد."), p.lines());
        // One spot serves as the player's respawn point and as the level's shared spawn, with S6
        // as the respawn dimension.
        var spawn = pos(-191, 71, 133);
        assertEquals(spawn, p.m_8961_());
        assertSame(s6.m_46472_(), p.getRespawnDimension());
        assertEquals(spawn, s6.m_220360_());
        // Twenty-five f_50080_ fill the 5 by 5 square at y 70 under the spawn. The 7 by 7 by 3 box
        // around it also counts exactly 25, so no other f_50080_ stands in that box.
        assertEquals(25, count(s6, Blocks.f_50080_, pos(-193, 70, 131), pos(-189, 70, 135)));
        assertEquals(25, count(s6, Blocks.f_50080_, pos(-194, 69, 130), pos(-188, 71, 136)));
    }

    @Test
    void reEntryBringsNoSecondBookOrNearbyAnomaly() {
        start(world);
        var p = enter("p", 0, 0);
        p.m_8999_(server.overworld(), 0, 64, 0, 0, 0);
        p.m_8999_(s6, 90, 64, 0, 0, 0);
        assertEquals(2, p.m_150109_().count(Items.f_42615_)); // login book + diaries
        assertEquals(1, all(s6, AnomalyEntity.class).size());
        // Re-entry sends the two welcome lines again, making four. At x 90, about 73 blocks from
        // the first anomaly at (20, 20), no new anomaly comes, but at x 500 one does.
        assertEquals(4, p.lines().size());
        p.m_8999_(server.overworld(), 0, 64, 0, 0, 0);
        p.m_8999_(s6, 500, 64, 0, 0, 0);
        assertEquals(2, all(s6, AnomalyEntity.class).size());
        var respawned = server.respawn(p); // the flag outlives a death
        respawned.m_8999_(s6, 0, 64, 0, 0, 0);
        // After death the respawned player holds no such book and entering again gives none, so
        // the book flag survives death.
        assertEquals(0, respawned.m_150109_().count(Items.f_42615_));
    }

    /**
     * Anomalies carrying the IsGhost tag.
     */
    List<AnomalyEntity> ghosts() { return all(s6, AnomalyEntity.class).stream().filter(a -> a.getPersistentData().m_128471_("IsGhost")).toList(); }

    @Test
    void bossesComeOncePerWorldAndAnomaliesPastTwoGo() {
        start(world);
        enter("p", 0, 0);
        server.tick(100);
        // After 100 ticks the two bosses and one ghost stand at fixed points.
        assertEquals("158.5 63.0 404.5", at(all(s6, TheyabEntity.class).get(0)));
        assertEquals("-349.5 69.0 125.5", at(all(s6, SpeedDecoyEntity.class).get(0)));
        assertEquals("114.5 70.0 579.5", at(ghosts().get(0)));
        server.tick(99);
        // Two more arrivals bring more anomalies, raising the count past 2. The next tick, the
        // 200th, removes the extras down to 2 and keeps exactly one of each boss.
        enter("q", 0, -85);
        enter("r", 0, -300);
        assertTrue(all(s6, AnomalyEntity.class).size() > 2);
        server.tick(1);
        assertEquals(2, all(s6, AnomalyEntity.class).size());
        assertEquals(1, all(s6, TheyabEntity.class).size() * all(s6, SpeedDecoyEntity.class).size());
        server.stop();
        // A new server on the same folder brings no boss or ghost again, so the once-per-world
        // record is saved.
        start(world);
        enter("p", 0, 0);
        server.tick(100);
        assertEquals(0, all(s6, TheyabEntity.class).size() + all(s6, SpeedDecoyEntity.class).size() + ghosts().size());
    }

    @Test
    void altarTakesEachMetalOncePerPlayer() {
        start(world);
        String uuid = enter("p", -125, 583).m_20149_();
        var h = put(s6, HOPPER, Blocks.HOPPER, new ItemStack(Items.f_42416_, 2), new ItemStack(Items.f_42417_));
        server.tick(40);
        // In 40 ticks only one of the two f_42416_ is taken.
        assertEquals(1, h.m_8020_(0).m_41613_());
        assertEquals(1, h.m_8020_(1).m_41613_());
        server.stop();
        start(world);
        // Progress is stored per player UUID and survives the restart.
        assertEquals(1, ModWorldData.get(s6).getAltarOfferingProgress().m_128451_(uuid));
        var q = enter("q", -125, 583);
        // q offers three metals, including a second f_42416_. After 160 ticks one f_42416_ is
        // still left, while the other two metals are gone.
        h = put(s6, HOPPER, Blocks.HOPPER, new ItemStack(Items.f_42416_, 2), new ItemStack(Items.f_42417_), new ItemStack(Items.f_42415_));
        server.tick(160);
        assertEquals(1, h.m_8020_(0).m_41613_());
        assertTrue(h.m_8020_(1).m_41619_() && h.m_8020_(2).m_41619_());
        // The three accepted metals bring q's progress to 7, consistent with each counting once as
        // 1, 2 and 4.
        assertEquals(7, ModWorldData.get(s6).getAltarOfferingProgress().m_128451_(q.m_20149_()));
        var drop = all(s6, ItemEntity.class).get(0);
        // The drive drops at the centre of the block above the hopper.
        assertEquals("-124.5 70.0 581.5", at(drop));
        assertTrue(drop.getItem().m_150930_(ModItems.CORRUPTED_HARD_DRIVE.get()));
        assertTrue(has(q, "malk_alnasb"));
        assertTrue(last(q).startsWith("§a§kALTAR"));
    }

    @Test
    void altarPunishesDirtAndWaitsForAPlayerWithinTen() {
        start(world);
        var p = enter("p", -125, 590);
        // The player starts at z 590 with dirt in slot 0 and one f_42416_ in slot 1.
        var h = put(s6, HOPPER, Blocks.HOPPER, new ItemStack(Items.f_42329_, 2), new ItemStack(Items.f_42416_));
        server.tick(40);
        // One dirt is taken, and a TNT with fuse 20 appears above the hopper. The player gets no
        // chat line beyond the two welcome lines.
        assertEquals(1, h.m_8020_(0).m_41613_());
        var tnt = all(s6, PrimedTnt.class).get(0);
        assertEquals("-124.5 70.0 581.5", at(tnt));
        assertEquals(20, tnt.getFuse());
        assertEquals(2, p.lines().size());
        // At z 583 the second dirt goes and the player gets the red altar line, but the metal
        // stays.
        p.m_8999_(s6, -125, 64, 583, 0, 0);
        server.tick(40);
        assertTrue(h.m_8020_(0).m_41619_());
        assertEquals(1, h.m_8020_(1).m_41613_());
        assertTrue(last(p).startsWith("§4§kALTAR"));
        // Back at z 590 the metal is still untouched after 40 more ticks.
        p.m_8999_(s6, -125, 64, 590, 0, 0);
        server.tick(40);
        assertEquals(1, h.m_8020_(1).m_41613_());
    }

    /**
     * Puts RED_BED in tag f_13038_, places the bed at AT and right-clicks it facing the given yaw.
     * The click returns FAIL as the trial begins.
     */
    ServerPlayer bedClicked(float yaw) {
        BlockTags.f_13038_.add(Blocks.RED_BED);
        start(world);
        var p = enter("p", 0, 0);
        s6.m_46597_(AT, Blocks.RED_BED.m_49966_());
        p.m_146922_(yaw);
        assertEquals(InteractionResult.FAIL, p.useItemOn(AT, UP));
        return p;
    }

    @Test
    void turningLeftRightAndAroundPassesTheTrial() {
        // After the click at yaw 0, the player has f_19610_ and f_19597_ at amplifier 255, and the
        // left whisper plays at the player.
        var p = bedClicked(0);
        assertTrue(p.m_21023_(MobEffects.f_19610_));
        assertEquals(255, p.getEffect(MobEffects.f_19597_).getAmplifier());
        assertTrue(last(p).endsWith("يَسَارًا!"));
        assertTrue(s6.sounds().contains("abadimod:whisper_left 0.5 64.5 0.5"));
        // Turning to -61 and waiting 29 ticks, then to 0 and then to 151 with one tick each, runs
        // all three turns and gives one drive.
        for (float yaw : new float[] {-61, 0, 151}) {
            p.m_146922_(yaw);
            server.tick(yaw < 0 ? 29 : 1);
        }
        assertEquals(1, drives(p));
        assertTrue(last(p).contains("Trial Ended"));
        assertFalse(p.getPersistentData().m_128441_("VisionTrialStep"));
        assertFalse(p.m_21023_(MobEffects.f_19610_));
    }

    @Test
    void seamTurnsAndSecondClicksDoNotCountAndTimeOutScares() {
        // From yaw 170 a 90 degree right turn gives 260, which wraps to -100 across the plus or
        // minus 180 seam.
        var p = bedClicked(170);
        p.m_146922_(-100); // 90 right, across the seam
        server.tick(10);
        assertEquals(InteractionResult.PASS, p.useItemOn(AT, UP));
        // After 10 ticks the step is still 1 and the timer reads 20, so the seam turn did not
        // count. The second click returned PASS and did not restart the trial.
        assertEquals(1, p.getPersistentData().m_128451_("VisionTrialStep"));
        assertEquals(20, p.getPersistentData().m_128451_("VisionTrialTimer"));
        // Twenty more ticks run the timer down with no scare. The next tick ends the trial with
        // the doom line and the jumpscare, and no drive is given.
        server.tick(20);
        assertFalse(scared());
        server.tick(1);
        assertTrue(last(p).contains("Doom is apparent"));
        assertTrue(scared());
        assertFalse(p.getPersistentData().m_128441_("VisionTrialStep"));
        assertEquals(0, drives(p));
    }

    @Test
    void shopTrapShutsDoorsOrWallsInOncePerWorld() throws Exception {
        // DIRT joins tag f_13049_, so the dirt block below is among those the trap clears.
        BlockTags.f_13049_.add(Blocks.DIRT);
        // Server b is started first and kept in serverB, since the second start replaces the
        // server field.
        ServerLevel b = start(world.resolve("b"));
        MinecraftServer serverB = server;
        var w = enter("w", 0, 0);
        // In b the barrel has an empty slot 0 and f_42027_ in slot 1. In a it has f_41904_ in slot
        // 0, with doors and glass-type blocks set around it.
        put(b, AT, Blocks.BARREL, ItemStack.f_41583_, new ItemStack(Items.f_42027_));
        ServerLevel a = start(world.resolve("a"));
        var p = enter("p", 0, 0);
        put(a, AT, Blocks.BARREL, new ItemStack(Items.f_41904_));
        BlockPos[] doors = {pos(-3, 63, 0), pos(0, 66, 3), pos(-4, 64, 0)};
        for (BlockPos d : doors) a.m_46597_(d, Blocks.OAK_DOOR.m_49966_());
        BlockPos[] glass = {pos(7, 64, 0), pos(2, 69, 0), pos(-3, 59, 5), pos(2, 64, -5), pos(8, 64, 0)};
        Block[] kinds = {Blocks.f_50058_, Blocks.f_50185_, Blocks.f_152498_, Blocks.DIRT, Blocks.f_50058_};
        for (int i = 0; i < 5; i++) a.m_46597_(glass[i], kinds[i].m_49966_());
        // Lines arrive over more than 5.9 seconds of real time, checked with the wall clock rather
        // than ticks.
        long t0 = System.nanoTime();
        w.useItemOn(AT, UP);
        p.useItemOn(AT, UP);
        await(p, 6);
        await(w, 6);
        assertTrue(System.nanoTime() - t0 > 5.9e9);
        assertEquals(4, p.lines().stream().filter(l -> l.startsWith("§4<شبح>")).count());
        server.tick(1);
        serverB.tick(1);
        // In b, 24 of the 27 positions of the 3 by 3 by 3 box at the barrel column are filled with
        // f_50080_.
        assertEquals(24, count(b, Blocks.f_50080_, pos(-1, 64, -1), pos(1, 66, 1)));
        // In a, the two doors within 3 blocks become f_50080_, and the one at x -4 stays a door.
        assertEquals(2, count(a, Blocks.f_50080_, pos(-3, 63, -3), pos(3, 66, 3)));
        assertTrue(a.m_8055_(doors[2]).m_60713_(Blocks.OAK_DOOR));
        // The four blocks up to 7 blocks out are cleared, and the f_50058_ at x 8 stays.
        for (int i = 0; i < 4; i++) assertTrue(a.m_8055_(glass[i]).m_60795_());
        assertTrue(a.m_8055_(glass[4]).m_60713_(Blocks.f_50058_));
        assertEquals("0.0 67.0 0.0", at(all(a, Transformed3BaaDiEntity.class).get(0)));
        assertEquals(1, drives(p));
        assertTrue(has(p, "dahyat_alhabr"));
        // A second click brings no new line after 200 ms, so the trap runs once per world.
        p.useItemOn(AT, UP);
        Thread.sleep(200);
        assertEquals(6, p.lines().size());
    }

    @Test
    void horrorStrikesNearThePlayerButNoTntNearFixedPoints() {
        start(world);
        var p = enter("p", 0, 0);
        var near = enter("near", -124, 590);
        server.tick(5);
        Map<Integer, String> seen = new HashMap<>();
        // Each entity is recorded once, by id, over 3000 ticks. Bolts are labelled with the name
        // from the m_45924_ lookup within 7.1 of their column at y 64, and TNT with position and
        // fuse.
        for (int t = 0; t < 3000; t++) {
            server.tick(1);
            for (Entity e : s6.entities())
                if (e instanceof LightningBolt l) seen.putIfAbsent(e.m_19879_(), (l.isVisualOnly() ? "bolt " : "burn ") + s6.m_45924_(e.m_20185_(), 64, e.m_20189_(), 7.1, false).m_7755_().getString());
                else if (e instanceof PrimedTnt tnt) seen.putIfAbsent(e.m_19879_(), "tnt " + at(e) + " " + tnt.getFuse());
        }
        // Only visual bolts near each player and one kind of TNT, 5 blocks east of p with fuse 40,
        // occur. None appears near the player standing by a fixed point.
        assertEquals(Set.of("bolt p", "bolt near", "tnt 5.0 64.0 0.0 40"), new HashSet<>(seen.values()));
        long tnt = seen.values().stream().filter(v -> v.startsWith("tnt")).count();
        assertTrue(tnt > 0 && tnt < 10 && seen.size() < 25, seen.toString());
        assertTrue(spooky(p) > 0 && spooky(p) < 20 && spooky(near) > 0);
    }

    /**
     * Drive stacks go into slots 5, 9, 13 and so on, 4 apart.
     */
    ServerPlayer atComputer(int... drives) {
        start(world);
        var p = enter("p", 0, 0);
        s6.m_46597_(AT, ModBlocks.OLD_COMPUTER.get().m_49966_());
        for (int i = 0; i < drives.length; i++) p.m_150109_().setItem(5 + 4 * i, new ItemStack(ModItems.CORRUPTED_HARD_DRIVE.get(), drives[i]));
        return p;
    }

    @Test
    void fiveDrivesTakeThePlayerHome() {
        // The stacks hold 3 + 4 = 7 drives. Five are taken: slot 5 empties, and slot 9 drops from
        // 4 to 2.
        var p = atComputer(3, 4);
        server.overworld().m_46597_(pos(7, 201, -7), Blocks.DIRT.m_49966_());
        assertEquals(InteractionResult.SUCCESS, p.useItemOn(AT, UP));
        assertTrue(p.m_150109_().m_8020_(5).m_41619_());
        assertEquals(2, p.m_150109_().m_8020_(9).m_41613_());
        var ow = server.overworld();
        BlockPos lo = pos(-8, 199, -8), hi = pos(8, 201, 8);
        // The box holds 225 f_50723_, as many as a 15 by 15 layer, and the dirt set at (7, 201,
        // -7) is cleared.
        assertEquals(225, count(ow, Blocks.f_50723_, lo, hi));
        assertTrue(ow.m_8055_(pos(7, 201, -7)).m_60795_());
        assertSame(ow, p.m_9236_());
        // The player stands on the platform at y 200 with no gravity and f_19597_ at amplifier
        // 255.
        assertEquals("0.5 200.0 0.5", at(p));
        assertTrue(p.isNoGravity());
        assertEquals(255, p.getEffect(MobEffects.f_19597_).getAmplifier());
        // For 40 ticks nothing new is said. On the 41st the statue appears 5 blocks toward +z, and
        // the dialog line and sound play.
        server.tick(40);
        assertEquals(2, p.lines().size());
        server.tick(1);
        var statue = all(ow, AnomalyEntity.class).get(0);
        assertEquals("0.5 200.0 5.5", at(statue));
        assertTrue(statue.getPersistentData().m_128471_("IsReturningTalker"));
        assertTrue(last(p).startsWith("§a§k3BAADI"));
        assertTrue(ow.sounds().contains("abadimod:3baadi_end_dialog_5 0.5 200.5 0.5"));
        // The platform lasts until the 200th tick after the click. That tick removes it and the
        // statue and returns the player to the top centre of block (-191, 71, 133) with gravity
        // back.
        server.tick(159);
        assertEquals(225, count(ow, Blocks.f_50723_, lo, hi));
        server.tick(1);
        assertEquals(0, count(ow, Blocks.f_50723_, lo, hi));
        assertTrue(statue.isRemoved());
        assertEquals("-190.5 72.0 133.5", at(p));
        assertFalse(p.isNoGravity());
    }

    @Test
    void fewerThanFiveDrivesGetFourLines() throws Exception {
        // With 2 + 2 = 4 drives, the click returns FAIL. The four dialog lines come over more than
        // 4.4 seconds, and no drive is taken.
        var p = atComputer(2, 2);
        long t0 = System.nanoTime();
        assertEquals(InteractionResult.FAIL, p.useItemOn(AT, UP));
        await(p, 6);
        assertTrue(System.nanoTime() - t0 > 4.4e9);
        assertEquals(6, p.lines().size());
        assertTrue(last(p).endsWith("يا بطل."));
        assertEquals(4, drives(p));
        // One more drive makes exactly five, and the next click succeeds and takes them all.
        p.m_150109_().add(new ItemStack(ModItems.CORRUPTED_HARD_DRIVE.get()));
        assertEquals(InteractionResult.SUCCESS, p.useItemOn(AT, UP));
        assertEquals(0, drives(p));
    }
}
