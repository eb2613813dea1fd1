// Stand-in for PermissionsEx: it answers each pex command with its words.
package ru.tehkode.permissions.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class PermissionsEx extends JavaPlugin {
	public void onEnable() {
		getCommand("pex").setExecutor((sender, command, label, args) -> {
			sender.sendMessage(label + " " + String.join(" ", args));
			return true;
		});
	}
}
