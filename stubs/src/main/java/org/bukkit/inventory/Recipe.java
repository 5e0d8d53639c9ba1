// Stand-in for Paper 1.16.5.
package org.bukkit.inventory;

public interface Recipe {

    ItemStack getResult();
}
