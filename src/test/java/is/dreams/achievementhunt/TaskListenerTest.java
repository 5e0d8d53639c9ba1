/*
 * Checks that each easy AdvanceTask is completed by its in-game action and not by near misses.
 * Every case goes through completes, which writes the task straight into the plugin's task map,
 * clears the player's messages, fires the given events through the server's registered listeners
 * in order, and then looks for the completion announcement. Cases in one test share one server, so
 * blocks and inventory items set for one case stay for the next. Progress on counted tasks also
 * carries over between completes calls for the same task.
 */
package is.dreams.achievementhunt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.destroystokyo.paper.event.player.PlayerArmorChangeEvent;
import com.destroystokyo.paper.event.player.PlayerArmorChangeEvent.SlotType;
import com.destroystokyo.paper.event.player.PlayerJumpEvent;

import is.dreams.achievementhunt.advancetask.AdvanceTask;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.entity.Painting;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.jupiter.api.Test;

/**
 * Easy tasks, their actions fired through the server's event dispatch; Alice stands at 0.5, 64, 0.5.
 */
class TaskListenerTest extends ServerTest {

    /**
     * Hands the task to the player, fires the events and tells whether the completion was announced.
     */
    boolean completes(CraftPlayer player, AdvanceTask task, Event... events) {
        // Writing the map directly bypasses the plugin's draw, so any task can be tested on
        // demand; an entry from an earlier call is overwritten.
        plugin.getAdvanceTaskMap().put(player.getUniqueId(), task);
        // Clearing first means only announcements caused by these events are found.
        player.messages.clear();
        for (Event event : events) {
            // The events reach the listeners one after another on this thread, so later events see
            // the effects of earlier ones.
            Bukkit.getPluginManager().callEvent(event);
        }
        return said(player, player.getName() + " completed their achievement!");
    }

    static Location at(double x, double y, double z) {
        return new Location(Bukkit.getWorld("world"), x, y, z);
    }

    /**
     * Gives an item entity with only its stack and entity id. Each getItemStack call builds a new
     * stack, and the id lets a later event refer to the same item.
     */
    static Item item(int entityId, Material type, int amount) {
        return new Item() {
            @Override
            public ItemStack getItemStack() {
                return new ItemStack(type, amount);
            }

            @Override
            public int getEntityId() {
                return entityId;
            }
        };
    }

    @Test
    void itemTasksAreCompletedByTheirActions() {
        // Selecting hotbar slot 5, which holds a painting, completes ELEVEN.
        alice.getInventory().setItem(5, new ItemStack(Material.PAINTING));
        assertTrue(completes(alice, AdvanceTask.ELEVEN, new PlayerItemHeldEvent(alice, 5)));
        assertTrue(completes(alice, AdvanceTask.FIVE, new EntityPickupItemEvent(alice, item(1, Material.GOLD_INGOT, 1))));
        assertTrue(completes(alice, AdvanceTask.TWENTY_THREE, new EntityPickupItemEvent(alice, item(2, Material.STONE, 1))));
        assertTrue(completes(alice, AdvanceTask.SIX, new PlayerItemConsumeEvent(alice, new ItemStack(Material.MILK_BUCKET))));
        assertTrue(completes(alice, AdvanceTask.TWENTY_SEVEN, new PlayerItemConsumeEvent(alice, new ItemStack(Material.APPLE))));
        assertTrue(completes(alice, AdvanceTask.SEVEN, new CraftItemEvent(alice, () -> new ItemStack(Material.GLASS_BOTTLE))));
        assertTrue(completes(alice, AdvanceTask.TWENTY_TWO, new CraftItemEvent(alice, () -> new ItemStack(Material.CRAFTING_TABLE))));
        assertTrue(completes(alice, AdvanceTask.TWENTY_FIVE, new FurnaceExtractEvent(alice, Material.IRON_INGOT)));
        // The oak log is placed at 3, 64, 3 so that the break event has a block of that type.
        Block log = at(3, 64, 3).getBlock();
        log.setType(Material.OAK_LOG);
        assertTrue(completes(alice, AdvanceTask.TWENTY_FOUR, new BlockBreakEvent(log, alice)));
        assertTrue(completes(alice, AdvanceTask.EIGHTEEN, new AsyncPlayerChatEvent(alice, "POLO!")));
        ItemStack chestplate = new ItemStack(Material.IRON_CHESTPLATE);
        assertTrue(completes(alice, AdvanceTask.TWENTY_SIX, new PlayerArmorChangeEvent(alice, SlotType.CHEST, null, chestplate)));
    }

    @Test
    void movementTasksAreCompletedByTheirActions() {
        // Alice's move target 0.5, 64, 0.5 floors to block 0, 64, 0, which holds the water.
        at(0, 64, 0).getBlock().setType(Material.WATER);
        assertTrue(completes(alice, AdvanceTask.THIRTEEN, new PlayerMoveEvent(alice, at(0.5, 64, 0.5))));
        // A move to 199.9 fails and one to 200 passes, so the height bound is 200 inclusive.
        assertFalse(completes(alice, AdvanceTask.FIFTEEN, new PlayerMoveEvent(alice, at(0.5, 199.9, 0.5))));
        assertTrue(completes(alice, AdvanceTask.FIFTEEN, new PlayerMoveEvent(alice, at(0.5, 200, 0.5))));
        // A jump from 64 to 64.4 with nothing overhead fails. With feet at 64 the player's head
        // fills block 65, so the stone at 66 sits right above the head.
        assertFalse(completes(alice, AdvanceTask.FOURTEEN, new PlayerJumpEvent(alice, at(0.5, 64, 0.5), at(0.5, 64.4, 0.5))));
        at(0, 66, 0).getBlock().setType(Material.STONE);
        assertTrue(completes(alice, AdvanceTask.FOURTEEN, new PlayerJumpEvent(alice, at(0.5, 64, 0.5), at(0.5, 64.4, 0.5))));
        // A world change that leaves Alice in the overworld does not count; once she is teleported
        // to world_nether, it does.
        assertFalse(completes(alice, AdvanceTask.NINE, new PlayerChangedWorldEvent(alice)));
        alice.teleport(new Location(Bukkit.getWorld("world_nether"), 0, 64, 0));
        assertTrue(completes(alice, AdvanceTask.NINE, new PlayerChangedWorldEvent(alice)));
    }

    @Test
    void countedTasksCompleteAtTheirCount() {
        at(0, 64, 0).getBlock().setType(Material.RED_BED);
        // A bed's top is 0.5625 above its block, so this jump starts on the bed at 64 + 0.5625.
        PlayerJumpEvent bedJump = new PlayerJumpEvent(alice, at(0.5, 64.5625, 0.5), at(0.5, 65, 0.5));
        // Two jumps in the first call and one in the second make three, so the count survives
        // between calls.
        assertFalse(completes(alice, AdvanceTask.THREE, bedJump, bedJump));
        assertTrue(completes(alice, AdvanceTask.THREE, bedJump));

        // Placing the painting three times, two then one, completes SIXTEEN, counted across calls
        // as with the bed jumps.
        HangingPlaceEvent placed = new HangingPlaceEvent((Painting) () -> 3, alice);
        assertFalse(completes(alice, AdvanceTask.SIXTEEN, placed, placed));
        assertTrue(completes(alice, AdvanceTask.SIXTEEN, placed));

        PlayerInventory inventory = alice.getInventory();
        InventoryClickEvent click = new InventoryClickEvent(alice);
        inventory.setItem(0, new ItemStack(Material.WOODEN_HOE));
        inventory.setItem(1, new ItemStack(Material.IRON_HOE));
        // A wooden hoe and one iron hoe fail, a second iron hoe passes, and a third fails again,
        // so the hoe count must match exactly.
        assertFalse(completes(alice, AdvanceTask.FOUR, click));
        inventory.setItem(2, new ItemStack(Material.IRON_HOE));
        assertTrue(completes(alice, AdvanceTask.FOUR, click));
        // The same inventory check also runs when the player moves, not only on clicks.
        assertTrue(completes(alice, AdvanceTask.FOUR, new PlayerMoveEvent(alice, at(0.5, 64, 0.5))));
        inventory.setItem(3, new ItemStack(Material.IRON_HOE));
        assertFalse(completes(alice, AdvanceTask.FOUR, click));

        // The flowers being picked up count with those already held, before they enter the inventory.
        EntityPickupItemEvent flowers = new EntityPickupItemEvent(alice, item(4, Material.POPPY, 2));
        inventory.setItem(4, new ItemStack(Material.POPPY, 2));
        inventory.setItem(5, new ItemStack(Material.DANDELION, 1));
        // 2 held poppies + 1 dandelion + 2 picked up = 5, which passes; with 2 dandelions the
        // total is 6 and fails, so exactly five flowers are needed.
        assertTrue(completes(alice, AdvanceTask.SEVENTEEN, flowers));
        inventory.setItem(5, new ItemStack(Material.DANDELION, 2));
        assertFalse(completes(alice, AdvanceTask.SEVENTEEN, flowers));
    }

    @Test
    void conditionedTasksNeedTheirCondition() {
        ItemStack leather = new ItemStack(Material.LEATHER_CHESTPLATE);
        // Undyed leather does not count; the same chestplate passes once its meta is dyed to RGB
        // 30, 60, 200.
        assertFalse(completes(alice, AdvanceTask.TWO, new PlayerArmorChangeEvent(alice, SlotType.CHEST, null, leather)));
        ((LeatherArmorMeta) leather.getItemMeta()).setColor(Color.fromRGB(30, 60, 200));
        assertTrue(completes(alice, AdvanceTask.TWO, new PlayerArmorChangeEvent(alice, SlotType.CHEST, null, leather)));

        ItemStack leggings = new ItemStack(Material.IRON_LEGGINGS);
        ItemStack air = new ItemStack(Material.AIR);
        // Putting the leggings on fails and taking them off passes, so the old and new items
        // decide which way the change goes.
        assertFalse(completes(alice, AdvanceTask.EIGHT, new PlayerArmorChangeEvent(alice, SlotType.LEGS, air, leggings)));
        assertTrue(completes(alice, AdvanceTask.EIGHT, new PlayerArmorChangeEvent(alice, SlotType.LEGS, leggings, air)));

        Item apple = item(5, Material.APPLE, 1);
        // Burning alone fails; once Alice drops that same item entity, id 5, its burning counts
        // for her.
        assertFalse(completes(alice, AdvanceTask.TWENTY_ONE, new EntityCombustEvent(apple)));
        assertTrue(completes(alice, AdvanceTask.TWENTY_ONE, new PlayerDropItemEvent(alice, apple), new EntityCombustEvent(apple)));

        // The sand lands at block 9, 64, 0, which is 8.5 blocks along x from Alice at 0.5 and 11.5
        // from Bob at 20.5. Alice completes TWENTY and Bob keeps his.
        bob.teleport(at(20.5, 64, 0.5));
        plugin.getAdvanceTaskMap().put(bob.getUniqueId(), AdvanceTask.TWENTY);
        EntityChangeBlockEvent landed = new EntityChangeBlockEvent((FallingBlock) () -> 6, at(9, 64, 0).getBlock(), Material.SAND);
        assertTrue(completes(alice, AdvanceTask.TWENTY, landed));
        assertEquals(AdvanceTask.TWENTY, plugin.getAdvanceTask(bob));
    }

    @Test
    void anActionCountsOnlyForThePlayerWhoseTaskItIs() {
        // Bob's task is SIX, but he picks up a gold ingot, which is FIVE's action; nothing is
        // announced and SIX stays assigned.
        assertFalse(completes(bob, AdvanceTask.SIX, new EntityPickupItemEvent(bob, item(1, Material.GOLD_INGOT, 1))));
        assertEquals(AdvanceTask.SIX, plugin.getAdvanceTask(bob));
    }
}
