// Stand-in for Paper 1.16.5.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {

    Environment getEnvironment();

    Block getBlockAt(int x, int y, int z);

    /**
     * Lacks THE_END, which Bukkit's Environment has.
     */
    enum Environment {
        NORMAL,
        NETHER
    }
}
