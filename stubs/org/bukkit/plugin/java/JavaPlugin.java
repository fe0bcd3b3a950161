// Stand-in for Bukkit's JavaPlugin: a plugin's base class, handed the server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class JavaPlugin {

	//Set before the plugin's own field initialisers run, as they may already use it
	private final Server server = Server.loading;

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return new File(server.folder, "plugins" + File.separator + server.name);
	}

	public Logger getLogger() {
		return Logger.getLogger(server.name);
	}

	public void onEnable() {}
	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
