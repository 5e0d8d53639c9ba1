// Stand-in for Paper 1.16.5.
package org.bukkit.command;

public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name, String usageMessage) {
        super(name, usageMessage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Bukkit also checks that the plugin is enabled and that the sender has permission;
        // neither is checked here.
        boolean success = executor.onCommand(sender, this, commandLabel, args);
        if (!success && usageMessage != null) {
            sender.sendMessage(usageMessage.replace("<command>", commandLabel));
        }
        return success;
    }
}
