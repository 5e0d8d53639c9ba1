// Stand-in for Paper 1.16.5: an online player who keeps the chat lines sent to them.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_16_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer implements Player {

    private static int lastEntityId;

    public final List<String> messages = new ArrayList<>();
    private final int entityId = ++lastEntityId;
    private final String name;
    private final UUID uniqueId;
    private final EntityPlayer handle = new EntityPlayer(this);
    private final ItemStack[] items = new ItemStack[36];
    private final PlayerInventory inventory = new PlayerInventory() {
        @Override
        public ItemStack[] getContents() {
            return items.clone();
        }

        @Override
        public ItemStack getItem(int index) {
            return items[index];
        }

        @Override
        public void setItem(int index, ItemStack item) {
            items[index] = item;
        }
    };
    private Location location;

    public CraftPlayer(String name, Location location) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        // Also echoes the line to the console with the player's name, which Paper does not do.
        Bukkit.getConsoleSender().sendMessage("[" + name + "] " + message);
    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location;
        // Always succeeds and just replaces the stored location; Paper fires a teleport event that
        // can cancel it.
        return true;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }
}
