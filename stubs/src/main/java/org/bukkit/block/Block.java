// Stand-in for Paper 1.16.5.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {

    Material getType();

    void setType(Material type);

    Location getLocation();
}
