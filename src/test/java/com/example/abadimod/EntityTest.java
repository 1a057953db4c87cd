/*
 * JUnit tests of server-side entity behaviour. Each test starts a server in a temporary world and
 * drives it tick by tick. The tests cover the anomaly's phases and transformation around corrupted
 * hard drives in S6, and its vanishing, light-breaking, stalking and decoy rules outside S6. They
 * also cover the paranoia cow, damage and saved flags, the transformed 3baadi's chase, the speed
 * decoy's dialogue and jumpscare, and Theyab's boss fight. Helpers place entities, fill slots, and
 * search chat lines, level sounds and dropped items, and several tests fix a random seed so that a
 * chance-driven run repeats.
 */
package com.example.abadimod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.abadimod.client.gui.JumpscareOverlay;
import com.example.abadimod.entity.*;
import com.example.abadimod.registry.*;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The anomaly in and out of S6, its goals, damage and saving, the transformed 3baadi, the speed decoy and Theyab. */
class EntityTest {
    @TempDir Path world;
    MinecraftServer server;
    ServerPlayer p;
    ServerLevel lvl;

    /** One player at (0.5, 64, 0.5) looking +z, night, an empty inventory, ModEvents off in the level; in S6 the welcome entities go. */
    void start(boolean s6) {
        server = MinecraftServer.start(world);
        p = server.addPlayer("p");
        p.setPermissionLevel(2);
        lvl = server.overworld();
        if (s6) {
            // S6 is its own level, so lvl is switched to it and the player is moved into it.
            lvl = server.m_129880_(ModDimensions.ART_MINERS_S6_LEVEL);
            p.m_8999_(lvl, 0.5, 64, 0.5, 0, 0);
            // Every entity other than the player is removed, so only the entities a test adds can
            // act.
            for (Entity e : lvl.entities()) if (e != p) e.m_146870_();
        }
        server.runCommand(p, "abadi off");
        lvl.setDayTime(14000);
        // Slots 0 to 35 are each set to ItemStack.f_41583_.
        for (int i = 0; i < 36; i++) p.m_150109_().setItem(i, ItemStack.f_41583_);
    }

    <T extends Entity> T add(EntityType<T> type, double x, double y, double z) {
        // The entity is created, positioned and then added, so the next server tick already acts
        // on it.
        T e = type.m_20615_(lvl);
        e.m_6034_(x, y, z);
        lvl.m_7967_(e);
        return e;
    }
    AnomalyEntity anomaly(double x, double y, double z) { return add(ModEntities.ANOMALY.get(), x, y, z); }
    void give(int slot, Item item, int n) { p.m_150109_().setItem(slot, new ItemStack(item, n)); }
    Item drive() { return ModItems.CORRUPTED_HARD_DRIVE.get(); }
    /**
     * Counts matching chat lines by substring, so a repeated line counts twice.
     */
    long said(String s) { return p.lines().stream().filter(l -> l.contains(s)).count(); }
    /**
     * Matches recorded sound lines by substring, so "hurt" matches any line that contains it.
     */
    boolean heard(String s) { return lvl.sounds().stream().anyMatch(l -> l.contains(s)); }
    /**
     * True if any ItemEntity in the level holds a stack of that item.
     */
    boolean dropped(Item item) { return lvl.entities().stream().anyMatch(e -> e instanceof ItemEntity i && i.getItem().m_150930_(item)); }

    @Test
    void inS6TwoDrivesBringPhaseTwoAndAThirdTheTransformation() {
        start(true);
        // Nine single items fill slots 0 to 8, one of which is later taken.
        for (int i = 0; i < 9; i++) give(i, Items.f_42329_, 1);
        // The two drives sit as one stack in slot 9.
        give(9, drive(), 2);
        AnomalyEntity a = anomaly(0.5, 64, -4);
        a.m_21557_(true); // no AI: only its own tick acts, 4.5 blocks behind the player
        // After 160 ticks the two drives have brought phase 2 and AI state 1.
        server.tick(160);
        assertEquals(2, a.getPhase());
        assertEquals(1, a.getAIState());
        assertFalse(a.m_21573_().m_26571_()); // unwatched: it walks at the player
        int placed = 0;
        // Counts the non-air blocks in the 7 by 7 square at y 64 around the player, and exactly
        // one appears.
        for (BlockPos b : BlockPos.m_121940_(new BlockPos(-3, 64, -3), new BlockPos(3, 64, 3))) if (!lvl.m_8055_(b).m_60795_()) placed++;
        assertEquals(1, placed);
        // After 40 more ticks one of the nine items has been taken and dropped, with one warning
        // line and no damage to the player.
        server.tick(40);
        assertEquals(8, p.m_150109_().count(Items.f_42329_));
        assertTrue(dropped(Items.f_42329_));
        assertEquals(1, said("Something was taken from you..."));
        assertEquals(20, p.m_21223_());
        p.m_146922_(180); // watched: it stops
        server.tick(1);
        assertTrue(a.m_21573_().m_26571_());
        // A third drive brings the total to three, and 40 ticks later the anomaly is transformed
        // and in phase 3.
        give(10, drive(), 1);
        server.tick(40);
        assertTrue(a.isTransformed());
        assertEquals(3, a.getPhase());
        server.tick(1); // the drives it still sees keep it in phase 3
        assertEquals(3, a.getPhase());
    }

    @Test
    void inS6HitsLandEveryFortyTicksNoDriveIsPhaseOneAndThreeTransformedHoldTheRestBack() {
        start(true);
        // A single drive is enough for phase 2.
        give(0, drive(), 1);
        AnomalyEntity a = anomaly(0.5, 64, -2);
        a.m_21557_(true);
        // No hit lands by tick 39, and the 40th tick takes 10, half of the player's 20 health.
        server.tick(39);
        assertEquals(2, a.getPhase());
        assertEquals(20, p.m_21223_());
        server.tick(1);
        assertEquals(10, p.m_21223_());
        // Replacing the drive with a plain item drops the anomaly back to phase 1 and AI state 0
        // within one tick.
        give(0, Items.f_42329_, 1);
        server.tick(1);
        assertEquals(1, a.getPhase());
        assertEquals(0, a.getAIState());
        List<AnomalyEntity> others = new ArrayList<>();
        // Three transformed 3baadis far away are enough to stop three drives from starting a
        // transformation.
        for (int i = 0; i < 3; i++) others.add(add(ModEntities.TRANSFORMED_3BAADI.get(), 0.5, 64, 100));
        give(1, drive(), 3); // one stack of three
        server.tick(1);
        assertFalse(a.isTransforming());
        // With one of them removed, two are left, and the next tick starts the transformation.
        others.get(0).m_146870_();
        server.tick(1);
        assertTrue(a.isTransforming());
    }

    @Test
    void outsideS6OnlyTheOldestStaysClearsLightsAndComesBackFromAfar() {
        start(false);
        // far is created first, so it is the oldest of the two; they stand 110 and 20 blocks out
        // along x.
        AnomalyEntity far = anomaly(110.5, 64, 0.5), near = anomaly(20.5, 64, 0.5);
        BlockPos torch = new BlockPos(22, 64, 0);
        lvl.m_46597_(torch, Blocks.f_50081_.m_49966_());
        // Within 20 ticks the torch two blocks from near is gone, and an f_123755_ particle shows
        // at its block centre.
        server.tick(20);
        assertTrue(lvl.m_8055_(torch).m_60795_());
        assertTrue(lvl.particles().stream().anyMatch(s -> s.contains("f_123755_ 22.5 64.5 0.5")));
        // near lasts 100 ticks and is removed on the 101st, while far stays.
        server.tick(80);
        assertFalse(near.isRemoved());
        server.tick(1);
        assertTrue(near.isRemoved());
        assertFalse(far.isRemoved());
        server.tick(19);
        // By 120 ticks in all, far has come back to between 20 and 30 blocks from the player
        // horizontally.
        double d = Math.hypot(far.m_20185_() - 0.5, far.m_20189_() - 0.5);
        assertTrue(d >= 20 && d <= 30, "at " + d);
        // Clearing y 40 and 41 over a 63 by 63 square makes a cave two blocks high around the
        // player.
        for (BlockPos b : BlockPos.m_121940_(new BlockPos(-31, 40, -31), new BlockPos(31, 41, 31))) lvl.m_46597_(b, Blocks.f_50016_.m_49966_());
        p.m_6021_(0.5, 40, 0.5); // underground it comes back into the cave, not onto its roof
        // far is sent back out to 110 blocks, and 20 ticks later it stands at y 40 on the cave
        // floor.
        far.m_6034_(110.5, 64, 0.5);
        server.tick(20);
        assertEquals(40, far.m_20186_());
    }

    @Test
    void outsideS6DaylightAboveFiftyAndACloseObserverMakeItVanish() {
        start(false);
        // Time 1000 is daytime here, and the anomaly at y 64 is removed on its 101st tick.
        lvl.setDayTime(1000);
        AnomalyEntity high = anomaly(0.5, 64, -20.5);
        server.tick(100);
        assertFalse(high.isRemoved());
        server.tick(1);
        assertTrue(high.isRemoved());
        // low stands at y 49, below 50, and close stands 2.5 blocks from the player.
        AnomalyEntity low = anomaly(0.5, 49, -10.5), close = anomaly(0.5, 64, -2);
        // close is removed on its ninth tick, while low is still present after 101 ticks.
        server.tick(8);
        assertFalse(close.isRemoved());
        server.tick(1);
        assertTrue(close.isRemoved());
        server.tick(92);
        assertFalse(low.isRemoved());
    }

    @Test
    void inPhaseOneNearThePlayerItBreaksOneTorchEveryFortyTicksBeforeTheOtherLightsTurnToSmoke() {
        start(false);
        AnomalyEntity a = anomaly(0.5, 64, -10.5);
        a.m_21557_(true);
        // 119 ticks pass before the lights are placed, so the next tick is the 120th, which is
        // three times forty.
        server.tick(119);
        BlockPos torch = new BlockPos(0, 65, -10), lantern = new BlockPos(0, 65, -12);
        lvl.m_46597_(torch, Blocks.f_50081_.m_49966_());
        lvl.m_46597_(lantern, Blocks.f_50681_.m_49966_());
        server.tick(1);
        // After one tick both lights are gone: the torch breaks with a sound at its centre (0.5,
        // 65.5, -9.5) and no particle there, while the lantern leaves an f_123755_ particle at its
        // own centre.
        assertTrue(lvl.m_8055_(torch).m_60795_() && lvl.m_8055_(lantern).m_60795_());
        assertTrue(heard("f_11937_ 0.5 65.5 -9.5"));
        assertFalse(lvl.particles().stream().anyMatch(s -> s.contains("f_123755_ 0.5 65.5 -9.5")));
        assertTrue(lvl.particles().stream().anyMatch(s -> s.contains("f_123755_ 0.5 65.5 -11.5")));
    }

    @Test
    void outsideS6FarFromThePlayerItSpawnsDecoysThatStayAndWatchedItFreezes() {
        start(false);
        // The anomaly starts 61 blocks from the player, far enough for decoys.
        AnomalyEntity a = anomaly(0.5, 64, -60.5);
        a.m_21557_(true);
        // Seed 1 fixes the random run so that a decoy appears within the 6000-tick limit.
        a.m_217043_().setSeed(1);
        AnomalyEntity decoy = null;
        for (int t = 0; t < 6000 && decoy == null; t++) {
            server.tick(1);
            // Any other anomaly within 10 blocks of a is taken to be the decoy.
            decoy = lvl.m_45976_(AnomalyEntity.class, a.m_20191_().m_82400_(10)).stream().filter(e -> e != a).findFirst().orElse(null);
        }
        assertNotNull(decoy);
        server.tick(120); // a decoy is no regular anomaly: the oldest-stays rule spares it
        assertFalse(decoy.isRemoved());
        assertFalse(a.isRemoved());
        a.m_21573_().m_26519_(0.5, 64, 0.5, 1);
        server.tick(20);
        // Unwatched, its navigation is still busy after 20 ticks.
        assertFalse(a.m_21573_().m_26571_());
        p.m_146922_(180);
        // Ticks to just before the next multiple of 20 of its age f_19797_. For example, at age 47
        // this runs 19 - 7 = 12 ticks to age 59 with the anomaly still moving, and the tick to age
        // 60 stops it.
        server.tick(19 - a.f_19797_ % 20);
        assertFalse(a.m_21573_().m_26571_());
        server.tick(1);
        assertTrue(a.m_21573_().m_26571_());
    }

    @Test
    void stalkingWatchesHidesRepositionsAndVanishesAfterHovering() {
        start(false);
        AnomalyEntity a = anomaly(0.5, 64, 20.5);
        a.m_217043_().setSeed(9); // a run through every state
        Set<Integer> states = new TreeSet<>();
        // Runs until the anomaly vanishes or 20000 ticks pass, recording every AI state seen.
        for (int t = 0; t < 20000 && !a.isRemoved(); t++) {
            server.tick(1);
            states.add(a.getAIState());
        }
        assertTrue(a.isRemoved());
        // This run shows states 1, 3, 4 and 5 and never 0 or 2.
        assertEquals(Set.of(1, 3, 4, 5), states);
        assertTrue(heard("abadimod:creepy_sound"));
    }

    @Test
    void aStalkingTeleportBehindThePlayerStepsUpOutOfAWall() {
        start(false);
        // A stone column three blocks high at (0, 64 to 66, -3) stands behind the player, who
        // faces +z.
        for (int y = 64; y < 67; y++) lvl.m_46597_(new BlockPos(0, y, -3), Blocks.STONE.m_49966_());
        AnomalyEntity a = anomaly(30.5, 64, 0.5);
        a.m_217043_().setSeed(8); // a run that teleports behind the player on its fifth tick
        server.tick(5);
        // The anomaly ends on top of the column: x and z at the block's centre and y one above the
        // highest stone at 66.
        assertEquals(List.of(0.5, 67.0, -2.5), List.of(a.m_20185_(), a.m_20186_(), a.m_20189_()));
    }

    @Test
    void aStalkerCreepsCloserOnlyUnwatchedAndTransformsWithinFive() {
        start(false);
        // A yaw of 180 turns the player to face the stalker at z -9.
        p.m_146922_(180);
        AnomalyEntity s = anomaly(0.5, 64, -9);
        s.setStalker(true);
        // While watched for 100 ticks it does not move at all.
        server.tick(100);
        assertEquals(-9, s.m_20189_(), 1e-6);
        // With the player turned away it moves 5 blocks closer over 61 ticks to z -4, still
        // untransformed, and the next tick transforms it and clears the stalker flag.
        p.m_146922_(0);
        server.tick(61);
        assertEquals(-4, s.m_20189_(), 1e-6);
        assertFalse(s.isTransformed());
        server.tick(1);
        assertTrue(s.isTransformed());
        assertFalse(s.isStalker());
    }

    @Test
    void paranoiaPutsOneCursedCowBesideThePlayerAtATime() {
        start(false);
        AnomalyEntity a = anomaly(0.5, 64, -20.5);
        a.m_217043_().setSeed(2); // a run in which the anomaly outlives the first cow
        int t = 0;
        while (cows().isEmpty() && t++ < 3000) server.tick(1);
        Cow cow = cows().get(0);
        assertTrue(cow.getPersistentData().m_128471_("CursedParanoia"));
        // The cow's x is the player's 0.5 plus the 2.0 offset that ParanoiaGoal adds.
        assertEquals(2.5, cow.m_20185_());
        // 1000 ticks later it is still the only cow, so no second cow appears while it lives.
        server.tick(1000);
        assertEquals(List.of(cow), cows());
        // The player's hit removes the cow at once, after which a new one may be spawned.
        p.attack(cow);
        assertTrue(cows().isEmpty());
        t = 0;
        while (cows().isEmpty() && t++ < 3000) server.tick(1);
        assertEquals(1, cows().size());
    }
    /**
     * Cows within 10 blocks of the player's bounding box.
     */
    List<Cow> cows() { return lvl.m_45976_(Cow.class, p.m_20191_().m_82400_(10)); }

    @Test
    void aPlayersHitTransformsItFortyTicksLater() {
        start(false);
        AnomalyEntity a = anomaly(0.5, 64, -10.5);
        // The hit lands, starts the transformation and costs 1 of the anomaly's 100 health.
        assertTrue(p.attack(a));
        assertTrue(a.isTransforming());
        assertEquals(99, a.m_21223_());
        server.tick(39);
        assertFalse(a.isTransformed());
        // The transformation completes on the 40th tick, setting phase 3 and attribute values of
        // 0.7 and 8.
        server.tick(1);
        assertTrue(a.isTransformed());
        assertFalse(a.isTransforming());
        assertEquals(3, a.getPhase());
        assertEquals(0.7, a.getAttributeValue(Attributes.f_22279_));
        assertEquals(8, a.getAttributeValue(Attributes.f_22281_));
    }

    @Test
    void theIgnoredDamageTypeDoesNothingOtherHitsDoNotTransformAndTheFlagsAreSaved() {
        start(false);
        AnomalyEntity a = anomaly(0.5, 64, -10.5);
        // Damage of type f_268612_ from the player is refused: no health is lost, no hurt sound
        // plays and no transformation starts.
        assertFalse(a.m_6469_(a.m_269291_().source(DamageTypes.f_268612_, p), 5));
        assertEquals(100, a.m_21223_());
        assertFalse(heard("hurt"));
        assertFalse(a.isTransforming());
        // Generic damage with no attacker takes 5 of 100 and plays a hurt sound, yet unlike a
        // player's hit it does not start a transformation.
        assertTrue(a.m_6469_(a.m_269291_().source(DamageTypes.GENERIC, null), 5));
        assertEquals(95, a.m_21223_());
        assertTrue(heard("hurt"));
        assertFalse(a.isTransforming());
        a.setPhase(2);
        a.setTransformed(true);
        a.setItemEquipped(true);
        a.setAIState(1);
        AnomalyEntity b = ModEntities.ANOMALY.get().m_20615_(lvl);
        // A fresh anomaly loaded from the saved data has all four values, and the transformed flag
        // brings the 0.7 attribute value back with it.
        b.loadData(a.saveData());
        assertEquals(2, b.getPhase());
        assertTrue(b.isTransformed());
        assertTrue(b.isItemEquipped());
        assertEquals(1, b.getAIState());
        assertEquals(0.7, b.getAttributeValue(Attributes.f_22279_));
    }

    @Test
    void theTransformed3BaaDiIsBornTransformedAndChasesAndHitsItsTarget() {
        start(false);
        AnomalyEntity t = add(ModEntities.TRANSFORMED_3BAADI.get(), 0.5, 64, -8.5);
        assertTrue(t.isTransformed());
        assertEquals(3, t.getPhase());
        int n = 0;
        while (p.m_21223_() == 20 && n++ < 200) server.tick(1);
        assertEquals(12, p.m_21223_());
        assertEquals(p, t.m_5448_());
        server.tick(19); // the cooldown
        assertEquals(12, p.m_21223_());
        while (p.m_21223_() == 12 && n++ < 400) server.tick(1);
        assertEquals(4, p.m_21223_());
    }

    /**
     * Asserts that exactly one new chat line appears on the last of the given ticks and none
     * before it, and that the sound was heard. For example, lineAfter(80, s) runs 79 silent ticks
     * and then one more.
     */
    void lineAfter(int ticks, String sound) {
        int n = p.lines().size();
        server.tick(ticks - 1);
        assertEquals(n, p.lines().size());
        server.tick(1);
        assertEquals(n + 1, p.lines().size());
        assertTrue(heard(sound));
    }

    @Test
    void theSpeedDecoyTalksThenJumpscaresDropsADriveAndGoes() throws Exception {
        start(false);
        Field timer = JumpscareOverlay.class.getDeclaredField("timer");
        timer.setAccessible(true);
        // timer is a private static field of the overlay, so reflection is needed to set it to -1
        // before the decoy spawns.
        timer.setInt(null, -1);
        SpeedDecoyEntity d = add(ModEntities.SPEED_DECOY.get(), 0.5, 64, 3.5);
        // The lines arrive 1, 80, 160 and 260 ticks after spawn.
        lineAfter(1, "speed_dialog_1");
        lineAfter(79, "speed_dialog_2");
        lineAfter(80, "speed_dialog_3");
        assertFalse(Minecraft.m_91087_().renderGui().toString().contains("jumpscare.png"));
        // The fourth line starts the jumpscare: mob effect f_216964_ on the player, the overlay on
        // the client, and a scream.
        lineAfter(100, "speed_dialog_4");
        assertTrue(d.isJumpscaring());
        assertTrue(p.m_21023_(MobEffects.f_216964_));
        assertTrue(Minecraft.m_91087_().renderGui().toString().contains("jumpscare.png"));
        assertTrue(heard("anomaly_scream"));
        SpeedDecoyEntity copy = ModEntities.SPEED_DECOY.get().m_20615_(lvl);
        // The jumpscaring flag survives save and load.
        copy.loadData(d.saveData());
        assertTrue(copy.isJumpscaring());
        // The decoy is removed 16 ticks after the jumpscare begins and leaves a drive behind.
        server.tick(15);
        assertFalse(d.isRemoved());
        server.tick(1);
        assertTrue(d.isRemoved());
        assertTrue(dropped(drive()));
    }

    @Test
    void theSpeedDecoyTakesNoDamageAndNeverDespawnsByDistance() {
        start(false);
        // Both stand 200 blocks out, and one tick removes the anomaly but not the decoy.
        SpeedDecoyEntity d = add(ModEntities.SPEED_DECOY.get(), 200.5, 64, 0.5);
        AnomalyEntity a = anomaly(200.5, 64, 5.5);
        // The player's attack fails, and the decoy keeps its 1 health.
        assertFalse(p.attack(d));
        assertEquals(1, d.m_21223_());
        server.tick(1);
        assertFalse(d.isRemoved());
        assertTrue(a.isRemoved());
    }

    @Test
    void theyabIntroThenTheFightWithItsBossBarAndTheTeleportStrike() throws Exception {
        start(false);
        TheyabEntity th = add(ModEntities.THEYAB.get(), 0.5, 64, 10.5);
        Field f = TheyabEntity.class.getDeclaredField("bossEvent");
        f.setAccessible(true);
        // bossEvent is private, so reflection reads it, and the player is on the bar from the
        // start.
        ServerBossEvent bar = (ServerBossEvent) f.get(th);
        assertEquals(List.of(p), bar.getPlayers());
        // speed_dialog_5 comes on tick 1 and theyab_start on tick 81; the bar is blue by tick 20.
        lineAfter(1, "speed_dialog_5");
        assertEquals(1, th.getBossPhase());
        server.tick(19);
        assertEquals(BossEvent.BossBarColor.BLUE, bar.getColor());
        lineAfter(61, "theyab_start");
        // Phase 2 begins on tick 141 and phase 3 on tick 161, and m_21525_ is true just before
        // phase 3 and false with it.
        server.tick(59);
        assertEquals(1, th.getBossPhase());
        server.tick(1);
        assertEquals(2, th.getBossPhase());
        server.tick(19);
        assertTrue(th.m_21525_());
        server.tick(1);
        assertEquals(3, th.getBossPhase());
        assertFalse(th.m_21525_());
        // One tick into phase 3 Theyab takes attack state 2 and stands 1.5 blocks from the player
        // on the -z side, behind the player, who faces +z.
        server.tick(1);
        assertEquals(2, th.getAttackState());
        assertEquals(1.5, th.m_20270_(p), 1e-6);
        assertEquals(-1.5, th.m_20189_() - p.m_20189_(), 1e-6);
        // The strike lands 12 ticks after phase 3 begins and takes 18, leaving 2.
        server.tick(10);
        assertEquals(20, p.m_21223_());
        server.tick(1);
        assertEquals(2, p.m_21223_());
    }

    @Test
    void theyabLungesBlocksSpeaksAtHalfAndATenthAndEndsInPhaseFour() {
        start(false);
        TheyabEntity th = add(ModEntities.THEYAB.get(), 0.5, 64, 2.5);
        // Theyab stands 2 blocks in front of the player, is turned to face the player, and is then
        // set straight to phase 3.
        th.m_146922_(180);
        th.m_5616_(180);
        th.setBossPhase(3);
        // It reaches attack state 1 by tick 14, and the lunge on tick 15 takes 15 health.
        server.tick(14);
        assertEquals(1, th.getAttackState());
        assertEquals(20, p.m_21223_());
        server.tick(1);
        assertEquals(5, p.m_21223_());
        // By tick 33 it is back in state 0.
        server.tick(18);
        assertEquals(0, th.getAttackState());
        th.m_21557_(true);
        // With AI off and seed 7 the blocking pattern repeats from run to run.
        th.m_217043_().setSeed(7);
        int blocked = 0;
        for (int i = 0; i < 50; i++) {
            float hp = th.m_21223_();
            p.attack(th);
            // A hit that leaves health unchanged counts as blocked: the state is 3 and a second
            // hit straight after is blocked too.
            if (th.m_21223_() == hp) {
                blocked++;
                assertEquals(3, th.getAttackState());
                p.attack(th);
                assertEquals(hp, th.m_21223_());
            }
            server.tick(16);
        }
        // Between 5 and 18 of the 50 rounds, each 16 ticks apart, are blocked.
        assertTrue(blocked >= 5 && blocked <= 18);
        // Going by the test's name, 150 and 30 are half and a tenth of its health, and each line
        // is said once within 2 ticks.
        th.m_21153_(150);
        server.tick(2);
        assertEquals(1, said("هذي الكأس حقتي"));
        assertTrue(heard("theyab_50_hp"));
        th.m_21153_(30);
        server.tick(2);
        assertEquals(1, said("Rage of the Giants!"));
        th.m_21153_(1);
        // At 1 health the player hits every 16 ticks until phase 4, and health stays at 1.
        for (int i = 0; th.getBossPhase() != 4 && i < 50; i++) {
            server.tick(16);
            p.attack(th);
        }
        assertEquals(1, th.m_21223_());
        assertEquals(1, said("كنت ضعف زمان"));
        // Theyab is removed 60 ticks after phase 4 is reached, dropping a drive, and the progress
        // for abadimod:batal_alarena is done.
        server.tick(59);
        assertFalse(th.isRemoved());
        server.tick(1);
        assertTrue(th.isRemoved());
        assertTrue(dropped(drive()));
        assertTrue(p.m_8960_().isDone(server.m_129889_().m_136041_(ResourceLocation.parse("abadimod:batal_alarena"))));
    }
}
