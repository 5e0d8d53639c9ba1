// Stand-in for Paper 1.16.5.
package com.destroystokyo.paper.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/**
 * Not cancellable here, unlike Paper's PlayerJumpEvent.
 */
public class PlayerJumpEvent extends PlayerEvent {

    private final Location from;
    private final Location to;

    public PlayerJumpEvent(Player player, Location from, Location to) {
        super(player);
        this.from = from;
        this.to = to;
    }

    public Location getFrom() {
        return from;
    }

    public Location getTo() {
        return to;
    }
}
