// Stand-in for Minecraft 1.20.1 / Forge 47 (not the real game): the launcher that loads the mod, runs the integrated server and client, and reads console lines.
package sdvghost;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Optional;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Launcher {
    /** Where the mod's classes live on the class path. */
    private static final String MOD_PACKAGE = "com/syrorio";

    /** Mod loading happens once per process, as in the game; these hold what it produced. */
    public static Object mod;
    public static EntityRenderersEvent.RegisterRenderers renderers;
    public static BuildCreativeModeTabContentsEvent spawnEggsTab;

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;

    public static void main(String[] args) throws IOException {
        Launcher game = start(args.length > 0 ? args[0] : "Player");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) game.line(line);
    }

    /** Loads the mod (first call only), starts a server with the superflat overworld and logs the player in. */
    public static Launcher start(String playerName) {
        loadMod();
        return new Launcher(playerName);
    }

    private Launcher(String playerName) {
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        // As in the game: the command tree is built while the server is created, then the server starts.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        level = server.m_129783_();
        player = new ServerPlayer(server, level, playerName);
        player.permissionLevel = 4;
        player.m_7678_(0.5, -60, 0.5, 0f, 0f); // on the grass at y = -61
        server.m_6846_().addPlayer(player);
        level.m_7967_(player);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = level;
        mc.f_91074_ = player;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    // ---- mod loading, as FML does it ----

    private static synchronized void loadMod() {
        if (mod != null) return;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = modClasses();
        try {
            for (Class<?> c : classes)
                if (c.isAnnotationPresent(Mod.class)) mod = c.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct the mod", e);
        }
        if (mod == null) throw new IllegalStateException("No @Mod class under " + MOD_PACKAGE);
        String modId = mod.getClass().getAnnotation(Mod.class).value();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(DistExecutor.HOST_DIST)) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        // A single RegisterEvent is posted here, while Forge posts one for each registry, each
        // carrying that registry's key.
        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.MOD));
        renderers = new EntityRenderersEvent.RegisterRenderers();
        if (DistExecutor.HOST_DIST == Dist.CLIENT) modBus.post(renderers);
        // Only this one tab gets a BuildCreativeModeTabContentsEvent, while the game posts one for
        // every creative tab.
        spawnEggsTab = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256731_);
        modBus.post(spawnEggsTab);
    }

    /** The mod's classes, found on the class path under com/syrorio (folder or jar), sorted by name. */
    private static List<Class<?>> modClasses() {
        ClassLoader loader = Launcher.class.getClassLoader();
        List<String> names = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources(MOD_PACKAGE))) {
                if (url.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false); // a private JarFile, so closing it leaves the class loader's alone
                    try (JarFile jar = connection.getJarFile()) {
                        for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                            String n = en.nextElement().getName();
                            if (n.startsWith(MOD_PACKAGE + "/") && n.endsWith(".class")) names.add(n);
                        }
                    }
                } else {
                    Path root = Paths.get(url.toURI()).getParent().getParent(); // the folder holding com/
                    try (Stream<Path> files = Files.walk(Paths.get(url.toURI()))) {
                        files.filter(p -> p.toString().endsWith(".class"))
                             .forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        Collections.sort(names);
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            try {
                classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, loader));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return classes;
    }

    // ---- the game loop ----

    /** Runs n game ticks: the server tick, then the client tick and a rendered frame. */
    public void tick(int n) {
        Minecraft mc = Minecraft.m_91087_();
        for (int i = 0; i < n; i++) {
            server.tickServer();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            mc.hostRenderFrame();
        }
    }

    /** Handles one console line. */
    public void line(String line) {
        String text = line.strip();
        if (text.isEmpty()) return;
        if (text.startsWith("/")) {
            server.runCommand(player, text.substring(1));
            return;
        }
        if (text.startsWith("open title ")) {
            Minecraft.m_91087_().m_91152_(new TitleScreen(text.substring("open title ".length()).strip()));
            return;
        }
        String[] a = text.split("\\s+");
        try {
            switch (a[0] + "/" + a.length) {
                case "wait/2" -> tick(Integer.parseInt(a[1]));
                case "break/4" -> breakBlock(pos(a, 1));
                case "place/5" -> place(a[1], pos(a, 2));
                case "spawn/5" -> spawn(a[1], Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                case "hurt/2" -> hurt(a[1]);
                case "die/1" -> player.m_6469_(level.m_269111_().m_287172_(), Float.MAX_VALUE);
                case "respawn/1" -> respawn();
                case "craft/2" -> craft(a[1]);
                case "sleep/1" -> MinecraftForge.EVENT_BUS.post(new PlayerSleepInBedEvent(player, Optional.of(player.m_20183_())));
                case "open/2" -> open(a[1]);
                case "click/3" -> Minecraft.m_91087_().hostClick(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                case "hud/1" -> hud();
                case "look/1" -> look();
                case "tp/4" -> player.m_6021_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                case "find/2" -> find(a[1]);
                default -> say("unknown line: " + text);
            }
        } catch (NumberFormatException e) {
            say("not a number in: " + text);
        }
    }

    private static void say(String text) {
        System.out.println("[launcher] " + text);
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static String xyz(BlockPos pos) {
        return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
    }

    private void breakBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) {
            say("no block to break at " + xyz(pos));
            return;
        }
        if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)))
            level.m_7471_(pos, false);
    }

    private void place(String id, BlockPos pos) {
        if (id.equals("painting")) {
            Painting painting = new Painting(level, pos);
            level.m_7967_(painting);
            return;
        }
        Block block = block(id);
        if (block == null) return;
        if (!level.m_8055_(pos).m_60795_()) {
            say("not free: " + xyz(pos));
            return;
        }
        BlockState placed = block.m_49966_();
        if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, placed, player)))
            level.m_7731_(pos, placed, 3);
    }

    /** The registered block of that id, or null (and a line) if there is none. */
    private static Block block(String id) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
        if (block != null && block != Blocks.f_50016_) return block;
        say("unknown block: " + id);
        return null;
    }

    /** The positions of that block within 32 blocks of the player, nearest first, at most 10. */
    private void find(String id) {
        Block block = block(id);
        if (block == null) return;
        Level in = player.m_9236_();
        BlockPos at = player.m_20183_();
        List<BlockPos> found = new ArrayList<>();
        for (int dx = -32; dx <= 32; dx++)
            for (int dy = -32; dy <= 32; dy++)
                for (int dz = -32; dz <= 32; dz++) {
                    BlockPos pos = at.m_7918_(dx, dy, dz);
                    if (pos.m_123331_(at) <= 32 * 32 && in.m_8055_(pos).m_60713_(block)) found.add(pos);
                }
        found.sort(Comparator.comparingDouble(pos -> pos.m_123331_(at)));
        found.stream().limit(10).forEach(pos -> say(id + " at " + xyz(pos)));
        if (found.isEmpty()) say("no " + id + " within 32 blocks");
    }

    /** The player's position, health, effects and inventory, then each entity within 16 blocks. */
    private void look() {
        say(String.format("%s at %.2f %.2f %.2f, health %.1f, effects %s", player.m_7755_().getString(),
                player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_21223_(), player.activeEffects().values()));
        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++)
            if (!inventory.m_8020_(slot).m_41619_()) say("  slot " + slot + ": " + inventory.m_8020_(slot));
        for (Entity e : player.m_9236_().entities()) {
            if (e == player || e.isRemoved() || e.m_20270_(player) > 16) continue;
            String seen = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()) + (e.m_7770_() == null ? "" : " \"" + e.m_7770_().getString() + "\"")
                    + String.format(" at %.2f %.2f %.2f", e.m_20185_(), e.m_20186_(), e.m_20189_());
            if (e instanceof LivingEntity living)
                seen += String.format(", health %.1f, holds %s", living.m_21223_(), living.itemInSlot(EquipmentSlot.MAINHAND));
            else if (e instanceof ItemEntity item) seen += ", " + item.item();
            say(seen);
        }
    }

    /** The texts the last frame drew, then each image (texture and where). */
    private static void hud() {
        Minecraft mc = Minecraft.m_91087_();
        mc.hostHudTexts().forEach(t -> System.out.println("[hud] " + t));
        for (List<String> ops : List.of(mc.lastScreenFrame.ops, mc.lastHudFrame.ops))
            ops.stream().filter(op -> op.startsWith("blit ")).forEach(op -> System.out.println("[hud] " + op));
    }

    private Entity create(String id) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
        Entity e = type == null ? null : type.m_20615_(level);
        if (e == null) say("unknown entity type: " + id);
        return e;
    }

    private void spawn(String id, double x, double y, double z) {
        Entity e = create(id);
        if (e == null) return;
        e.m_7678_(x, y, z, 0f, 0f);
        // As a spawn egg does: the mob's spawn is finalized (its default equipment and so on) before it is added.
        if (e instanceof Mob mob) mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.SPAWN_EGG, null, null);
        level.m_7967_(e);
    }

    /** An entity of the type appears two blocks from the player and hits it with its attack damage (1 if it has none). */
    private void hurt(String id) {
        Entity e = create(id);
        if (e == null) return;
        if (!(e instanceof LivingEntity attacker)) {
            say("not a living entity: " + id);
            return;
        }
        attacker.m_7678_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_(), 0f, 0f);
        level.m_7967_(attacker);
        AttributeInstance damage = attacker.m_21051_(Attributes.f_22281_);
        float amount = damage == null ? 1f : (float) damage.m_22115_();
        player.m_6469_(level.m_269111_().m_269333_(attacker), amount);
    }

    private void respawn() {
        if (player.m_6084_()) {
            say("the player is not dead");
            return;
        }
        player.hostRespawn();
        // The event gets the same player object as before death, while in the game respawning
        // replaces it with a new ServerPlayer.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
    }

    /** The player takes the result out of a crafting table (a 3x3 grid); no recipes: the grid holds nothing. */
    private void craft(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null || item == Items.f_41852_) {
            say("unknown item: " + id);
            return;
        }
        ItemStack crafted = new ItemStack(item);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, crafted, new SimpleContainer(9)));
        player.m_150109_().m_36054_(crafted.m_41777_());
    }

    private void open(String which) {
        Minecraft mc = Minecraft.m_91087_();
        switch (which) {
            case "title" -> mc.m_91152_(new TitleScreen());
            case "advancements" -> mc.m_91152_(new AdvancementsScreen());
            case "create_world" -> mc.m_91152_(new CreateWorldScreen());
            default -> say("unknown screen: " + which);
        }
    }
}
