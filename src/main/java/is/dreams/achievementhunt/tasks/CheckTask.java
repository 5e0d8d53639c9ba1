/*
 * Counts a round down by one per run and, on the first run of a round, calls pickAdvancement for
 * each online player with a random boolean. Each run checks the plugin's two player maps. At zero,
 * every player still in either map is announced as a failure, and the round then restarts or the
 * plugin stops.
 */
package is.dreams.achievementhunt.tasks;

import is.dreams.achievementhunt.ASPlugin;
import is.dreams.core.util.CC;
import is.dreams.core.util.TimeUtil;

import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CheckTask extends BukkitRunnable {

	private final ASPlugin asPlugin;
	/**
	 * Counts down from roundLength; the messages read it as seconds.
	 */
	private int timer;
	private final int roundLength;

	public CheckTask(ASPlugin asPlugin, int time) {
		this.asPlugin = asPlugin;
		this.timer = time;
		this.roundLength = time;
	}

	@Override
	public void run() {

		if (timer == roundLength) {
			for (Player onlinePlayer : Bukkit.getOnlinePlayers())
				asPlugin.pickAdvancement(onlinePlayer, new Random().nextBoolean());
		}

		// The timer stays at roundLength here, so the next run picks advancements again.
		if (asPlugin.getAdvancementMap().isEmpty() && (asPlugin.getAdvanceTaskMap().isEmpty())) {
			timer = roundLength;
			return;
		}

		// Warns on whole minutes: for example, 120 passes because 120 % 60 is 0, while 300 is left
		// out.
		if ((timer % 60) == 0 && ((timer != 300) && (timer != 0))) {
			long millis = timer * 1000L;
			Bukkit.broadcastMessage(CC.bRed + "You have " + TimeUtil.getTimeFormat(millis, true) + " to complete your achievement!");
		}

		if (timer <= 10 && (timer != 0)) {
			Bukkit.broadcastMessage(CC.bRed + "You have " + timer + (timer == 1 ? " second" : " seconds") + " to complete your achievement!");
		}

		if (timer == 0) {
			int count = 0;

			// The count of failures is compared below with the online player count.
			for (UUID uuid : asPlugin.getAdvanceTaskMap().keySet()) {
				Bukkit.broadcastMessage(CC.bdRed + Bukkit.getPlayer(uuid).getName()
						+ " failed to find their achievement!");
				count ++;
			}
			for (UUID uuid : asPlugin.getAdvancementMap().keySet()) {
				Bukkit.broadcastMessage(CC.bdRed + Bukkit.getPlayer(uuid).getName()
						+ " failed to find their achievement!");
				count ++;
			}

			// Every online player appears in a map, so no one succeeded; the round restarts with
			// the same length. Otherwise the plugin stops and this task cancels itself.
			if (Bukkit.getOnlinePlayers().size() == count) {
				timer = roundLength;
				asPlugin.getAdvanceTaskMap().clear();
				asPlugin.getAdvancementMap().clear();
			}else {
				asPlugin.stop();
				cancel();
			}

		}else {
			timer--;
		}
	}
}
