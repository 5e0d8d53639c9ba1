// Stand-in for Paper 1.16.5.
package org.bukkit.event.hanging;

import org.bukkit.entity.Hanging;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Has no block, face or cancelling, unlike Bukkit.
 */
public class HangingPlaceEvent extends Event {

    private final Hanging hanging;
    private final Player player;

    public HangingPlaceEvent(Hanging hanging, Player player) {
        this.hanging = hanging;
        this.player = player;
    }

    public Hanging getEntity() {
        return hanging;
    }

    public Player getPlayer() {
        return player;
    }
}
