package com.belrivik.elevator;

import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	//0 = first block not placed yet, above 0 = number of blocks placed so far
	HashMap<UUID, Integer> elevatorplace = new HashMap<UUID, Integer>();
	HashMap<UUID, Integer> shifting = new HashMap<UUID, Integer>();
	//registers events and commands and also displays a message on server console when server boots up/loads
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		getCommand("startelevator").setExecutor(this);
		getCommand("endelevator").setExecutor(this);
		getCommand("killelevators").setExecutor(this);
		PluginDescriptionFile pdfFile = this.getDescription();
		Logger logger = this.getLogger();
		logger.info(pdfFile.getName() + " has been enabled! (v." + pdfFile.getVersion() + ")");
	}
	
	//Displays a message in server console when plugin is disabled.
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		Logger logger = this.getLogger();
		logger.info(pdfFile.getName() + " has been disabled! (v." + pdfFile.getVersion() + ")");
	}
	
	//Teleports player upwards to the next elevator floor when they jump on an elevator iron block.
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		//player must have moved upwards while standing on an iron block
		if(e.getTo().getY() > e.getFrom().getY() && p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.IRON_BLOCK) {
			//location of the block directly below
			Location loc2 = p.getLocation().getBlock().getRelative(BlockFace.DOWN).getLocation();
			// Scans 20 blocks upward, starting at the block the player's feet are in, and
			// teleports to the first elevator floor found.
			for(int y = p.getLocation().getBlockY(); y < p.getLocation().getBlockY() + 20; y++) {
				Location loc = new Location(p.getWorld(), p.getLocation().getBlockX(), y, p.getLocation().getBlockZ());
				Block block = p.getWorld().getBlockAt(loc);
				//Needs an iron block above and an elevator armor stand on the block the player stands on.
				if(block.getType() == Material.IRON_BLOCK) {
						// Every entity in the world is scanned for each iron block found, so the
						// cost grows with the world's entity count.
						for(Entity ent : p.getWorld().getEntities()) {
						if(ent.getType() == EntityType.ARMOR_STAND && ent.getCustomName() != null && ent.getCustomName().equals("elevator")) {
							// The stand was spawned at the block corner plus 0.5 on x and z, so
							// subtracting 0.5 maps it back to its block. For example, a block at
							// x=10 has its stand at 10.5, which maps back to 10.
							if(ent.getLocation().subtract(0.5, 0, 0.5).getBlockX() == loc2.getBlockX() && ent.getLocation().subtract(0.5, 0, 0.5).getBlockY() == loc2.getBlockY() && ent.getLocation().subtract(0.5, 0, 0.5).getBlockZ() == loc2.getBlockZ()) {
								for(Entity floor : p.getWorld().getEntities()) {
									if(floor.getType() == EntityType.ARMOR_STAND && floor.getCustomName() != null && floor.getCustomName().equals("elevator") && floor.getLocation().subtract(0.5, 0, 0.5).getBlock().equals(block)) {
										p.teleport(new Location(p.getWorld(), block.getX() + 0.5, block.getY() + 1, block.getZ() + 0.5));
										return;
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	//Adds invisible armor stands onto placed iron blocks to support for user elevators.
	@EventHandler
	public void placeBlock(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		//Player has permission to create elevator.
		if(p.hasPermission("elevator.create")) {
			//Player is trying to place an iron block.
			if(e.getBlock().getType() == Material.IRON_BLOCK) {
				//Player is on elevator placing mode.
				if(elevatorplace.containsKey(p.getUniqueId())) {
					//If this is the first iron block placed specifically...
					if(elevatorplace.get(p.getUniqueId()) == 0) {
						// The centred, invisible, gravity-less stand named "elevator" is the
						// marker that every lookup matches by name and block.
						ArmorStand am = (ArmorStand) p.getWorld().spawnEntity(e.getBlock().getLocation().add(0.5, 0, 0.5), EntityType.ARMOR_STAND);
						setAmValues(am, "elevator", false, false);
						// Both branches advance the count the same way. Only the message differs.
						elevatorplace.put(p.getUniqueId(), elevatorplace.get(p.getUniqueId()) + 1);
						//Player is able to place an additional iron block on a y value higher than the current one
						p.sendMessage(ChatColor.GOLD + "Now place iron blocks somewhere above the first one to add additional floors! When you're done, do /endel");
						//If this is NOT the first iron block placed...
					} else if(elevatorplace.get(p.getUniqueId()) > 0) {
						ArmorStand am = (ArmorStand) p.getWorld().spawnEntity(e.getBlock().getLocation().add(0.5, 0, 0.5), EntityType.ARMOR_STAND);
						setAmValues(am, "elevator", false, false);
						elevatorplace.put(p.getUniqueId(), elevatorplace.get(p.getUniqueId()) + 1);
						//Added a floor.
						p.sendMessage(ChatColor.GOLD + "Elevator floor added!");
					}
				}
			}
		}
	}
	
	@EventHandler
	public void playerJoin(PlayerJoinEvent e) {
		// Only players with an entry here can ride down by sneaking. A player online before this
		// listener saw them join has no entry.
		if(!shifting.containsKey(e.getPlayer().getUniqueId())) {
			shifting.put(e.getPlayer().getUniqueId(), 0);
		}
	}
	
	@EventHandler
	public void playerQuit(PlayerQuitEvent e) {
		if(shifting.containsKey(e.getPlayer().getUniqueId())) {
			// Dropping the entry means the next join starts again from 0.
			shifting.remove(e.getPlayer().getUniqueId());
		}
	}
	
	@EventHandler
	public void toggleSneak(PlayerToggleSneakEvent e) {
		Player p = e.getPlayer();
		//Only every other toggle counts, so pressing sneak moves the player but releasing it does not.
		if(shifting.containsKey(p.getUniqueId())) {
			if(shifting.get(p.getUniqueId()) == 0) {
				// The counter flips to 1 before the iron check, so the next toggle is ignored even
				// when this one did not move the player.
				shifting.put(p.getUniqueId(), shifting.get(p.getUniqueId()) + 1);
				if(p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.IRON_BLOCK) {
					//look downwards (subtract) like a tunnel, from the player's current location to a few down
					for(int y = p.getLocation().getBlockY() - 2; y > p.getLocation().getBlockY() - 20; y--) {
						Location loc = new Location(p.getWorld(), p.getLocation().getBlockX(), y, p.getLocation().getBlockZ());
						Block block = p.getWorld().getBlockAt(loc);
						if(block.getType() == Material.IRON_BLOCK) {
							for(Entity ent : p.getWorld().getEntities()) {
								//Only teleports if the block down there has an elevator armor stand on it.
								if(ent.getType() == EntityType.ARMOR_STAND && ent.getCustomName() != null && ent.getCustomName().equals("elevator")) {
									if(ent.getLocation().subtract(0.5, 0, 0.5).getBlockX() == block.getX() && ent.getLocation().subtract(0.5, 0, 0.5).getBlockY() == block.getY() && ent.getLocation().subtract(0.5, 0, 0.5).getBlockZ() == block.getZ()) {
										p.teleport(new Location(p.getWorld(), block.getX() + 0.5, block.getY() + 1, block.getZ() + 0.5));
										return;
									}
								}
							}
						}
					}
				}
			} else {
				// Resets to 0 so that the following toggle can act again.
				shifting.put(p.getUniqueId(), 0);
			}
		}
	}
	
	@EventHandler
	public void breakBlock(BlockBreakEvent e) {
		if(e.getBlock().getType() == Material.IRON_BLOCK) {
			// Removes the marker so that a broken iron block stops counting as a floor.
			for(Entity ent : e.getPlayer().getWorld().getEntities()) {
				if(ent.getType() == EntityType.ARMOR_STAND && ent.getCustomName() != null && ent.getCustomName().equals("elevator")) {
					if(ent.getLocation().subtract(0.5, 0, 0.5).getBlockX() == e.getBlock().getX() && ent.getLocation().subtract(0.5, 0, 0.5).getBlockY() == e.getBlock().getY() && ent.getLocation().subtract(0.5, 0, 0.5).getBlockZ() == e.getBlock().getZ()) {
						ent.remove();
					}
				}
			}
		}
	}
	
	/**
	 * Gravity is off so the stand stays on its block's coordinates. Lookups depend on those
	 * coordinates.
	 */
	public void setAmValues(ArmorStand am, String name, boolean namevisible, boolean visible) {
		am.setCustomName(name);
		am.setCustomNameVisible(namevisible);
		am.setGravity(false);
		am.setVisible(visible);
		am.setSmall(true);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//Commands only work for players.
		if(!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		if(p.hasPermission("elevator.create")) {
			//will start on mode 0; where you place down the first iron block
			if(cmd.getName().equalsIgnoreCase("startelevator")) {
				if(elevatorplace.containsKey(p.getUniqueId())) {
					p.sendMessage(ChatColor.RED + "You already started an elevator, please continue the current one or do /stopelevator to finish.");
				} else {
					p.sendMessage(ChatColor.GOLD + "Now in elevator mode. Place an iron block to start!");
					elevatorplace.put(p.getUniqueId(), 0);
				}
			}
			if(cmd.getName().equalsIgnoreCase("endelevator")) {
				p.sendMessage(ChatColor.GOLD + "Elevator finished!");
				// Runs even if no elevator was started, and still sends the message.
				elevatorplace.remove(p.getUniqueId());
			}
		}
		if(p.hasPermission("elevator.clearall")) {
			if(cmd.getName().equalsIgnoreCase("killelevators")) {
				// Clears stands only in the sender's current world.
				for(Entity ent : p.getWorld().getEntities()) {
					if(ent.getType() == EntityType.ARMOR_STAND && ent.getCustomName() != null && ent.getCustomName().equals("elevator")) {
						ent.remove();
					}
				}
			}
		}
		return true;
	}

}
