// Stands in for Bukkit's class of this name.
package org.bukkit;

public enum ChatColor
{
	/**
	 * Only four colours, unlike Bukkit.
	 */
	AQUA('b'), GREEN('a'), RED('c'), WHITE('f');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	public String toString()
	{
		return "§" + code;
	}
}
