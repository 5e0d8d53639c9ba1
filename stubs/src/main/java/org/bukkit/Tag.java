// Stand-in for Paper 1.16.5.
package org.bukkit;

import com.destroystokyo.paper.MaterialSetTag;

public interface Tag<T extends Keyed> {

    /**
     * Only two flowers; the game's flowers tag holds more.
     */
    Tag<Material> FLOWERS = new MaterialSetTag(Material.DANDELION, Material.POPPY);

    boolean isTagged(T item);
}
