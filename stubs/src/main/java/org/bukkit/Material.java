// Stand-in for Paper 1.16.5.
package org.bukkit;

public enum Material implements Keyed {
    AIR,
    ANVIL(true),
    APPLE,
    CRAFTING_TABLE(true),
    DANDELION,
    GLASS_BOTTLE,
    GOLD_INGOT,
    GRAVEL(true),
    IRON_CHESTPLATE,
    IRON_HOE,
    IRON_INGOT,
    IRON_LEGGINGS,
    LEATHER_CHESTPLATE,
    MILK_BUCKET,
    OAK_LOG(true),
    PAINTING,
    POPPY,
    RED_BED(true),
    SAND(true),
    STONE(true),
    WATER,
    WOODEN_HOE;

    private final boolean solid;

    Material() {
        this(false);
    }

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }

    @Override
    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase());
    }
}
