// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final List<String> permissions;

	public Player(String name, List<String> permissions, Location location) {
		super(EntityType.PLAYER, location);
		this.name = name;
		this.permissions = permissions;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	public boolean hasPermission(String permission) {
		// Only permissions named at join count; Bukkit also applies defaults and op status.
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}

	public String toString() {
		return getType() + " " + name + " " + getLocation();
	}
}
