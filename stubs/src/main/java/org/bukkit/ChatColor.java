// Stand-in for Paper 1.16.5.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'),
    GOLD('6'),
    GREEN('a'),
    RED('c'),
    YELLOW('e'),
    BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
