/*
 * Handles /ah. With one argument it accepts start (default round length), stop or list; with two
 * arguments it accepts start followed by a length in seconds. Start is refused while the plugin
 * still holds a scheduled task. Any other form prints the usage lines and returns false, which
 * makes Bukkit also show the command's own usage text.
 */
package is.dreams.achievementhunt.commands;

import is.dreams.achievementhunt.ASPlugin;
import is.dreams.achievementhunt.advancetask.AdvanceTask;
import is.dreams.core.util.CC;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ASCommand implements CommandExecutor {

    private final ASPlugin asPlugin;

    public ASCommand(ASPlugin asPlugin) {
        this.asPlugin = asPlugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Guards against this executor being attached to some other command name.
        if (!command.getName().equalsIgnoreCase("ah")) {
            return false;
        }
        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("start")) {
                // A non-null task means a round is running.
                if (asPlugin.getTask() != null) {
                    sender.sendMessage(CC.green+"Achievement Hunt is already started.");
                    return false;
                }
                asPlugin.start();
                sender.sendMessage(CC.green+"Achievement Hunt started.");
                return true;
            }
            if (args[0].equalsIgnoreCase("stop")) {
                // Runs even when no round is active; stop() then only resets the pools.
                asPlugin.stop();
                sender.sendMessage(CC.red+"Achievement Hunt stopped.");
                return true;
            }
            if (args[0].equalsIgnoreCase("list")) {
                for (AdvanceTask advanceTask : AdvanceTask.values()) {
                    sender.sendMessage(CC.green + advanceTask.getName() + ": " + CC.yellow + advanceTask.getDescription());
                }
                return true;
            }
        } else if (args.length == 2) {
            if (args[0].equalsIgnoreCase("start")) {
                if (asPlugin.getTask() != null) {
                    sender.sendMessage(CC.green+"Achievement Hunt is already started.");
                    return false;
                }
                try {
                    // For example, "/ah start 90" gives 90; zero or negative values are passed on
                    // unchanged.
                    int time = Integer.parseInt(args[1]);
                    asPlugin.start(time);
                    sender.sendMessage(CC.green+"Achievement Hunt started (" + time + ").");
                } catch (NumberFormatException ex) {
                    // "/ah start abc" ends here with only this message, since true is returned
                    // below and Bukkit adds no usage text.
                    sender.sendMessage(CC.red + args[1] + " must be an integer.");
                }
                return true;
            }
        }

        // Reached for unknown words or wrong argument counts, such as "/ah list x" or "/ah stop
        // now".
        sender.sendMessage(CC.red+"Invalid usage. Please use:");
        sender.sendMessage(CC.red+"/ah start");
        sender.sendMessage(CC.red+"/ah start (seconds)");
        sender.sendMessage(CC.red+"/ah list");
        sender.sendMessage(CC.red+"/ah stop");
        return false;
    }

}
