/*
 * Shows configurable messages of the day on a Bukkit server and lets permitted senders view,
 * reload and change them by command. The plugin is both the plugin object and its own event
 * listener, and `onEnable` registers it so the join and server-list-ping handlers run. Both
 * handlers and the command branches read the same three config keys (`motd.ingame`, `motd.system`,
 * `prefix`) at the moment they are needed. Text is stored with `&` colour codes and converted to
 * `§` only when shown, so a change saved by a command is picked up by the next join or ping
 * without a restart.
 */
package me.TorroTec.MSMOTD;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MOTD extends JavaPlugin implements Listener
{
	
	/**
	 * Reads the in-game MOTD fresh on each join, so a value changed by `setmotd` applies to the
	 * very next player who joins.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();
		
		String motd = this.getConfig().getString("motd.ingame");
		// `replaceAll` takes a regex, but `&` is not special in one, so each ampersand becomes the
		// section sign used for legacy colour codes; for example, "&aHi" becomes "§aHi", shown in
		// green.
		motd = motd.replaceAll("&", "§");
		p.sendMessage(motd);
	}
	
	@EventHandler
	public void onServerPing(ServerListPingEvent e)
	{
		// Runs when a client refreshes its server list, and fills the line shown under the server
		// name from `motd.system`.
		String motd = this.getConfig().getString("motd.system");
		motd = motd.replaceAll("&", "§");
		e.setMotd(motd);
	}
	
	public void onEnable()
	{
		// Copying the defaults into the live config makes the following `saveConfig` write any
		// missing default keys to the file on disk.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
		// Without this registration neither `@EventHandler` method would be called; the plugin is
		// passed as both the listener and its owning plugin.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		System.out.println("[MSMOTD] Plugin Enabled");
		System.out.println("[MSMOTD] Please visit:");
		System.out.println("[MSMOTD] http://dev.bukkit.org/bukkit-plugins/msmotd/");
		System.out.println("[MSMOTD] For Setup Infomation");
	}
	
	/**
	 * Picks a branch by command name, ignoring case, and returns true on every path, so Bukkit
	 * never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("motd"))
		{
			// The permission check comes before any config read, so a denied sender changes
			// nothing.
			if(!sender.hasPermission("motd.check"))
			{
				String prefix = this.getConfig().getString("prefix");
				prefix = prefix.replaceAll("&", "§");
				sender.sendMessage(prefix + " " + ChatColor.RED + "You are not permitted to do this!");
				return true;
			}
			
			String motd = this.getConfig().getString("motd.ingame");
			motd = motd.replaceAll("&", "§");
			
			String system = this.getConfig().getString("motd.system");
			system = system.replaceAll("&", "§");
			
			
			String prefix = this.getConfig().getString("prefix");
			prefix = prefix.replaceAll("&", "§");
			
			sender.sendMessage(prefix + " " + ChatColor.GREEN + "In-Game MOTD: " + motd);
			sender.sendMessage(prefix + " " + ChatColor.GREEN + "System MOTD: " + system);
			return true;
		}
		else if(cmd.getName().equalsIgnoreCase("rmotd"))
		{
			if(!sender.hasPermission("motd.reload"))
			{
				String prefix = this.getConfig().getString("prefix");
				prefix = prefix.replaceAll("&", "§");
				sender.sendMessage(prefix + " " + ChatColor.RED + "You are not permitted to do this!");
				return true;
			}
			
			this.reloadConfig();
			// Saving right after the reload writes the freshly loaded values back to disk
			// unchanged.
			this.saveConfig();
			
			String prefix = this.getConfig().getString("prefix");
			prefix = prefix.replaceAll("&", "§");
			
			sender.sendMessage(prefix + ChatColor.GREEN + " Config reloaded!");
			System.out.println("[MSMOTD] Config reloaded!");
			return true;
		}
		else if(cmd.getName().equalsIgnoreCase("setmotd"))
		{
			if(!sender.hasPermission("motd.set"))
			{
				String prefix = this.getConfig().getString("prefix");
				prefix = prefix.replaceAll("&", "§");
				sender.sendMessage(prefix + " " + ChatColor.RED + "You are not permitted to do this!");
				return true;
			}
			
			if(args.length == 0)
			{
				String prefix = this.getConfig().getString("prefix");
				prefix = prefix.replaceAll("&", "§");
				sender.sendMessage(prefix + " " + ChatColor.RED + "Please specify a message!");
				return true;
			}
			
			// Joins the arguments with a space after each one; for example, ["&aWelcome", "all"]
			// becomes "&aWelcome all " with a trailing space.
			StringBuilder str = new StringBuilder();
			
			for(int i = 0; i < args.length; i++)
			{
				str.append(args[i] + " ");
			}
			
			String motd = str.toString();
			
			// The raw `&` form is stored, and the reply re-reads the saved value and converts it
			// for display.
			this.getConfig().set("motd.ingame", motd);
			this.saveConfig();
			String newmotd = this.getConfig().getString("motd.ingame");
			
			newmotd = newmotd.replaceAll("&", "§");
			
			String prefix = this.getConfig().getString("prefix");
			prefix = prefix.replaceAll("&", "§");
			

			sender.sendMessage(prefix + " " + ChatColor.GREEN + "MOTD set to: " + newmotd);
			return true;
		}
		else if(cmd.getName().equalsIgnoreCase("setsystemmotd"))
		{
			if(!sender.hasPermission("motd.set.system"))
			{
				String prefix = this.getConfig().getString("prefix");
				prefix = prefix.replaceAll("&", "§");
				sender.sendMessage(prefix + " " + ChatColor.RED + "You are not permitted to do this!");
				return true;
			}
			
			if(args.length == 0)
			{
				String prefix = this.getConfig().getString("prefix");
				prefix = prefix.replaceAll("&", "§");
				sender.sendMessage(prefix + " " + ChatColor.RED + "Please specify a message!");
				return true;
			}
			
			StringBuilder str = new StringBuilder();
			
			for(int i = 0; i < args.length; i++)
			{
				str.append(args[i] + " ");
			}
			
			String motd = str.toString();
			
			this.getConfig().set("motd.system", motd);
			this.saveConfig();
			String system = this.getConfig().getString("motd.system");
			system = system.replaceAll("&", "§");
			
			String prefix = this.getConfig().getString("prefix");
			prefix = prefix.replaceAll("&", "§");
			

			// The reply uses the same "MOTD set to" wording as `setmotd`, although the system MOTD
			// was changed.
			sender.sendMessage(prefix + " " + ChatColor.GREEN + "MOTD set to: " + system);
			return true;
		}
		else if(cmd.getName().equalsIgnoreCase("pmotd"))
		{
			if(!sender.hasPermission("motd.prefix"))
			{
				String prefix = this.getConfig().getString("prefix");
				prefix = prefix.replaceAll("&", "§");
				sender.sendMessage(prefix + " " + ChatColor.RED + "You are not permitted to do this!");
				return true;
			}
			
			if(args.length == 0)
			{
				String prefix = this.getConfig().getString("prefix");
				prefix = prefix.replaceAll("&", "§");
				sender.sendMessage(prefix + " " + ChatColor.RED + "Please specify a message!");
				return true;
			}
			
			StringBuilder str = new StringBuilder();
			
			for(int i = 0; i < args.length; i++)
			{
				str.append(args[i] + " ");
			}
			
			String prefix = str.toString();
			
			// The stored prefix keeps its trailing space, and other replies add " " after it, so
			// they show two spaces between the prefix and the message.
			this.getConfig().set("prefix", prefix);
			this.saveConfig();
			String newprefix = this.getConfig().getString("prefix");
			newprefix = newprefix.replaceAll("&", "§");
		
			// Uses a fixed bracketed label instead of the configured prefix to confirm the change.
			sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "MSMOTD" + ChatColor.WHITE + "]" + ChatColor.GREEN + " Prefix set to: " + newprefix);
			return true;
		}
		else
		{
			// Names that match no branch are accepted silently.
			return true;
		}
		
		
	}
}
