/*
 * Announces when a player earns the advancement assigned to them. On each
 * PlayerAdvancementDoneEvent it compares the earned advancement with the player's entry in the
 * plugin's advancement map. On a match it plays a sound, broadcasts the result and removes the
 * entry, so later events for that player no longer match.
 */
package is.dreams.achievementhunt.listeners;

import is.dreams.achievementhunt.ASPlugin;
import is.dreams.core.util.CC;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.advancement.Advancement;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;

public class AdvancementListener implements Listener {

    private final ASPlugin asPlugin;

    public AdvancementListener(ASPlugin asPlugin) {
        this.asPlugin = asPlugin;
    }

    @EventHandler
    public void onPlayerAdvancementComplete(PlayerAdvancementDoneEvent event) {
        Player player = event.getPlayer();
        if (checkPlayer(player, event.getAdvancement())) {
            player.playSound(player.getLocation(), Sound.BLOCK_BEACON_ACTIVATE, 1F, 1F);
            Bukkit.broadcastMessage(CC.bGreen + player.getName() + " found their advancement!");
            asPlugin.getAdvancementMap().remove(player.getUniqueId());
        }
    }

    private boolean checkPlayer(Player player, Advancement advancement) {
        // Players without an assignment yield null, and equals(null) is false, so their
        // advancements are ignored.
        return advancement.equals(asPlugin.getAdvancementMap().getOrDefault(player.getUniqueId(), null));
    }

}
