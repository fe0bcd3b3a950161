// Stand-in for Bukkit's CommandSender: who runs a command, with the permission nodes given to it.
package org.bukkit.command;

import java.util.List;

public class CommandSender {

	final String name;
	final List<String> nodes;

	public CommandSender(String name, String... nodes) {
		this.name = name;
		this.nodes = List.of(nodes);
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String node) {
		return nodes.contains(node);
	}

	public void sendMessage(String text) {
		System.out.println("[" + name + "] " + text);
	}
}
