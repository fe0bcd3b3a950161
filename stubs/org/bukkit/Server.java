// Stand-in for the Minecraft server: loads the plugin that plugin.yml names and runs command lines
// from standard input, "@name command args" as that online player, any other line as the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public static Server loading;
	public final File folder;
	public final String name;
	public final JavaPlugin plugin;
	final Map<String, Player> players = new HashMap<>();
	final Map<String, Map<String, String>> commands;
	final CommandSender console = new CommandSender("CONSOLE");

	//Each player is given as name or name=node,node
	@SuppressWarnings("unchecked")
	public Server(File folder, String... online) throws Exception {
		this.folder = folder;
		for(String player : online) {
			String[] parts = player.split("=", 2);
			players.put(parts[0].toLowerCase(), new Player(parts[0], parts.length > 1 ? parts[1].split(",") : new String[0]));
		}
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		name = (String) yml.get("name");
		commands = (Map<String, Map<String, String>>) yml.get("commands");
		loading = this;
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/**
	 * Only a case-insensitive exact name matches in this stub, unlike Bukkit's getPlayer, which
	 * also finds an online player by a prefix of the name.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public void run(String line) {
		String[] words = line.trim().split(" +");
		CommandSender sender = console;
		if(words[0].startsWith("@")) {
			sender = getPlayer(words[0].substring(1));
			words = Arrays.copyOfRange(words, 1, words.length);
			if(sender == null || words.length == 0) {
				console.sendMessage("Usage: @<online player> <command>");
				return;
			}
		}
		if(commands.containsKey(words[0])) {
			//As in Bukkit, false sends the command's usage
			if(!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(commands.get(words[0]).get("usage"));
			}
		}
		else {
			sender.sendMessage("Unknown command.");
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			if(!line.isBlank()) {
				server.run(line);
			}
		}
		server.plugin.onDisable();
	}
}
