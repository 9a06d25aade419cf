/*
 * End-to-end tests that drive the mod through its public entry points. They press keys and post a
 * client tick, send packets through PacketDistributor and post events on the NeoForge bus, then
 * inspect the player, a nearby Monster, the level and the config directory. Each test starts from
 * start(), which boots the mod, points the config directory at a fresh temporary folder, resets
 * the cached config classes and the linked-mob set, and builds a player in full armour with an
 * empty hand. Damage checks use the Monster at x 1.5, which starts at 20 health.
 */
package com.example.generichenshin;

import static com.example.generichenshin.client.ClientGameEvents.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.generichenshin.compat.KrcCompat;
import com.example.generichenshin.config.*;
import com.example.generichenshin.kabuto.KrcKabutoCompat;
import com.example.generichenshin.littlejoys.LittleJoysAddonMod;
import com.example.generichenshin.mixin.AbilityHudOverlayMixin;
import com.example.generichenshin.network.*;
import com.google.gson.*;
import com.kelco.kamenridercraft.world.attribute.Attributes;
import com.mojang.serialization.JsonOps;
import dev.kosmx.playerAnim.api.layered.*;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.*;
import me.Thelnfamous1.mobplayeranimator.api.MobAnimationAccess;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.*;
import net.neoforged.fml.StandInLauncher;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.*;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class ModJobsTest {
    /**
     * JUnit creates a fresh folder for each test and injects it here; start() points the config
     * directory at it.
     */
    @TempDir
    Path config;
    ServerPlayer sp;
    Monster target;

    @BeforeEach
    void start() throws Exception {
        StandInLauncher.boot(GenericHenshinMod.class.getName());
        System.setProperty("fml.configDir", config.toString());
        // The loaded flags are reset so that the first call in each test rereads files from the
        // new folder and does not reuse values cached by an earlier test.
        field(FlightReplaceConfig.class, "loaded").setBoolean(null, false);
        field(FlightReplaceConfig.class, "enabled").setBoolean(null, true);
        field(HenshinTimingConfig.class, "loaded").setBoolean(null, false);
        ((Map<?, ?>) field(HenshinTimingConfig.class, "RIDERS").get(null)).clear();
        LittleJoysAddonMod.LINKED_MOBS.clear();
        sp = new ServerPlayer(new ServerLevel());
        sp.level().addFreshEntity(sp);
        // Every slot but the main hand gets an item, giving the full-armour, empty-hand setup that
        // the combat tests start from.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            sp.setItemSlot(slot, slot == EquipmentSlot.MAINHAND ? ItemStack.EMPTY : item());
        }
        // The client player is the same object as the server player, so key presses and server
        // handling act on one entity.
        Minecraft.getInstance().player = sp;
        Minecraft.getInstance().level = new Level();
        target = new Monster(null, sp.level());
        // Placed 1.5 blocks along x, within KickService.REACH of 3.
        target.moveTo(1.5, 0, 0, 0, 0);
        sp.level().addFreshEntity(target);
    }

    /**
     * Reflection reaches the private static fields of the config classes so their caches can be
     * reset.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static ItemStack item() {
        return new ItemStack(new Item(new Item.Properties()));
    }

    /**
     * A press and release, then a post-tick event so that onClientTick drains the click and sends
     * its packet.
     */
    private static void press(KeyMapping key) {
        key.setDown(true);
        key.setDown(false);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private static void select(String form) {
        PacketDistributor.sendToServer(new FormSwitchRequestPacket(form));
    }

    /** Transformed as the form, equip lock over, kick mode on, the meter at 100. */
    private void ready(String form) {
        // Select and transform happen at game time 0. Moving to 1000 leaves the rider's equipment
        // lock behind before kick mode is switched on and the meter filled.
        select(form);
        press(TRANSFORM);
        sp.level().setGameTime(1000);
        press(KICK_MODE);
        meter(100);
    }

    private void meter(double value) {
        sp.getAttribute(Attributes.ABILITY_METER).setBaseValue(value);
    }

    private List<String> messages() {
        // Strips the 24-character message.generic_henshin. prefix from each translation key,
        // leaving names such as henshin or no_form.
        return sp.messages.stream().map(m -> ((TranslatableContents) m.getContents()).getKey().substring(24)).toList();
    }

    /**
     * Writes a file into the mod's folder under the temporary config directory, creating the
     * folder first.
     */
    private Path write(String name, String text) throws Exception {
        return Files.writeString(Files.createDirectories(config.resolve("generic_henshin")).resolve(name), text);
    }

    @Test
    void bootRegistersPayloadsLootFunctionKeysAndClientHandlers() {
        // Three client-to-server payloads and one server-to-client payload, in registration order.
        assertEquals(List.of("to server", "to server", "to server", "to client"),
                PayloadRegistrar.PAYLOADS.values().stream().map(PayloadRegistrar.Registered::direction).toList());
        assertNotNull(BuiltInRegistries.LOOT_FUNCTION_TYPE.get(ResourceLocation.parse("generic_henshin:spawn_rider_mob")));
        // The key mappings appear in the order registerKeyMappings registers them.
        assertEquals(List.of(TRANSFORM, SAVE, KICK_MODE, PUNCH, KICK, SWITCH_FORM), Minecraft.getInstance().options.keyMappings);
        assertTrue(NeoForge.LISTENED.contains(EntityInteract.class));
    }

    @Test
    void combatClicksPunchAndKickOnlyInFullArmourWithAnEmptyHand() {
        // Every click before the final two must leave the Monster unhurt: a held item, a missing
        // helmet, a main-hand click on a door, the off hand, a block hit and an interaction with a
        // mob that was never added to the level.
        ready("kuuga");
        sp.setItemSlot(EquipmentSlot.MAINHAND, item());
        NeoForge.EVENT_BUS.post(new LeftClickEmpty(sp));
        sp.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        sp.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        NeoForge.EVENT_BUS.post(new RightClickEmpty(sp));
        sp.setItemSlot(EquipmentSlot.HEAD, item());
        sp.level().setBlockAndUpdate(new BlockPos(1, 0, 0), new DoorBlock().defaultBlockState());
        NeoForge.EVENT_BUS.post(new RightClickBlock(sp, new BlockPos(1, 0, 0), InteractionHand.MAIN_HAND));
        NeoForge.EVENT_BUS.post(new RightClickBlock(sp, new BlockPos(0, 0, 0), InteractionHand.OFF_HAND));
        NeoForge.EVENT_BUS.post(new LeftClickBlock(sp, new BlockPos(0, 0, 0), LeftClickBlock.Action.START));
        assertFalse(NeoForge.EVENT_BUS.post(new EntityInteract(sp, new Mob(null, sp.level()))).isCanceled());
        assertEquals(20, target.getHealth());
        // With the armour restored and the hand empty, a left click in the air punches for 6,
        // taking the Monster from 20 to 14.
        NeoForge.EVENT_BUS.post(new LeftClickEmpty(sp));
        // Right-clicking the Monster kicks for 12, taking it from 14 to 2, and the interaction
        // event is cancelled.
        assertTrue(NeoForge.EVENT_BUS.post(new EntityInteract(sp, target)).isCanceled());
        assertEquals(2, target.getHealth());
    }

    @Test
    void switchFormKeyCyclesTheRidersAndUnknownIdsAreIgnored() {
        // The only case that presses this key: the first press selects the first rider.
        for (int i = 0; i < 11; i++) {
            press(SWITCH_FORM);
        }
        // handleSwitchRequest drops this unknown id, so the transform uses the last rider that the
        // key selected.
        select("nobody");
        press(TRANSFORM);
        assertEquals("agito", KrcCompat.getCurrentForm(sp));
    }

    @Test
    void transformNeedsAFormLocksEquipmentForTheRidersTimeAndKickModeIsKept() throws Exception {
        boolean local = isKickModeLocal();
        // An unknown action word produces no message, as the final message list shows.
        PacketDistributor.sendToServer(new ActionRequestPacket("dance"));
        // Transforming before any form is selected gives no_form.
        press(TRANSFORM);
        select("kuuga");
        press(TRANSFORM);
        press(KICK_MODE);
        assertNotEquals(local, isKickModeLocal());
        // Kick mode is written to henshin.json with pretty printing, hence the quote, colon and
        // space before true.
        assertTrue(Files.readString(ConfigFileIO.path()).contains(sp.getUUID() + "\": true"));
        // Transformed at tick 0, kuuga's built-in lock still holds at tick 84, so this punch
        // misses; at tick 85 it lands for 6, taking the Monster from 20 to 14.
        sp.level().setGameTime(84);
        press(PUNCH);
        assertEquals(20, target.getHealth());
        sp.level().setGameTime(85);
        press(PUNCH);
        assertEquals(14, target.getHealth());
        press(TRANSFORM);
        press(KICK_MODE);
        // The second kick-mode press flips the stored flag back, giving kick_mode_off even after
        // untransforming.
        assertEquals(List.of("no_form", "henshin", "kick_mode_on", "henshin_off", "kick_mode_off"), messages());
    }

    @Test
    void saveKeyPutsTheWeaponAwayAndBack() {
        ItemStack sword = item();
        sp.setItemSlot(EquipmentSlot.MAINHAND, sword);
        // The first press stores the held sword and empties the hand; the second press returns the
        // very same stack object.
        press(SAVE);
        assertTrue(sp.getMainHandItem().isEmpty());
        press(SAVE);
        assertSame(sword, sp.getMainHandItem());
    }

    @Test
    void punchTriesZioTimeStopThenKabutoBulletTimeThenThePlainPunch() {
        ready("zi_o");
        // As zi_o the punch becomes a time stop, freezing the level.
        press(PUNCH);
        assertTrue(sp.level().tickRateManager().isFrozen());
        // The kick unfreezes the level and hits for 12, leaving the Monster at 8, without spending
        // the meter or starting a cooldown.
        press(KICK);
        assertFalse(sp.level().tickRateManager().isFrozen());
        select("kabuto");
        // As kabuto the punch becomes bullet time instead of a hit, so health stays at 8.
        press(PUNCH);
        assertTrue(sp.hasEffect(MobEffects.MOVEMENT_SPEED) && KrcKabutoCompat.getUsedAbility(sp).equals("clock_up"));
        assertEquals(8, target.getHealth());
        // Bullet time now has 400 ticks of cooldown, so this press falls through to the plain
        // punch, taking the Monster from 8 to 2.
        press(PUNCH);
        assertEquals(2, target.getHealth());
    }

    @Test
    void kickSpendsTheMeterWaitsOutItsCooldownAndDecadeReachesFarther() {
        ready("kuuga");
        Monster far = new Monster(null, sp.level());
        far.moveTo(5, 0, 0, 0, 0);
        sp.level().addFreshEntity(far);
        // The first kick costs 20 of the 100 and hits the Monster for 12, taking it from 20 to 8;
        // the Monster at x 5 is beyond reach. The second kick, at the same tick, is refused by the
        // 40-tick cooldown.
        press(KICK);
        press(KICK);
        sp.level().setGameTime(1040);
        // At tick 1040 the cooldown is over, but 19 is below the 20 a kick costs, so health stays
        // at 8.
        meter(19);
        press(KICK);
        assertEquals(8, target.getHealth());
        meter(20);
        // With the meter at 20 and the form switched to decade while transformed, the kick reaches
        // 6 blocks and hits both: the Monster drops from 8 to 0 and the far one from 20 to 8.
        select("decade");
        press(KICK);
        assertEquals(List.of(0f, 8f), List.of(target.getHealth(), far.getHealth()));
    }

    @Test
    void mobSkillAnimationPlaysTheNamedAnimationOnTheMob() {
        Mob mob = new Mob(null, Minecraft.getInstance().level);
        Minecraft.getInstance().level.addFreshEntity(mob);
        // Two known names and one unknown name; the test expects a single layer playing the last
        // known one.
        for (String name : List.of("default.kick", "default.kick_loop", "default.unknown")) {
            PacketDistributor.sendToPlayer(sp, new MobSkillAnimationPacket(mob.getId(), name));
        }
        List<IAnimation> layers = MobAnimationAccess.getMobAnimLayer(mob).layers;
        assertEquals(1, layers.size());
        assertEquals("default.kick_loop", ((KeyframeAnimationPlayer) layers.get(0)).getData().getName());
    }

    /**
     * Decodes a spawn_rider_mob entry from JSON through the registered codec and applies it with
     * the given context parameters. It returns the non-Monster mobs within 9 blocks, which leaves
     * out the target fixture.
     */
    private List<Mob> roll(String fields, Map<?, ?> params) {
        JsonElement entry = JsonParser.parseString("{\"function\": \"generic_henshin:spawn_rider_mob\", " + fields + "}");
        for (int i = 0; i < 81; i++) {
            // i % 9 - 4 and i / 9 - 4 map i from 0 to 80 onto x and z from -4 to 4, giving a 9 by
            // 9 floor at y -1.
            sp.level().setBlockAndUpdate(new BlockPos(i % 9 - 4, -1, i / 9 - 4), new Block().defaultBlockState());
        }
        BuiltInRegistries.LOOT_FUNCTION_TYPE.get(ResourceLocation.parse("generic_henshin:spawn_rider_mob")).codec().codec()
                .parse(JsonOps.INSTANCE, entry).getOrThrow().apply(item(), new LootContext((ServerLevel) sp.level(), (Map) params));
        return sp.level().getEntitiesOfClass(Mob.class, sp.getBoundingBox().inflate(9), mob -> !(mob instanceof Monster));
    }

    @Test
    void spawnRiderMobSpawnsLinkedMobsStandingNearTheOriginAtMostFive() {
        // The registered factory marks each mob persistent, so the check below shows that the
        // spawned mob no longer is.
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("kamenridercraft:shocker"), new EntityType<Mob>((type, level) -> {
            Mob mob = new Mob(type, level);
            mob.setPersistenceRequired();
            return mob;
        }));
        Map<?, ?> origin = Map.of(LootContextParams.ORIGIN, new Vec3(0.5, 0, 0.5));
        Map<?, ?> air = Map.of(LootContextParams.ORIGIN, new Vec3(0.5, 3, 0.5));
        // Without an origin parameter nothing spawns.
        assertEquals(List.of(), roll("\"mob\": \"kamenridercraft:shocker\"", Map.of()));
        Mob mob = roll("\"mob\": \"kamenridercraft:shocker\"", origin).get(0);
        // The mob stands on the floor at y 0 within 3 blocks of the origin on x and z, with 0.3 of
        // margin for its width.
        assertTrue(mob.getBoundingBox().intersects(new AABB(-2.5, 0, -2.5, 3.5, 0, 3.5).inflate(0.3)) && !mob.isPersistenceRequired());
        for (int i = 0; i < 5; i++) {
            // Five rolls of two mobs each, from three blocks above the floor.
            roll("\"mobs\": [\"kamenridercraft:shocker\"], \"count\": 2", air);
        }
        // The linked set never grows past five, however many rolls ask for mobs.
        assertEquals(5, LittleJoysAddonMod.LINKED_MOBS.size());
        mob.discard();
        // Discarding one mob frees a place, and the next roll brings the area back to five.
        assertEquals(5, roll("\"mobs\": [\"kamenridercraft:shocker\"], \"count\": 2", air).size());
    }

    @Test
    void kickModeHudDrawsOnlyTheAbilityBarOnScreen() throws Exception {
        Method render = AbilityHudOverlayMixin.class.getDeclaredMethod("gh$renderBarOnlyInGenericMode",
                GuiGraphics.class, DeltaTracker.class, CallbackInfo.class);
        render.setAccessible(true);
        sp.getAttribute(Attributes.MAX_ABILITY_METER).setBaseValue(60);
        meter(30);
        // The three passes cover kick mode off, kick mode on with the GUI shown, and kick mode on
        // with the GUI hidden; the key is pressed only when the local flag is not yet what the
        // pass needs.
        for (int i = 0; i < 3; i++) {
            if (isKickModeLocal() == (i == 0)) press(KICK_MODE);
            Minecraft.getInstance().options.hideGui = i == 2;
            GuiGraphics graphics = new GuiGraphics(320, 240);
            CallbackInfo ci = new CallbackInfo("render", true);
            render.invoke(new AbilityHudOverlayMixin(), graphics, null, ci);
            // The normal HUD render is cancelled whenever kick mode is on.
            assertEquals(i > 0, ci.isCancelled());
            // Only the visible kick-mode pass draws: two blits at 80, 151 with widths 49 and 24,
            // with the meter at 30 of a 60 maximum.
            assertEquals(i == 1 ? "[80 151 49, 80 151 24]" : "[]", graphics.blits().stream().map(b -> b.x() + " " + b.y() + " " + b.width()).toList().toString());
        }
        Minecraft.getInstance().options.hideGui = false;
    }

    @Test
    void flightReplaceCreatesItsKeyReadsFalseAndKeepsTheDefaultForABadFile() throws Exception {
        assertTrue(FlightReplaceConfig.isEnabled());
        assertTrue(Files.readString(config.resolve("generic_henshin/settings.json")).contains("_comment_replaceFlyWithGlide\": \""));
        // A valid false value, an empty file and truncated JSON, of 42, 0 and 24 characters. A
        // length below 26 therefore marks the two unreadable files, which keep the default true.
        for (String text : List.of("{\"replaceFlyWithGlide\": false, \"other\": 1}", "", "{\"replaceFlyWithGlide\": ")) {
            start();
            Path file = write("settings.json", text);
            assertEquals(text.length() < 26, FlightReplaceConfig.isEnabled());
            // An existing file is left exactly as written.
            assertEquals(text, Files.readString(file));
        }
    }

    @Test
    void timingAllFirstHoldsTheBuiltInRidersAndMigratesTheLegacyFileDroppingAmazons() throws Exception {
        // The legacy file holds amazons, kuuga with a 1-second lock, and a mixed-case Gaim with
        // 2.1 and -1.5 seconds.
        Path legacy = write("henshin_timing.json", "{\"riders\": {\"amazons\": {}, \"kuuga\": {\"lock_seconds\": 1}, \"Gaim\": {\"armor_appear_seconds\": 2.1, \"lock_seconds\": -1.5}}}");
        String riders = "[kuuga, agito, decade, blade, faiz, kabuto, ryuki, ichigo, zi_o, gaim]";
        // The first all() call gives the ten built-in riders in this order and saves them under
        // riders in henshin.json; amazons is not among them.
        assertEquals(riders, HenshinTimingConfig.all().keySet().toString());
        assertEquals(riders, JsonParser.parseString(Files.readString(ConfigFileIO.path())).getAsJsonObject().getAsJsonObject("riders").keySet().toString());
        // Seconds become ticks at 20 per second: 2.1 gives 42, 1 gives 20, and the negative lock
        // becomes 0. Gaim's values are read under the lower-case key gaim.
        assertEquals(List.of(42, 0, 20), List.of(HenshinTimingConfig.rider("gaim").armorAppearTick(), HenshinTimingConfig.rider("gaim").lockTicks(), HenshinTimingConfig.rider("kuuga").lockTicks()));
        // The legacy file is deleted after migration.
        assertFalse(Files.exists(legacy));
    }
}
