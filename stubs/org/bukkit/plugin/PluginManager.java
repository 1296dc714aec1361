// Bukkit API stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	/**
	 * A handler's exception reaches the caller here; Bukkit logs it and runs the rest.
	 */
	public void callEvent(Object event) throws Exception {
		for(Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if(handler.getKey().getParameterTypes()[0].isInstance(event)) {
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}
}
