// Stand-in for Paper 1.16.5.
package com.destroystokyo.paper;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Tag;

public class MaterialSetTag implements Tag<Material> {

    private final List<Material> materials;

    public MaterialSetTag(Material... materials) {
        this.materials = Arrays.asList(materials);
    }

    @Override
    public boolean isTagged(Material item) {
        return materials.contains(item);
    }
}
