// Stands in for a Bukkit server and its plug-in manager: loads plug-in jars, runs a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final PrintStream out;

	public Server(PrintStream out)
	{
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(System.out);
		for (String jar : args)
		{
			server.load(new File(jar), new File("plugins"));
		}
		server.run(new InputStreamReader(System.in));
	}

	public void load(File jar, File pluginsFolder) throws Exception
	{
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.getResourceAsStream("plugin.yml")));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getConstructor().newInstance();
		plugin.setDataFolder(new File(pluginsFolder, description.getString("name")));
		for (String command : description.getConfigurationSection("commands").getKeys(false))
		{
			commands.put(command, plugin);
		}
		plugin.onEnable();
	}

	public void run(Reader input) throws Exception
	{
		BufferedReader reader = new BufferedReader(input);
		for (String line; (line = reader.readLine()) != null && !line.equals("stop");)
		{
			String[] words = line.split(" ");
			Sender sender = new Sender("Console", true, out);
			if (words[0].equals("join"))
			{
				callEvent(new PlayerJoinEvent(new Sender(words[1], false, out)));
				continue;
			}
			if (words[0].equals("ping"))
			{
				ServerListPingEvent ping = new ServerListPingEvent("A Minecraft Server");
				callEvent(ping);
				out.println("Server list: " + ping.getMotd());
				continue;
			}
			if (words.length > 1 && words[1].startsWith("/"))
			{
				sender = new Sender(words[0], false, out);
				words = Arrays.copyOfRange(words, 1, words.length);
				words[0] = words[0].substring(1);
			}
			JavaPlugin plugin = commands.get(words[0]);
			if (plugin == null)
			{
				out.println("Unknown command.");
				continue;
			}
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public Server getPluginManager()
	{
		return this;
	}

	/**
	 * The plugin argument is ignored, whereas Bukkit's manager refuses to register for a disabled
	 * plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		listeners.add(listener);
	}

	public void callEvent(Object event) throws ReflectiveOperationException
	{
		for (Listener listener : listeners)
		{
			for (Method method : listener.getClass().getMethods())
			{
				// Every public `@EventHandler` method whose first parameter fits is called in
				// registration order, without Bukkit's priorities or cancellation rules.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
				{
					method.invoke(listener, event);
				}
			}
		}
	}

	private record Sender(String name, boolean operator, PrintStream out) implements Player
	{
		/**
		 * Any permission name is granted to the console and denied to players, unlike Bukkit's
		 * per-node permission checks.
		 */
		public boolean hasPermission(String permission)
		{
			return operator;
		}

		public void sendMessage(String message)
		{
			out.println("[" + name + "] " + message);
		}
	}
}
