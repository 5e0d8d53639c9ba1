// Stand-in for Paper 1.16.5.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Recipe;

/**
 * Lacks Bukkit's crafting inventory getter.
 */
public class CraftItemEvent extends InventoryClickEvent {

    private final Recipe recipe;

    public CraftItemEvent(HumanEntity whoClicked, Recipe recipe) {
        super(whoClicked);
        this.recipe = recipe;
    }

    public Recipe getRecipe() {
        return recipe;
    }
}
