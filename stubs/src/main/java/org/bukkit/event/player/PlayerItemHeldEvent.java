// Stand-in for Paper 1.16.5.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Has no getPreviousSlot, unlike Bukkit.
 */
public class PlayerItemHeldEvent extends PlayerEvent {

    private final int current;

    public PlayerItemHeldEvent(Player player, int current) {
        super(player);
        this.current = current;
    }

    public int getNewSlot() {
        return current;
    }
}
