// Stand-in for Bukkit's Player: an online player, with the UUID an offline-mode server gives its name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	public Player(String name, String... nodes) {
		super(name, nodes);
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
	}
}
