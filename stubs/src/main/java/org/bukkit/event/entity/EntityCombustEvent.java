// Stand-in for Paper 1.16.5.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Has no burn duration or cancelling, unlike Bukkit.
 */
public class EntityCombustEvent extends Event {

    private final Entity entity;

    public EntityCombustEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
