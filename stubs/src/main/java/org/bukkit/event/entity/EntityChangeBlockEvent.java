// Stand-in for Paper 1.16.5.
package org.bukkit.event.entity;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Has no setCancelled, unlike Bukkit's cancellable event.
 */
public class EntityChangeBlockEvent extends Event {

    private final Entity entity;
    private final Block block;
    private final Material to;

    public EntityChangeBlockEvent(Entity entity, Block block, Material to) {
        this.entity = entity;
        this.block = block;
        this.to = to;
    }

    public Entity getEntity() {
        return entity;
    }

    public Block getBlock() {
        return block;
    }

    public Material getTo() {
        return to;
    }
}
