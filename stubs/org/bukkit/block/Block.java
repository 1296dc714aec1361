// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
	private final Location location;
	private Material type = Material.AIR;

	public Block(Location location) {
		this.location = location;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		// Only stores the type; Bukkit's setType also applies physics.
		this.type = type;
	}

	// DOWN is the only face
	public Block getRelative(BlockFace face) {
		return location.getWorld().getBlockAt(getLocation().subtract(0, 1, 0));
	}

	public Location getLocation() {
		return location.clone();
	}

	public int getX() {
		return location.getBlockX();
	}

	public int getY() {
		return location.getBlockY();
	}

	public int getZ() {
		return location.getBlockZ();
	}
}
