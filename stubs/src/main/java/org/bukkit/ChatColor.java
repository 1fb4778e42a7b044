// Stands in for Bukkit's class of this name.
package org.bukkit;

public enum ChatColor
{
	AQUA, GREEN, RED, WHITE;

	public String toString()
	{
		return "§" + "bacf".charAt(ordinal());
	}
}
