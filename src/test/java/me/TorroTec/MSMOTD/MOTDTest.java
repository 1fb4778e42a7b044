/*
 * Drives the compiled plug-in through the stub server from a JUnit test. Before each test, a fresh
 * server loads the plug-in from target/classes and enables it, so its config lands in a temporary
 * plugins folder. `run` feeds console lines to the server and returns only the text those lines
 * printed. The tests then check that text or the saved config.yml.
 */
package me.TorroTec.MSMOTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MOTDTest
{
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private Path config;

	@Before
	public void enable() throws Exception
	{
		server = new Server(new PrintStream(out, true, "UTF-8"));
		// This needs a prior build, since the server reads plugin.yml from target/classes, and the
		// data folder name comes from that file's "name" entry.
		server.load(new File("target/classes"), plugins.getRoot());
		config = plugins.getRoot().toPath().resolve("MSMOTD/config.yml");
	}

	private String run(String lines) throws Exception
	{
		// Clearing here drops what was printed while enabling, so each result holds only this
		// call's output.
		out.reset();
		server.run(new StringReader(lines));
		return out.toString("UTF-8");
	}

	@Test
	public void enablingWritesTheDefaults() throws Exception
	{
		assertTrue(Files.readAllLines(config).containsAll(Files.readAllLines(Path.of("target/classes/config.yml"))));
	}

	@Test
	public void joinAndPingShowTheMotds() throws Exception
	{
		assertEquals("[Steve] §aWelcome!\nServer list: §eMSMOTD server\n", run("join Steve\nping"));
	}

	@Test
	public void setCommandsSaveAndShow() throws Exception
	{
		// `endsWith` skips whatever the set commands print. The expected text keeps a trailing
		// space after each set message and shows `&` codes turned into `§`.
		assertTrue(run("setmotd &cHi\nsetsystemmotd &dNew\npmotd &6P\njoin Alex\nping\nmotd").endsWith("[Alex] §cHi \nServer list: §dNew \n[Console] §6P  §aIn-Game MOTD: §cHi \n[Console] §6P  §aSystem MOTD: §dNew \n"));
		assertTrue(Files.readString(config).contains("'&6P '"));
	}

	@Test
	public void rmotdReadsTheEditedFile() throws Exception
	{
		// The file is edited on disk behind the plug-in's back, so only `rmotd` can make the join
		// message pick up "Edited".
		Files.writeString(config, Files.readString(config).replace("Welcome", "Edited"));
		assertTrue(run("rmotd\njoin Steve").endsWith("[Steve] §aEdited!\n"));
	}

	@Test
	public void refusesPlayersAndEmptyMessages() throws Exception
	{
		// "Steve /setmotd x" runs as a non-operator player and is refused, while a bare `setmotd`
		// from the console fails for lack of a message.
		assertEquals("[Steve] §f[§bMSMOTD§f] §cYou are not permitted to do this!\n[Console] §f[§bMSMOTD§f] §cPlease specify a message!\n[Steve] §aWelcome!\n", run("Steve /setmotd x\nsetmotd\njoin Steve"));
	}
}
