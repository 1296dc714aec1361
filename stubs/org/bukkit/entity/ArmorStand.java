// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {
	public ArmorStand(Location location) {
		super(EntityType.ARMOR_STAND, location);
	}

	/**
	 * These four setters ignore their argument, unlike Bukkit's.
	 */
	public void setCustomNameVisible(boolean flag) {
	}

	public void setGravity(boolean gravity) {
	}

	public void setVisible(boolean visible) {
	}

	public void setSmall(boolean small) {
	}
}
