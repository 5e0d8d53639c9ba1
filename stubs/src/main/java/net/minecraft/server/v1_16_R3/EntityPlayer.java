// Stand-in for Paper 1.16.5.
package net.minecraft.server.v1_16_R3;

import java.util.UUID;

import org.bukkit.entity.Player;

public class EntityPlayer {

    private final Player player;

    public EntityPlayer(Player player) {
        this.player = player;
    }

    public void sendMessage(IChatBaseComponent component, UUID sender) {
        player.sendMessage(component.getString());
    }
}
