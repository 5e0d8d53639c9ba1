// Stand-in for Paper 1.16.5.
package org.bukkit.inventory;

public interface PlayerInventory {

    ItemStack[] getContents();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);
}
