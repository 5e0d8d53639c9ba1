// Stand-in for Paper 1.16.5.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Has no getFrom, unlike Bukkit.
 */
public class PlayerChangedWorldEvent extends PlayerEvent {

    public PlayerChangedWorldEvent(Player player) {
        super(player);
    }
}
