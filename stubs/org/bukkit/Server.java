// Bukkit API stand-in, and a server: one world, no physics, played from console lines.
package org.bukkit;

import java.io.*;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface; here it is a class with a main method that loads plugin.yml's
 * main class and turns console lines into joins, quits, commands, and block, move and sneak
 * events.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		new Server().run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	private void run(BufferedReader in) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
		for(String line; (line = in.readLine()) != null;) {
			if(!line.trim().isEmpty()) {
				play(line.trim().split(" +"));
			}
		}
		plugin.onDisable();
	}

	private void play(String[] words) throws Exception {
		Player player = players.get(words[0]);
		if(words[0].startsWith("/")) {
			command(System.out::println, words, 0);
		} else if(words[0].equals("join")) {
			player = new Player(words[1], Arrays.asList(words).subList(2, words.length), new Location(world, 0.5, 64, 0.5));
			players.put(words[1], player);
			world.entities.add(player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if(words[0].equals("quit")) {
			player = players.remove(words[1]);
			pluginManager.callEvent(new PlayerQuitEvent(player));
			player.remove();
		} else if(words[0].equals("entities")) {
			for(Entity entity : world.getEntities()) {
				System.out.println(entity);
			}
		} else if(words[1].startsWith("/")) {
			command(player, words, 1);
		} else if(words[1].equals("place")) {
			Block block = world.getBlockAt(location(words));
			block.setType(Material.valueOf(words[5]));
			pluginManager.callEvent(new BlockPlaceEvent(block, player));
		} else if(words[1].equals("break")) {
			Block block = world.getBlockAt(location(words));
			pluginManager.callEvent(new BlockBreakEvent(block, player));
			block.setType(Material.AIR);
		} else if(words[1].equals("move")) {
			Location from = player.getLocation();
			// Moves the player first, then fires the event; Bukkit fires PlayerMoveEvent before
			// the move and lets it be cancelled.
			player.teleport(location(words));
			pluginManager.callEvent(new PlayerMoveEvent(player, from, player.getLocation()));
		} else if(words[1].equals("sneak")) {
			pluginManager.callEvent(new PlayerToggleSneakEvent(player));
		}
	}

	private void command(CommandSender sender, String[] words, int first) {
		String label = words[first].substring(1);
		Command command = plugin.getCommand(label);
		if(command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, first + 1, words.length));
		}
	}

	private Location location(String[] words) {
		return new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
	}
}
