// Stand-in for Paper 1.16.5.
package org.bukkit;

public enum Sound {
    BLOCK_BEACON_ACTIVATE
}
