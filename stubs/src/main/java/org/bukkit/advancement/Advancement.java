// Stand-in for Paper 1.16.5.
package org.bukkit.advancement;

import org.bukkit.Keyed;

public interface Advancement extends Keyed {
}
