// Stand-in for the Bukkit API and server: main runs plugin.yml's plugin, with input as console lines.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	public static final Map<String, Command> commands = new HashMap<>();

	public static void main(String[] args) throws Exception {
		Map<String, String> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
		plugin.onLoad();
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			getServer().dispatchCommand(getConsoleSender(), in.nextLine());
		}
		plugin.onDisable();
	}

	public static Bukkit getServer() {
		// Returns a new object on each call, unlike Bukkit, which returns its single server.
		return new Bukkit();
	}

	public static Bukkit getPluginManager() {
		return new Bukkit();
	}

	public static CommandSender getConsoleSender() {
		return new ConsoleSender();
	}

	/**
	 * Drops the listener, where Bukkit would register its event handlers.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
	}

	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage("/" + words[0]);
		}
	}

	static class ConsoleSender implements CommandSender {
		public boolean hasPermission(String permission) {
			return true;
		}

		public void sendMessage(String message) {
			System.out.println(message);
		}
	}
}
