// Stand-in for Paper 1.16.5: the server, which loads one plugin, ticks its tasks and runs console commands.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.minecraft.server.v1_16_R3.AdvancementDisplay;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.advancement.Advancement;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_16_R3.advancement.CraftAdvancement;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, PluginManager, BukkitScheduler {

    private static final String[] STORY = {"root", "Minecraft", "mine_stone", "Stone Age",
        "upgrade_tools", "Getting an Upgrade", "smelt_iron", "Acquire Hardware", "obtain_armor", "Suit Up",
        "lava_bucket", "Hot Stuff", "iron_tools", "Isn't It Iron Pick", "deflect_arrow", "Not Today, Thank You",
        "form_obsidian", "Ice Bucket Challenge", "mine_diamond", "Diamonds!", "enter_the_nether",
        "We Need to Go Deeper", "shiny_gear", "Cover Me with Diamonds", "enchant_item", "Enchanter",
        "cure_zombie_villager", "Zombie Doctor", "follow_ender_eye", "Eye Spy", "enter_the_end", "The End?"};

    private final Map<String, Advancement> advancements = new LinkedHashMap<>();
    private final Map<UUID, Set<Advancement>> granted = new HashMap<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Consumer<Event>> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final ConsoleCommandSender console = message -> System.out.println(message.replaceAll("\u00A7.", ""));
    private long currentTick;

    public CraftServer(String... names) {
        for (int i = 0; i < STORY.length; i += 2) {
            NamespacedKey key = NamespacedKey.minecraft("story/" + STORY[i]);
            advancements.put(key.toString(), new CraftAdvancement(key,
                    new net.minecraft.server.v1_16_R3.Advancement(new AdvancementDisplay(STORY[i + 1]))));
        }
        worlds.put("world", new CraftWorld(World.Environment.NORMAL));
        worlds.put("world_nether", new CraftWorld(World.Environment.NETHER));
        for (String name : names) {
            players.put(name, new CraftPlayer(name, new Location(getWorld("world"), 0.5, 64, 0.5)));
        }
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(Arrays.copyOfRange(args, 1, args.length));
        server.load(new File(args[0]));
        ConcurrentLinkedQueue<String> lines = new ConcurrentLinkedQueue<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add));
        reader.start();
        while (reader.isAlive() || !lines.isEmpty()) {
            try {
                for (String line; (line = lines.poll()) != null; ) {
                    server.dispatchCommand(server.console, line);
                }
                server.tick();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            Thread.sleep(50);
        }
    }

    // Loads the plugin in a jar or classes folder as a server does: its plugin.yml names the main
    // class and the commands; the plugin is created and enabled.
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File file) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        for (Map.Entry<String, Map<String, String>> command : declared.entrySet()) {
            commands.put(command.getKey(), new PluginCommand(command.getKey(), command.getValue().get("usage")));
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
        plugin.onEnable();
        return plugin;
    }

    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (!task.cancelled && task.next <= currentTick) {
                task.next += task.period;
                task.runnable.run();
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }

    /**
     * Matches the exact name only, whereas Bukkit's getPlayer(String) also accepts a
     * case-insensitive prefix of an online player's name.
     */
    public CraftPlayer getPlayer(String name) {
        return players.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public Advancement getAdvancement(NamespacedKey key) {
        return advancements.get(key.toString());
    }

    @Override
    public int broadcastMessage(String message) {
        console.sendMessage(message);
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
        return players.size();
    }

    // Runs a plugin command, or the game's own "advancement grant|revoke <player|@a>
    // everything|only <namespace:key>".
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command != null) {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        // Handles only everything, and only without a criterion, for one player name or @a. The
        // game's command also has from, through and until, other selectors and criteria.
        if (words[0].equals("advancement") && words.length >= 4 && words[1].matches("grant|revoke")) {
            Collection<CraftPlayer> targets = words[2].equals("@a") ? players.values() : Collections.singleton(players.get(words[2]));
            Collection<Advancement> chosen = words[3].equals("everything") ? advancements.values()
                    : Collections.singleton(words[3].equals("only") && words.length == 5 ? advancements.get(words[4]) : null);
            if (!targets.contains(null) && !chosen.contains(null)) {
                for (CraftPlayer player : targets) {
                    Set<Advancement> done = granted.computeIfAbsent(player.getUniqueId(), id -> new HashSet<>());
                    for (Advancement advancement : chosen) {
                        if (words[1].equals("revoke")) {
                            done.remove(advancement);
                        } else if (done.add(advancement)) {
                            callEvent(new PlayerAdvancementDoneEvent(player, advancement));
                        }
                    }
                }
                return true;
            }
        }
        sender.sendMessage("Unknown command");
        return false;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public Player getPlayer(UUID id) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Finds only methods declared on the listener's own class and ignores priority and
        // ignoreCancelled, so handlers run in registration order. Bukkit also scans inherited
        // public methods and orders handlers by priority.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.isAnnotationPresent(EventHandler.class) && types.length == 1 && Event.class.isAssignableFrom(types[0])) {
                method.setAccessible(true);
                handlers.add(event -> {
                    if (types[0].isInstance(event)) {
                        // A failing handler stops the dispatch, and its exception reaches the
                        // caller of callEvent; Bukkit logs handler exceptions and goes on to the
                        // next handler.
                        try {
                            method.invoke(listener, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Consumer<Event> handler : handlers) {
            handler.accept(event);
        }
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        // A negative period here repeats the task every tick, where Bukkit runs it once for -1. An
        // exception from the runnable also escapes tick, while Bukkit's scheduler logs it.
        Task task = new Task(runnable, currentTick + Math.max(1L, delay), period);
        tasks.add(task);
        return task;
    }

    private static final class Task implements BukkitTask {

        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        private Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
