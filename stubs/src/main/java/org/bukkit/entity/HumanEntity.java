// Stand-in for Paper 1.16.5.
package org.bukkit.entity;

import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {

    String getName();

    PlayerInventory getInventory();
}
