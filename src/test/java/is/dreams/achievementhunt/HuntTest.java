/*
 * Drives the loaded plugin through its ah command, server ticks and granted advancements, and
 * checks the chat each player receives. A player counts as having a goal when either the easy task
 * or the advancement map holds an entry for them. Tests call tick after ah start before they check
 * goals or time left, so the hunt's scheduled task has run once. At 20 ticks a second, a round of
 * n seconds runs out after n * 20 ticks.
 */
package is.dreams.achievementhunt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import is.dreams.achievementhunt.advancetask.AdvanceTask;
import is.dreams.core.util.CC;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.advancement.Advancement;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class HuntTest extends ServerTest {

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    boolean hasGoal(Player player) {
        return plugin.getAdvanceTask(player) != null || plugin.getAdvancementMap().containsKey(player.getUniqueId());
    }

    @Test
    void enableBindsTheCommandAndReadsEveryAdvancementIntoThePool() {
        assertTrue(server.dispatchCommand(alice, "ah list"));
        // Each draw replaces Alice's entry, so collecting the 15 results in a set checks that they
        // all differ.
        Set<Advancement> drawn = new HashSet<>();
        for (int i = 0; i < 15; i++) {
            plugin.pickAdvancement(alice, false);
            drawn.add(plugin.getAdvancementMap().get(alice.getUniqueId()));
        }
        assertEquals(15, drawn.size());
        // A drawn advancement is announced by its title in square brackets.
        assertTrue(said(alice, "[Stone Age]"));
        assertFalse(said(alice, "Game over!"));
        // CraftServer lists 16 story advancements, and the test expects the 16th draw to end the
        // game, so the pool holds 15 of them.
        plugin.pickAdvancement(alice, false);
        assertTrue(said(alice, "Game over!"));
    }

    @Test
    void startGivesEveryPlayerAGoalForThreeMinutes() {
        assertTrue(server.dispatchCommand(alice, "ah start"));
        assertTrue(said(alice, "Achievement Hunt started."));
        // One tick lets the hunt's scheduled task run before goals and time left are checked.
        server.tick();
        for (CraftPlayer player : new CraftPlayer[] {alice, bob}) {
            assertTrue(said(player, "You must complete the advancement: "));
            assertTrue(hasGoal(player));
        }
        // With no length given, the round lasts three minutes.
        assertTrue(said(alice, "You have 3 minutes to complete your achievement!"));
        // A second start while a hunt runs is refused, and the command returns false.
        assertFalse(server.dispatchCommand(alice, "ah start"));
        assertTrue(said(alice, "Achievement Hunt is already started."));
    }

    @Test
    void startTakesItsLengthAsAnInteger() {
        // A length that is not an integer is refused with a message, and no task is scheduled, as
        // getTask stays null.
        server.dispatchCommand(alice, "ah start x");
        assertTrue(said(alice, "x must be an integer."));
        assertNull(plugin.getTask());
        server.dispatchCommand(alice, "ah start 120");
        // 120 seconds is shown as 2 minutes, because the seconds part is zero and is left out.
        assertTrue(said(alice, "Achievement Hunt started (120)."));
        server.tick();
        assertTrue(said(alice, "You have 2 minutes to complete your achievement!"));
    }

    @Test
    void listShowsEveryEasyTask() {
        server.dispatchCommand(alice, "ah list");
        // Gives one chat line per AdvanceTask constant: the task name, a colon, then its
        // description in yellow.
        assertEquals(AdvanceTask.values().length, alice.messages.size());
        assertTrue(said(alice, "Secret Admirer: " + CC.yellow + "Collect 5 flowers"));
    }

    @Test
    void stopEndsTheGameAndRefillsThePools() {
        server.dispatchCommand(alice, "ah start");
        server.tick();
        server.dispatchCommand(alice, "ah stop");
        assertTrue(said(bob, "Game over!"));
        assertTrue(said(alice, "Achievement Hunt stopped."));
        assertFalse(hasGoal(alice) || hasGoal(bob));
        // A draw right after stop still yields an advancement, so stop refilled the pool.
        plugin.pickAdvancement(alice, false);
        assertNotNull(plugin.getAdvancementMap().get(alice.getUniqueId()));
        assertTrue(server.dispatchCommand(alice, "ah start"));
        // The new round holds each easy task once, so the draw after all of them is an advancement.
        for (int i = 0; i <= AdvanceTask.values().length; i++) {
            // With n AdvanceTask constants, i runs from 0 to n, which makes n + 1 draws.
            plugin.pickAdvancement(bob, true);
        }
        assertNotNull(plugin.getAdvancementMap().get(bob.getUniqueId()));
    }

    @Test
    void otherShapesGiveTheUsage() {
        // start with two arguments matches no form, and the false return makes PluginCommand send
        // the usage text from plugin.yml.
        assertFalse(server.dispatchCommand(alice, "ah start 10 20"));
        assertTrue(said(alice, "Invalid usage. Please use:"));
        assertTrue(said(alice, "/ah start [seconds] | list | stop"));
    }

    @Test
    void countdownNamesTheFailedAndStartsANewRoundWhenAllFailed() {
        server.dispatchCommand(alice, "ah start 60");
        // One tick starts the round, then 60 * 20 = 1200 ticks cover its 60 seconds.
        ticks(1 + 60 * 20);
        assertTrue(said(alice, "You have 1 minute to complete your achievement!"));
        // The countdown says 1 minute, 10 seconds and 1 second, but not 11 seconds.
        assertFalse(said(alice, "You have 11 seconds"));
        assertTrue(said(alice, "You have 10 seconds to complete your achievement!"));
        assertTrue(said(alice, "You have 1 second to complete your achievement!"));
        assertTrue(said(alice, "Alice failed to find their achievement!"));
        assertTrue(said(alice, "Bob failed to find their achievement!"));
        // Cleared so that the next checks see only messages of the following round.
        alice.messages.clear();
        // When every player failed, a new round with fresh goals for both players follows within
        // 20 ticks.
        ticks(20);
        assertTrue(said(alice, "You must complete the advancement: "));
        assertTrue(hasGoal(alice) && hasGoal(bob));
    }

    @Test
    void countdownEndsTheGameWhenSomeoneSucceeded() {
        server.dispatchCommand(alice, "ah start 10");
        server.tick();
        // Removing Alice's goal from both maps imitates her completing it before time runs out.
        plugin.getAdvanceTaskMap().remove(alice.getUniqueId());
        plugin.getAdvancementMap().remove(alice.getUniqueId());
        // 10 seconds at 20 ticks a second is 200 ticks.
        ticks(10 * 20);
        assertTrue(said(alice, "Bob failed to find their achievement!"));
        assertFalse(said(alice, "Alice failed"));
        assertTrue(said(alice, "Game over!"));
        assertNull(plugin.getTask());
        alice.messages.clear();
        // 100 more ticks with no message show that the hunt's task stopped, matching getTask being
        // null.
        ticks(100);
        assertTrue(alice.messages.isEmpty());
    }

    @Test
    void onlyTheAssignedAdvancementOfItsPlayerIsAnnounced() {
        plugin.pickAdvancement(alice, false);
        String goal = plugin.getAdvancementMap().get(alice.getUniqueId()).getKey().toString();
        // Console grants fire PlayerAdvancementDoneEvent. Neither Alice's root grant nor Bob's
        // grant of a goal he was never given is announced.
        server.dispatchCommand(server.getConsoleSender(), "advancement grant Alice only minecraft:story/root");
        server.dispatchCommand(server.getConsoleSender(), "advancement grant Bob only " + goal);
        assertFalse(said(bob, "found their advancement!"));
        // Only Alice receiving her own goal is announced, to Bob as well, and it clears her goal.
        server.dispatchCommand(server.getConsoleSender(), "advancement grant Alice only " + goal);
        assertTrue(said(bob, "Alice found their advancement!"));
        assertFalse(hasGoal(alice));
    }
}
