// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private final Map<String, Command> commands = new HashMap<String, Command>();

	// not in the API
	public final void init(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		for(Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
			Command command = new Command(entry.getKey());
			commands.put(entry.getKey(), command);
			// A lone alias string breaks this cast; Bukkit allows it.
			for(Object alias : (List<?>) entry.getValue().getOrDefault("aliases", new ArrayList<Object>())) {
				commands.put((String) alias, command);
			}
		}
	}

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/**
	 * Abstract here; Bukkit's JavaPlugin returns false by default.
	 */
	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
