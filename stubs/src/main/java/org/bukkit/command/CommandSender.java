// Stands in for Bukkit's interface of this name.
package org.bukkit.command;

public interface CommandSender
{
	boolean hasPermission(String permission);

	void sendMessage(String message);
}
