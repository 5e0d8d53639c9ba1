/*
 * Holds chat prefixes built from ChatColor codes, to put in front of message text; the class
 * cannot be instantiated.
 */
package is.dreams.core.util;

import org.bukkit.ChatColor;

/**
 * Chat colour prefixes; a b marks bold, d dark.
 */
public final class CC {

    public static final String red = ChatColor.RED.toString();
    /**
     * Each bold prefix puts its colour before BOLD, because in Minecraft chat a colour code clears
     * any format set before it.
     */
    public static final String bRed = red + ChatColor.BOLD;
    public static final String bdRed = ChatColor.DARK_RED.toString() + ChatColor.BOLD;
    public static final String green = ChatColor.GREEN.toString();
    public static final String bGreen = green + ChatColor.BOLD;
    public static final String yellow = ChatColor.YELLOW.toString();
    public static final String bGold = ChatColor.GOLD.toString() + ChatColor.BOLD;
    public static final String bArrow = ChatColor.BOLD + "\u00BB";

    private CC() {
    }

}
