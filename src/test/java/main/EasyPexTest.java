/*
 * Tests the plugin on the stub server, booted once per class from plugin.yml with one console line
 * on standard input and standard output captured. Each test then dispatches commands with this
 * class as the sender. The sender records each message in a list and answers every permission
 * check from a flag.
 */
package main;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.HeadlessException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.junit.BeforeClass;
import org.junit.Test;

public class EasyPexTest implements CommandSender {
	private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private final List<String> messages = new ArrayList<>();
	private boolean permitted = true;

	@BeforeClass
	public static void startServer() throws Exception {
		// Once this single line is read, the input ends, so the server's read loop stops,
		// onDisable runs and main returns instead of blocking.
		System.setIn(new ByteArrayInputStream("rang delete g".getBytes()));
		System.setOut(new PrintStream(console, true, UTF_8));
		Bukkit.main(null);
	}

	public boolean hasPermission(String permission) {
		return permitted;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	private void run(String... lines) {
		for (String line : lines) {
			Bukkit.getServer().dispatchCommand(this, line);
		}
	}

	@Test(expected = HeadlessException.class)
	public void directStartShowsWarning() {
		EasyPex.main(null);
	}

	@Test
	public void consoleRunsPexThroughIntegratedPermissionsEx() {
		// The enable banner comes first, then the PermissionsEx stub's echo of the pex command
		// that the console's "rang delete g" became.
		assertEquals("§aEasyPex §7by §aSampleDev §7enabled!\npex group g delete\n", console.toString(UTF_8));
	}

	@Test
	public void senderWithoutPermissionGetsNoPerms() {
		permitted = false;
		run("rang");
		assertEquals(List.of("§a[EasyPex] §cNo permission!"), messages);
	}

	@Test
	public void missingArgumentsShowHelp() {
		run("rang", "rang create", "rang delete", "rang set p", "rang add g", "rang remove g");
		assertEquals(6, messages.stream().filter(messages.get(0)::equals).count());
		assertTrue(messages.get(0).startsWith("§a[EasyPex] §e/rang create <group> [prefix]\n"));
	}

	@Test
	public void subcommandsRunPexAsTheSender() {
		run("rang create g", "rang create g &6G", "rang delete g", "rang set p g", "rang add g a", "rang remove g a");
		// "rang create g &6G" yields two commands, create and then prefix, with the & colour code
		// turned into §.
		assertEquals(List.of("pex group g create", "pex group g create", "pex group g prefix §6G", "pex group g delete",
				"pex user p group set g", "pex group g add a", "pex group g remove a"), messages);
	}
}
