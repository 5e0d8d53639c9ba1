// Stand-in for Paper 1.16.5.
package org.bukkit.craftbukkit.v1_16_R3.advancement;

import net.minecraft.server.v1_16_R3.Advancement;

import org.bukkit.NamespacedKey;

public class CraftAdvancement implements org.bukkit.advancement.Advancement {

    private final NamespacedKey key;
    private final Advancement handle;

    public CraftAdvancement(NamespacedKey key, Advancement handle) {
        this.key = key;
        this.handle = handle;
    }

    public Advancement getHandle() {
        return handle;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }
}
