// Stand-in for Paper 1.16.5.
package org.bukkit.entity;

public interface Hanging extends Entity {
}
