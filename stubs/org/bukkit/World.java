// Bukkit API stand-in.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.entity.*;

public class World {
	private final Map<String, Block> blocks = new HashMap<String, Block>();
	final List<Entity> entities = new ArrayList<Entity>();

	public Block getBlockAt(Location location) {
		Location corner = new Location(this, location.getBlockX(), location.getBlockY(), location.getBlockZ());
		return blocks.computeIfAbsent(corner.toString(), key -> new Block(corner));
	}

	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	// ARMOR_STAND is the only type spawned
	public Entity spawnEntity(Location location, EntityType type) {
		// The type argument is ignored here; Bukkit spawns an entity of that type.
		Entity entity = new ArmorStand(location);
		entities.add(entity);
		return entity;
	}

	// not in the API
	public void remove(Entity entity) {
		entities.remove(entity);
	}
}
