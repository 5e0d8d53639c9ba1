/*
 * Turns Paper and Bukkit gameplay events into completions of numbered tasks by calling
 * asPlugin.onFinish with the player and the matching AdvanceTask. Each handler tests one
 * condition, and several event types feed more than one task: armour changes, item pickups, moves,
 * jumps, crafting and consumption each have multiple handlers. Only the bed-jump and apple
 * handlers ask the plugin for the player's current task; the others report whenever their
 * condition holds. Three maps hold state between events: per-player counters for bed jumps and
 * placed paintings, and a map from dropped apple entities to their droppers that the drop handler
 * fills and the combust handler empties.
 */
package is.dreams.achievementhunt.listeners;

import com.destroystokyo.paper.MaterialSetTag;
import com.destroystokyo.paper.event.player.PlayerArmorChangeEvent;
import com.destroystokyo.paper.event.player.PlayerJumpEvent;

import is.dreams.achievementhunt.ASPlugin;
import is.dreams.achievementhunt.advancetask.AdvanceTask;
import is.dreams.core.util.CC;

import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Hanging;
import org.bukkit.entity.Item;
import org.bukkit.entity.Painting;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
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
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

@SuppressWarnings("unused")
public class TaskListener implements Listener {

    /**
     * Plugin used both to read a player's current task and to report completions.
     */
    private final ASPlugin asPlugin;

    public TaskListener(ASPlugin asPlugin) {
        this.asPlugin = asPlugin;
    }

    @EventHandler
    public void onAdvanceTaskTwo(PlayerArmorChangeEvent event) {
        ItemStack newArmorPiece = event.getNewItem();
        if (newArmorPiece == null) {
            return;
        }

        ItemMeta itemMeta = newArmorPiece.getItemMeta();
        if (!(itemMeta instanceof LeatherArmorMeta)) {
            return;
        }
        LeatherArmorMeta leatherArmorMeta = (LeatherArmorMeta) itemMeta;
        Color armorColor = leatherArmorMeta.getColor();
        // All three channels must match for the piece to count as default and be ignored, so a
        // colour of 160, 101, 65 still completes task two.
        boolean isDefault = armorColor.getBlue() == 64 && armorColor.getGreen() == 101 && armorColor.getRed() == 160;
        if (isDefault) {
            return;
        }

        asPlugin.onFinish(event.getPlayer(), AdvanceTask.TWO);
    }

    /**
     * Maps a player's UUID to the number the next bed jump will show; a missing entry means the
     * next jump is number one.
     */
    private final HashMap<UUID, Integer> bedJumps = new HashMap<>();
    @EventHandler
    public void onAdvanceTaskThree(PlayerJumpEvent event) {
        Player player = event.getPlayer();
        AdvanceTask advanceTask = asPlugin.getAdvanceTask(player);
        if (advanceTask != AdvanceTask.THREE) {
            return;
        }

        // Matching "_BED" in the material name accepts every bed colour, and the check uses the
        // block the jump starts from, so the player must be standing on a bed.
        if (!event.getFrom().getBlock().getType().name().contains("_BED")) {
            return;
        }

        // Trace: with no entry the first jump reads 1 and stores 2, the second reads 2 and stores
        // 3, and the third reads 3, completes the task and removes the entry so a later attempt
        // starts again at 1.
        int score = bedJumps.getOrDefault(event.getPlayer().getUniqueId(), 1);
        player.sendMessage(CC.green + "Jumps: " + CC.yellow + score + "!");

        if (score == 3) {
            player.sendMessage(CC.green + "Completed!");
            bedJumps.remove(player.getUniqueId());
            asPlugin.onFinish(player, AdvanceTask.THREE);
            return;
        }

        bedJumps.put(player.getUniqueId(), ++score);
    }

    /**
     * Counts inventory stacks whose material name contains "_HOE", not item amounts. The click
     * event fires before the click is applied, so this sees the inventory as it was before the
     * click, and the move handler below catches the state afterwards.
     */
    @EventHandler
    public void onAdvanceTaskFour(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }
        Player player = (Player) event.getWhoClicked();

        int count = 0;
        for (ItemStack itemStack : player.getInventory().getContents()) {
            if (itemStack == null) {
                continue;
            }

            if (itemStack.getType().name().contains("_HOE")) {
                count++;
            }
        }

        // Exactly three hoe stacks are needed, so holding four hoes does not complete the task.
        if (count != 3) {
            return;
        }

        asPlugin.onFinish(player, AdvanceTask.FOUR);
    }
    /**
     * Repeats the hoe count on every move event, so a player who keeps three hoe stacks calls
     * onFinish on each move; whether that repeats anything is up to onFinish.
     */
    @EventHandler
    public void onAdvanceTaskFour(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        int count = 0;
        for (ItemStack itemStack : player.getInventory().getContents()) {
            if (itemStack == null) {
                continue;
            }

            if (itemStack.getType().name().contains("_HOE")) {
                count++;
            }
        }

        if (count != 3) {
            return;
        }

        asPlugin.onFinish(player, AdvanceTask.FOUR);
    }

    @EventHandler
    public void onAdvanceTaskFive(EntityPickupItemEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Player player = (Player) event.getEntity();
        // Any gold ingot picked up by a player completes task five, whatever its stack size.
        if (event.getItem().getItemStack().getType() != Material.GOLD_INGOT) {
            return;
        }

        asPlugin.onFinish(player, AdvanceTask.FIVE);
    }

    @EventHandler
    public void onAdvanceTaskSix(PlayerItemConsumeEvent event) {
        if (event.getItem().getType() == Material.MILK_BUCKET) {
            asPlugin.onFinish(event.getPlayer(), AdvanceTask.SIX);
        }
    }

    @EventHandler
    public void onAdvanceTaskSeven(CraftItemEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }
        Player player = (Player) event.getWhoClicked();

        // Tests the recipe's result type, so crafting glass bottles completes task seven however
        // many are made.
        if (event.getRecipe().getResult().getType() == Material.GLASS_BOTTLE) {
           asPlugin.onFinish(player, AdvanceTask.SEVEN);
        }
    }

    @EventHandler
    public void onAdvanceTaskEight(PlayerArmorChangeEvent event) {
        // Only the legs slot counts. The task completes when the new item is air and an old item
        // is present, which is how removing leggings is reported.
        if (event.getSlotType() != PlayerArmorChangeEvent.SlotType.LEGS) {
            return;
        }

        if (event.getNewItem() == null) {
            return;
        }

        if (event.getNewItem().getType() == Material.AIR && event.getOldItem() != null) {
            asPlugin.onFinish(event.getPlayer(), AdvanceTask.EIGHT);
        }
    }

    @EventHandler
    public void onAdvanceTaskNine(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        // The world is read from the player's location after the change, so only arriving in a
        // nether-type world completes task nine.
        if (player.getLocation().getWorld().getEnvironment() != World.Environment.NETHER) {
            return;
        }
        asPlugin.onFinish(event.getPlayer(), AdvanceTask.NINE);
    }

    @EventHandler
    public void onAdvanceTaskEleven(PlayerItemHeldEvent event) {
        Player player = event.getPlayer();
        // The held-item event reports the slot being switched to, so that slot is read directly to
        // see whether the newly selected item is a painting.
        ItemStack itemStack = player.getInventory().getItem(event.getNewSlot());
        if (itemStack != null && itemStack.getType() == Material.PAINTING) {
            asPlugin.onFinish(player, AdvanceTask.ELEVEN);
        }
    }

    @EventHandler
    public void onAdvanceTaskThirteen(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // Uses the destination of the move, so task thirteen completes as soon as the player moves
        // into a water block.
        if (event.getTo().getBlock().getType() != Material.WATER) {
            return;
        }

        asPlugin.onFinish(player, AdvanceTask.THIRTEEN);
    }

    @EventHandler
    public void onAdvanceTaskFourteen(PlayerJumpEvent event) {
        // Looks two blocks above the jump's destination; for a destination at y 64 it tests the
        // block at y 66, so jumping under a solid block one block above head height completes task
        // fourteen.
        Block blockAbove = event.getTo().clone().add(0, 2, 0).getBlock();
        if (blockAbove.getType().isSolid()) {
            asPlugin.onFinish(event.getPlayer(), AdvanceTask.FOURTEEN);
        }
    }

    @EventHandler
    public void onAdvanceTaskFifteen(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // Any move whose destination block Y is 200 or more completes task fifteen.
        if (event.getTo().getBlockY() < 200) {
            return;
        }

        asPlugin.onFinish(player, AdvanceTask.FIFTEEN);
    }

    /**
     * Same counting scheme as bedJumps: a missing entry reads as 1, and the entry is removed when
     * the third painting is placed.
     */
    private final HashMap<UUID, Integer> placedPaintings = new HashMap<>();
    @EventHandler
    public void onAdvanceTaskSixteen(HangingPlaceEvent event) {
        Player player = event.getPlayer();
        // Hanging entities can be placed without a player, and those placements are not counted.
        if (player == null) {
            return;
        }

        Hanging hanging = event.getEntity();
        if(!(hanging instanceof Painting)) {
            return;
        }

        int amount = placedPaintings.getOrDefault(player.getUniqueId(), 1);
        if (amount == 3) {
            asPlugin.onFinish(player, AdvanceTask.SIXTEEN);
            placedPaintings.remove(player.getUniqueId());
            return;
        }
        placedPaintings.put(player.getUniqueId(), ++amount);
    }

    @EventHandler
    public void onAdvanceTaskSeventeen(EntityPickupItemEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        if (!MaterialSetTag.FLOWERS.isTagged(event.getItem().getItemStack().getType())) {
            return;
        }

        Player player = (Player) event.getEntity();

        // The pickup fires before the item enters the inventory, so its own amount is counted first.
        int count = event.getItem().getItemStack().getAmount();
        for (ItemStack itemStack : player.getInventory().getContents()) {
            if (itemStack == null) {
                continue;
            }

            if (MaterialSetTag.FLOWERS.isTagged(itemStack.getType())) {
                // Unlike the hoe count this sums stack amounts, and only a total of exactly five
                // flowers qualifies.
                count += itemStack.getAmount();
            }
        }

        // Exactly five flowers are needed, counting the picked-up stack, so going past five in one
        // pickup never completes the task.
        if (count != 5) {
            return;
        }

        asPlugin.onFinish(player, AdvanceTask.SEVENTEEN);
    }

    @EventHandler
    public void onAdvanceTaskEighteen(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // Lower-cases the message and searches for a substring, so "Marco POLO!" matches. This
        // handler runs from the async chat event, so onFinish can be called off the main server
        // thread.
        if (!event.getMessage().toLowerCase().contains("polo")) {
            return;
        }

        asPlugin.onFinish(player, AdvanceTask.EIGHTEEN);
    }

    @EventHandler
    public void onAdvanceTaskTwenty(EntityChangeBlockEvent event) {
        Entity entity = event.getEntity();
        if (!(entity instanceof FallingBlock)) {
            return;
        }

        // Only falling blocks that turn into sand, gravel or an anvil block count.
        if (event.getTo() != Material.SAND && event.getTo() != Material.GRAVEL && event.getTo() != Material.ANVIL) {
            return;
        }

        // Every player within 10 blocks of the landing block completes task twenty, whether or not
        // they caused the fall.
        Collection<Player> nearby = event.getBlock().getLocation().getNearbyPlayers(10d);
        for (Player player : nearby) {
            asPlugin.onFinish(player, AdvanceTask.TWENTY);
        }
    }

    /**
     * Maps the entity id of a dropped apple to its dropper's UUID, linking a drop to a later
     * combustion of the same item entity.
     */
    private final HashMap<Integer, UUID> savedDrops = new HashMap<>();

    @EventHandler
    public void onAdvanceTaskTwentyOnePartOne(PlayerDropItemEvent event) {
        if (event.getItemDrop().getItemStack().getType() != Material.APPLE) {
            return;
        }

        Player player = event.getPlayer();
        AdvanceTask advanceTask = asPlugin.getAdvanceTask(player);
        // Apples are recorded only while the dropper's current task is twenty-one, so the combust
        // handler never completes it for earlier drops.
        if (advanceTask != AdvanceTask.TWENTY_ONE) {
            return;
        }

        savedDrops.put(event.getItemDrop().getEntityId(), player.getUniqueId());
    }
    @EventHandler
    public void onAdvanceTaskTwentyOnePartTwo(EntityCombustEvent event) {
        if (!(event.getEntity() instanceof Item)) {
            return;
        }

        Item item = (Item) event.getEntity();
        // Removing the entry means only the first combustion of a given apple counts; apples that
        // never burn keep their entries in the map.
        UUID savedUUID = savedDrops.remove(item.getEntityId());
        if (savedUUID == null) {
            return;
        }

        // The dropper must be online when the apple burns, otherwise the combustion is consumed
        // without completing the task.
        Player player = Bukkit.getPlayer(savedUUID);
        if (player == null) {
            return;
        }

        asPlugin.onFinish(player, AdvanceTask.TWENTY_ONE);
    }

    @EventHandler
    public void onAdvanceTaskTwentyTwo(CraftItemEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }

        Player player = (Player) event.getWhoClicked();
        if (event.getRecipe().getResult().getType() == Material.CRAFTING_TABLE) {
            asPlugin.onFinish(player, AdvanceTask.TWENTY_TWO);
        }
    }

    @EventHandler
    public void onAdvanceTaskTwentyThree(EntityPickupItemEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Player player = (Player) event.getEntity();
        if (event.getItem().getItemStack().getType() != Material.STONE) {
            return;
        }

        asPlugin.onFinish(player, AdvanceTask.TWENTY_THREE);
    }

    @EventHandler
    public void onAdvanceTaskTwentyFour(BlockBreakEvent event) {
        Player player = event.getPlayer();
        // Matching "_LOG" accepts every wood log type, including stripped logs.
        if (!event.getBlock().getType().name().contains("_LOG")) {
            return;
        }

        asPlugin.onFinish(player, AdvanceTask.TWENTY_FOUR);
    }

    @EventHandler
    public void onAdvanceTaskTwentyFive(FurnaceExtractEvent event) {
        Player player = event.getPlayer();
        // Completes task twenty-five whenever iron ingots are taken from a furnace.
        if (event.getItemType() == Material.IRON_INGOT) {
            asPlugin.onFinish(player, AdvanceTask.TWENTY_FIVE);
        }
    }

    @EventHandler
    public void onAdvanceTaskTwentySix(PlayerArmorChangeEvent event) {
        if (event.getNewItem() == null) {
            return;
        }

        // Any armour piece whose material name contains "IRON_" completes task twenty-six,
        // covering each iron armour slot.
        if (event.getNewItem().getType().name().contains("IRON_")) {
            asPlugin.onFinish(event.getPlayer(), AdvanceTask.TWENTY_SIX);
        }
    }

    @EventHandler
    public void onAdvanceTaskTwentySeven(PlayerItemConsumeEvent event) {
        // Every consumed item completes task twenty-seven, so drinking milk here also completes
        // task six through its own handler.
        asPlugin.onFinish(event.getPlayer(), AdvanceTask.TWENTY_SEVEN);
    }
}
