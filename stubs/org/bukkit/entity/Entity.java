// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.*;

public class Entity {
	private final EntityType type;
	private Location location;
	private String customName;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location.clone();
	}

	/**
	 * Always succeeds here; Bukkit's teleport can return false.
	 */
	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void remove() {
		getWorld().remove(this);
	}

	public String toString() {
		return type + " " + customName + " " + location;
	}
}
