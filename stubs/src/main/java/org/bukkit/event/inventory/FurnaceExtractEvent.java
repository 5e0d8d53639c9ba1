// Stand-in for Paper 1.16.5.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Has no item amount, block or experience, unlike Bukkit.
 */
public class FurnaceExtractEvent extends Event {

    private final Player player;
    private final Material itemType;

    public FurnaceExtractEvent(Player player, Material itemType) {
        this.player = player;
        this.itemType = itemType;
    }

    public Player getPlayer() {
        return player;
    }

    public Material getItemType() {
        return itemType;
    }
}
