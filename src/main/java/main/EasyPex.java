/*
 * Turns a "/rang" command into PermissionsEx "pex" commands and can run an embedded PermissionsEx
 * instance. onLoad, onEnable and onDisable forward to that instance when the useIntegratedPEX flag
 * is set. onEnable also saves the default config and reads the message prefix. onCommand checks
 * the permission, picks a subcommand, builds a pex command string and passes it to execCMD for
 * dispatch.
 */
package main;

import javax.swing.JOptionPane;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class EasyPex extends JavaPlugin implements CommandExecutor, Listener {
	public static String Prefix;
	private static EasyPex plugin;

	/**
	 * Created in onLoad only when useIntegratedPEX is true; onEnable and onDisable call it under
	 * the same flag.
	 */
	private static PermissionsEx integratedPex;

	public static JavaPlugin getPlugin() {
		return plugin;
	}

	/**
	 * Runs only when the jar is launched directly rather than loaded by a server.
	 */
	public static void main(String[] args) {
		JOptionPane.showMessageDialog(null, "Put this file in your plugins folder!", "Error",
				JOptionPane.WARNING_MESSAGE);
	}

	public void onLoad() {
		if (getConfig().getBoolean("useIntegratedPEX")) {
			integratedPex = new PermissionsEx();
			integratedPex.onLoad();
		}
	}

	public void onEnable() {
		plugin = this;

		loadConfig();
		Bukkit.getPluginManager().registerEvents(this, this);
		if (getConfig().getBoolean("useIntegratedPEX")) {
			integratedPex.onEnable();
		}
		// Set after loadConfig so the config file exists; getEntry substitutes it for %prefix%, so
		// it must be set before any command runs.
		Prefix = getConfig().getString("Prefix").replace("&", "§");
		getCommand("rang").setExecutor(this);
		Bukkit.getConsoleSender().sendMessage("§aEasyPex §7by §aSampleDev §7enabled!");
	}

	public void onDisable() {
		if (getConfig().getBoolean("useIntegratedPEX")) {
			integratedPex.onDisable();
		}
	}

	private void loadConfig() {
		this.saveDefaultConfig();
	}

	private String getEntry(String path) {
		// A literal backslash-n in the config becomes a real line break, so "%prefix%&aHi\n"
		// yields Prefix, then "§aHi", then a newline.
		return getConfig().getString(path).replace("%prefix%", Prefix).replace("\\n", "\n").replace("&", "§");
	}

	@Override
	public boolean onCommand(CommandSender s, Command command, String label, String[] args) {
		if (!s.hasPermission("rang")) {
			s.sendMessage(Prefix + getConfig().getString("NoPerms").replace("&", "§"));
			return true;
		}
		if (args.length == 0) {
			s.sendMessage(this.getEntry("Help"));
			return true;
		}
		if (args[0].equalsIgnoreCase("create")) {
			// The group name is required; an optional third argument becomes the group's prefix.
			if (args.length <= 1) {
				s.sendMessage(this.getEntry("Help"));
				return true;
			}
			this.execCMD(s, "pex group " + args[1] + " create");
			if (args.length >= 3) {
				this.execCMD(s, "pex group " + args[1] + " prefix " + args[2].replace("&", "§"));
			}
			return true;
		}
		if (args[0].equalsIgnoreCase("delete")) {
			if (args.length <= 1) {
				s.sendMessage(this.getEntry("Help"));
				return true;
			}
			this.execCMD(s, "pex group " + args[1] + " delete");
			return true;
		}
		if (args[0].equalsIgnoreCase("set")) {
			if (args.length <= 2) {
				s.sendMessage(this.getEntry("Help"));
				return true;
			}
			// For example, "/rang set Steve vip" dispatches "pex user Steve group set vip".
			this.execCMD(s, "pex user " + args[1] + " group set " + args[2]);
			return true;
		}
		if (args[0].equalsIgnoreCase("add")) {
			if (args.length <= 2) {
				s.sendMessage(this.getEntry("Help"));
				return true;
			}
			this.execCMD(s, "pex group " + args[1] + " add " + args[2]);
			return true;
		}
		// An unknown subcommand returns false, so Bukkit shows the command's usage text.
		if (!args[0].equalsIgnoreCase("remove")) {
			return false;
		}
		if (args.length <= 2) {
			s.sendMessage(this.getEntry("Help"));
			return true;
		}
		this.execCMD(s, "pex group " + args[1] + " remove " + args[2]);
		return true;
	}

	// Console senders are detected by their class name and routed through the server's console sender
	private void execCMD(CommandSender s, String befehl) {
		if (s.toString().contains("ConsoleSender")) {
			Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), befehl);
		} else {
			Bukkit.getServer().dispatchCommand(s, befehl);
		}
	}
}
