/*
 * Drives the plugin through the stub Server in a fresh temporary folder for each test, with Alice
 * online holding node dihi.test and Bob online with no nodes. Each test then checks the text each
 * sender receives and the contents of plugins/DoIHaveIt/utils.txt. The run helper captures
 * standard output while the command lines execute, because the stub senders print their messages
 * there.
 */
package me.melvodor.dihi;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	/**
	 * The UUID each test expects for Alice, as the stub Player derives it from the name Alice.
	 */
	static final String ALICE = "10920508-d5d8-3eed-93d2-92f193afe7d7";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	Server server;
	File utils;

	@Before
	public void start() throws Exception {
		// Constructing the Server loads and enables the plugin, so onEnable has already run before
		// every test; that is why enableCreatesUtilsFile runs no command.
		server = new Server(dir.getRoot(), "Alice=dihi.test", "Bob");
		utils = new File(dir.getRoot(), "plugins/DoIHaveIt/utils.txt");
	}

	//What the senders were sent, colour codes left out
	String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			for(String line : lines) {
				server.run(line);
			}
		}
		finally {
			// Restoring in finally keeps a failing command from leaving System.out redirected for
			// the tests that follow.
			System.setOut(old);
		}
		// Strips each section sign with the character after it, the form ChatColor prints, so
		// assertions can match plain text.
		return out.toString("UTF-8").replaceAll("\u00a7.", "");
	}

	@Test
	public void enableCreatesUtilsFile() {
		assertTrue(utils.isFile());
	}

	@Test
	public void consoleAddsOnlinePlayer() throws Exception {
		String out = run("dihi add Alice", "dihi add Carol");
		assertEquals(List.of(ALICE), Files.readAllLines(utils.toPath()));
		assertTrue(out.contains("[CONSOLE] [DIHI] Added Alice as UUID: " + ALICE + " to the utils file."));
		assertTrue(out.contains("[CONSOLE] [DIHI] Unable to find Carol. Are they online?"));
		utils.delete();
		// With utils.txt deleted, the same add must report failure and name the file's absolute
		// path.
		assertTrue(run("dihi add Alice").contains("Unable to add Alice as UUID: " + ALICE + " to the utils file. Please ensure " + utils.getAbsolutePath() + " exists."));
	}

	@Test
	public void listedPlayerChecksNode() throws Exception {
		String out = run("dihi add Alice", "@Alice dihi dihi.test", "@Alice dihi other.node", "@Bob dihi dihi.test", "@Alice dihi");
		assertTrue(out.contains("[Alice] [DIHI] You have permission dihi.test"));
		assertTrue(out.contains("[Alice] [DIHI] You do not have permission other.node"));
		assertTrue(out.contains("[Alice] [DIHI] You have entered an incorrect number of arguments."));
		// Bob lacks the node, yet he must get no reply at all, not even a denial.
		assertFalse(out.contains("[Bob]"));
	}

	@Test
	public void consoleGetsHelp() throws Exception {
		String out = run("dihi help", "dihi ?", "dihi");
		// Splitting into n parts counts n-1 occurrences when the text is not at the very end, so
		// the help line is expected twice over three commands and the console line once.
		assertEquals(3, out.split("\\[CONSOLE\\] \\[DIHI\\] To see a users UUID, do get uuid <user>").length);
		assertEquals(3, out.split("To remove a name from the DIHI Allow list").length);
		assertEquals(2, out.split("You are CONSOLE. You have all permission nodes.").length);
	}

	@Test
	public void getUuidOfOnlinePlayer() throws Exception {
		String out = run("@Bob get uuid Alice", "get uuid Bob", "get uuid Carol");
		assertTrue(out.contains("[Bob] [DIHI] The UUID of Alice is: " + ALICE + "."));
		assertTrue(out.contains("[CONSOLE] [DIHI] The UUID of Bob is: faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b."));
		assertTrue(out.contains("[CONSOLE] [DIHI] Unable to find Carol. Are they online?"));
		// The stub sends a command's plugin.yml usage when onCommand returns false; no reply here
		// may contain "/get uuid".
		assertFalse(out.contains("/get uuid"));
	}
}
