// Stand-in for Paper 1.16.5.
package org.bukkit.inventory;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack {

    private final Material type;
    private final int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Returns one cached meta, so edits stick without setItemMeta; Bukkit returns a fresh copy
     * each call.
     */
    public ItemMeta getItemMeta() {
        if (meta == null) {
            meta = !type.name().startsWith("LEATHER_") ? new ItemMeta() {} : new LeatherArmorMeta() {
                private Color color = Color.fromRGB(160, 101, 64);

                @Override
                public Color getColor() {
                    return color;
                }

                @Override
                public void setColor(Color color) {
                    this.color = color;
                }
            };
        }
        return meta;
    }
}
