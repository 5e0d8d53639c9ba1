// Stand-in for Paper 1.16.5.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Holds no yaw or pitch, unlike Bukkit's Location.
 */
public class Location {

    private final World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Block getBlock() {
        return world.getBlockAt((int) Math.floor(x), getBlockY(), (int) Math.floor(z));
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }

    public Collection<Player> getNearbyPlayers(double radius) {
        Collection<Player> nearby = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            Location other = player.getLocation();
            double dx = other.x - x, dy = other.y - y, dz = other.z - z;
            if (other.world == world && dx * dx + dy * dy + dz * dz <= radius * radius) {
                nearby.add(player);
            }
        }
        return nearby;
    }
}
