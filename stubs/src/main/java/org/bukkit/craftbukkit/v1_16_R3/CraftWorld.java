// Stand-in for Paper 1.16.5: a world that keeps its blocks by coordinates, air where none is set.
package org.bukkit.craftbukkit.v1_16_R3;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class CraftWorld implements World {

    private final Environment environment;
    private final Map<List<Integer>, Material> blocks = new HashMap<>();

    public CraftWorld(Environment environment) {
        this.environment = environment;
    }

    @Override
    public Environment getEnvironment() {
        return environment;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        List<Integer> position = Arrays.asList(x, y, z);
        return new Block() {
            @Override
            public Material getType() {
                return blocks.getOrDefault(position, Material.AIR);
            }

            @Override
            public void setType(Material type) {
                // Only stores the type in the map; unlike Paper, no physics update or neighbour
                // notification follows.
                blocks.put(position, type);
            }

            @Override
            public Location getLocation() {
                return new Location(CraftWorld.this, x, y, z);
            }
        };
    }
}
