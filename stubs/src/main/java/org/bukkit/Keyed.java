// Stand-in for Paper 1.16.5.
package org.bukkit;

public interface Keyed {

    NamespacedKey getKey();
}
