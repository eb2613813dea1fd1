// Stand-in for the Bukkit API: a plugin, with its config in plugins/<class name>/.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private final File config = new File("plugins/" + getClass().getSimpleName(), "config.yml");
	private FileConfiguration loaded;

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public FileConfiguration getConfig() {
		if (loaded == null) {
			try (InputStream in = config.exists() ? Files.newInputStream(config.toPath()) : getClass().getResourceAsStream("/config.yml")) {
				loaded = new Yaml().loadAs(in, FileConfiguration.class);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return loaded;
	}

	public void saveDefaultConfig() {
		try {
			if (!config.exists()) {
				config.getParentFile().mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), config.toPath());
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public Command getCommand(String name) {
		// Creates a command for any name, where Bukkit returns null for commands that plugin.yml
		// does not declare.
		return Bukkit.commands.computeIfAbsent(name, key -> new Command());
	}
}
