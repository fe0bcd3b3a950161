// Stand-in for Bukkit's ChatColor: the colours the plugin uses, each printing as its formatting code.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), GOLD('6'), DARK_RED('4'), AQUA('b'), RED('c'), YELLOW('e');

	final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
