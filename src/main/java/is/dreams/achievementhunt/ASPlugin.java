/*
 * Runs an achievement-hunt game: it keeps two pools of goals and hands each player one goal, drawn
 * at random and removed from its pool. One pool holds hard advancements read from a bundled list;
 * the other holds the easy AdvanceTask values. onEnable wires the command and listeners and fills
 * the advancement pool. start() fills the easy pool, schedules a CheckTask and revokes every
 * advancement, while stop() cancels that task, clears both pools and the per-player maps, then
 * refills both pools. Each player's current goal sits in one of two UUID-keyed maps, and onFinish
 * and AdvancementListener remove the entry once that goal is met.
 */
package is.dreams.achievementhunt;

import is.dreams.achievementhunt.advancetask.AdvanceTask;
import is.dreams.achievementhunt.commands.ASCommand;
import is.dreams.achievementhunt.listeners.AdvancementListener;
import is.dreams.achievementhunt.listeners.TaskListener;
import is.dreams.achievementhunt.tasks.CheckTask;
import is.dreams.core.util.CC;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.advancement.Advancement;
import org.bukkit.craftbukkit.v1_16_R3.advancement.CraftAdvancement;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class ASPlugin extends JavaPlugin {

    /**
     * Set in onEnable, so getInstance returns null before the plugin is enabled.
     */
    private static ASPlugin instance;
    /**
     * Default round length in seconds for start(), passed to CheckTask as its time; the task ticks
     * every 20 ticks.
     */
    private static final int ROUND_LENGTH = 180;

    /**
     * Non-null only while a round is scheduled; ASCommand reads it to refuse a second start, and
     * stop() sets it back to null.
     */
    private BukkitTask task;
    /**
     * Pool of hard goals, shrunk by handleHardTask and refilled only by loadAdvancements.
     */
    private List<Advancement> advancements;
    private List<AdvanceTask> advanceTasks;
    /**
     * Player's current easy goal, read by getAdvanceTask and cleared by onFinish.
     */
    private Map<UUID, AdvanceTask> advanceTaskMap;
    /**
     * Player's current hard goal, checked and cleared by AdvancementListener.
     */
    private Map<UUID, Advancement> advancementMap;
    private Random random;

    @Override
    public void onEnable() {
        instance = this;

        advancements = new ArrayList<>();
        advanceTasks = new ArrayList<>();
        advancementMap = new HashMap<>();
        advanceTaskMap = new HashMap<>();
        random = new Random();

        // The "ah" command must be declared in the plugin descriptor, because getCommand returns
        // null for an undeclared command and this call would then throw.
        getCommand("ah").setExecutor(new ASCommand(this));
        getServer().getPluginManager().registerEvents(new AdvancementListener(this), this);
        getServer().getPluginManager().registerEvents(new TaskListener(this), this);

        // Runs after the lists exist, since loading appends to the advancements list.
        loadAdvancements();
    }

    private void loadAdvancements() {
        try {
            // Each line is read as a path in the minecraft namespace; for example, the line
            // story/root becomes the key minecraft:story/root.
            InputStream inputStream = ASPlugin.class.getResourceAsStream("/advancements.txt");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);

            String line;
            while ((line = reader.readLine()) != null) {
                Advancement advancement = Bukkit.getAdvancement(NamespacedKey.minecraft(line));
                // Unknown keys are logged and skipped, so one bad line does not stop the rest from
                // loading.
                if (advancement == null) {
                    System.out.println(line + " isn't an advancement!");
                    continue;
                }
                net.minecraft.server.v1_16_R3.Advancement nmsAdvancement = ((CraftAdvancement) advancement).getHandle();
                // Entries whose handle returns null from c() are dropped without a log line.
                if (nmsAdvancement.c() == null) {
                    continue;
                }
                System.out.println("Added: " + line);
                advancements.add(advancement);
            }
            reader.close();
            inputStreamReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ASPlugin getInstance() {
        return instance;
    }

    public Map<UUID, AdvanceTask> getAdvanceTaskMap() {
        return advanceTaskMap;
    }

    public Map<UUID, Advancement> getAdvancementMap() {
        return advancementMap;
    }

    /**
     * Returns null when the player holds no easy goal.
     */
    public AdvanceTask getAdvanceTask(Player player) {
        return advanceTaskMap.get(player.getUniqueId());
    }

    public void onFinish(Player player, AdvanceTask advanceTask) {
        AdvanceTask currentTask = getAdvanceTask(player);
        // Acts only if the reported task is still the player's current one; because the entry is
        // removed below, a repeated report for the same task is ignored.
        if (currentTask != advanceTask) {
            return;
        }
        player.playSound(player.getLocation(), Sound.BLOCK_BEACON_ACTIVATE, 1F, 1F);
        Bukkit.broadcastMessage(CC.bGreen + player.getName() + " completed their achievement!");
        advanceTaskMap.remove(player.getUniqueId());
    }

    public BukkitTask getTask() {
        return task;
    }

    public void start() {
        start(ROUND_LENGTH);
    }

    /**
     * Refills the easy-task pool with every enum value, clearing it first so each task is in it once.
     */
    public void start(int time) {
        stopping = false;
        advanceTasks.clear();
        advanceTasks.addAll(Arrays.asList(AdvanceTask.values()));
        // A delay of 0 runs CheckTask at once, and it then repeats every 20 ticks.
        task = new CheckTask(this, time).runTaskTimer(this, 0L, 20L);
        // Revokes every advancement for all players, so progress made before the round cannot
        // satisfy a hard goal.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "advancement revoke @a everything");
    }

    private boolean stopping = false;

    /**
     * The stopping flag guards against stop() re-entering itself after its broadcast; it is
     * reset before returning, so later calls run again.
     */
    public void stop() {
        if (stopping) {
            return;
        }
        Bukkit.broadcastMessage(CC.bGold + "Game over!");
        stopping = true;

        // The null check lets stop() run when no round was started.
        if (task != null) {
            task.cancel();
            task = null;
        }
        advanceTaskMap.clear();
        advancementMap.clear();
        advanceTasks.clear();
        advancements.clear();

        stopping = false;

        // Refills both pools so the next round starts full; start() clears and refills the easy
        // pool again anyway.
        loadAdvancements();
        advanceTasks.addAll(Arrays.asList(AdvanceTask.values()));
    }

    /**
     * The easyTask flag is honoured only when both pools hold items. For example, with an empty
     * easy pool and 5 advancements left, a hard goal is given whatever the flag says; with both
     * pools empty, the game stops.
     */
    public void pickAdvancement(Player player, boolean easyTask) {
        if (advanceTasks.isEmpty() && advancements.isEmpty()) {
            stop();
            return;
        }
        if (advanceTasks.isEmpty() && !advancements.isEmpty()) {
            handleHardTask(player);
            return;
        }
        if (advancements.isEmpty() && !advanceTasks.isEmpty()) {
            handleEasyTask(player);
            return;
        }
        if (easyTask) {
            handleEasyTask(player);
            return;
        }
        handleHardTask(player);
    }

    private void handleHardTask(Player player) {
        // The index lies in [0, size); removing the item means no two players get the same
        // advancement in one round.
        Advancement advancement = advancements.remove(random.nextInt(advancements.size()));
        net.minecraft.server.v1_16_R3.Advancement nmsAdvancement = ((CraftAdvancement) advancement).getHandle();
        player.sendMessage(CC.green + "You must complete the advancement: ");
        ((CraftPlayer) player).getHandle().sendMessage(nmsAdvancement.j(), player.getUniqueId());
        advancementMap.put(player.getUniqueId(), advancement);
        // Revokes just this advancement for the player, so it must be earned again even if they
        // already had it.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "advancement revoke " + player.getName() + " only " + advancement.getKey().toString());
    }

    private void handleEasyTask(Player player) {
        AdvanceTask advanceTask = advanceTasks.remove(random.nextInt(advanceTasks.size()));
        if (advanceTask == null) {
            pickAdvancement(player, false);
            return;
        }
        player.sendMessage(CC.green + "You must complete the advancement: ");
        player.sendMessage(CC.green + CC.bArrow + " " + CC.yellow + advanceTask.getName());
        player.sendMessage(CC.green + CC.bArrow + " " + CC.yellow + advanceTask.getDescription());
        // Stored so that onFinish can later check that the completed task is the current one.
        advanceTaskMap.put(player.getUniqueId(), advanceTask);
    }

}
