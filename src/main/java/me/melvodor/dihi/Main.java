package me.melvodor.dihi;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	Logger log = getLogger();
	File util = new File(this.getDataFolder() + File.separator + "utils.txt");
	String dihi = ChatColor.GREEN + "[" + ChatColor.GOLD + "DIHI" + ChatColor.GREEN + "]" + ChatColor.GOLD; //Message Prefix

	public void onEnable() {

		//Check if utils file exists
		if(util.exists()) {
			log.info("Utils File found!");
			return;
		}
		//Creating the utils file if file does not exist.
		else {
			try {
				// The data folder must exist first, or createNewFile throws IOException.
				this.getDataFolder().mkdirs();
				util.createNewFile();
				log.info("Utils File Created!");
			} catch (IOException e) {
				log.severe("ERROR: FAILED TO CREATE UTILS FILE. TO ENSURE THIS PLUGIN WORKS WITHOUT ISSUE, PLEASE CREATE A TEXT FILE CALLED UTILS.TXT IN " + util.getAbsolutePath());
				e.printStackTrace();
			}
		}
	}
	public void onDisable() {}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> list = null;
		try {
			list = Files.readAllLines(Paths.get(this.getDataFolder() + File.separator + "utils.txt"), StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
		}
		//An unreadable utils file counts as an empty allow list
		String[] lines = list == null ? new String[0] : list.toArray(new String[list.size()]);

		if(sender instanceof Player) {
			if(args.length == 0) {
				sender.sendMessage(dihi + ChatColor.DARK_RED + " You have entered an incorrect number of arguments. Usage: /dihi <node>");
			}
			if(args.length == 1) {
				//Check if command is this command
				if(cmd.getName().equalsIgnoreCase("dihi")) {
					//iterate over all lines in the util file
					for(String line : lines) {
						//Only players listed in the utils file may check nodes
						if(line.contentEquals(((Player) sender).getUniqueId().toString())) {
							//Check for permission proceed
							if(sender.hasPermission(args[0])) {
								sender.sendMessage(dihi + " You have permission " + ChatColor.AQUA + args[0]);
							}
							//No permission proceed
							else {
								sender.sendMessage(dihi + " You do not have permission " + ChatColor.RED + args[0]);
							}
						}
					}
				}
			}
		}
		//If sender is not a player, ie console
		else {
			//If command used correctly /dihi add <player>
			if(args.length == 2 && cmd.getName().equalsIgnoreCase("dihi")) {
				// Looked up only among online players; null when nobody online matches.
				Player target = this.getServer().getPlayer(args[1]);
				//If good first argument
				if(args[0].equalsIgnoreCase("add")) {
					//If target is good
					if(target != null) {
						String id = target.getUniqueId().toString();
						//Check if file exists
						if(util.exists()) {
							try {
								// Opened in append mode so UUIDs already listed are kept. No
								// duplicate check is made, so adding a player twice writes a
								// second line.
								FileWriter fw = new FileWriter(util.getAbsoluteFile(), true);
								BufferedWriter bw = new BufferedWriter(fw);

								bw.append(id);
								bw.newLine();

								// Closing flushes the buffered UUID to disk; without it the line
								// may never be written.
								bw.close();
								sender.sendMessage(dihi + " Added " + target.getName() + " as UUID: " + target.getUniqueId().toString() + " to the " + ChatColor.AQUA + "utils" + ChatColor.GOLD + " file.");
							}
							//Write errors are reported to the sender
							catch(IOException e) {
								sender.sendMessage(dihi + " Unable to add " + target.getName() + " as UUID: " + id + " to the " + ChatColor.AQUA + "utils" + ChatColor.GOLD + " file: " + e.getMessage());
							}
						}
						//If file doesnt exist
						else {
							sender.sendMessage(dihi + " Unable to add " + target.getName() + " as UUID: " + target.getUniqueId().toString() + " to the " + ChatColor.AQUA + "utils" + ChatColor.GOLD + " file. Please ensure " + util.getAbsolutePath() + " exists.");
						}
					}
					//Else if user offline
					else {
						sender.sendMessage(dihi + " Unable to find " + args[1] + ". Are they online?");
					}
				}
			}
			else if(args.length > 0 && (args[0].equals("?") || args[0].equalsIgnoreCase("help"))) {
				sender.sendMessage(dihi + " To remove a name from the DIHI Allow list, edit their UUID from the \\plugins\\DoIHaveIt\\utils.txt file");
				sender.sendMessage(dihi + " To see a users UUID, do " + ChatColor.AQUA + "get uuid <user>");
			}
			else if(cmd.getName().equals("dihi") && args.length != 2) {
				sender.sendMessage(dihi + " You are CONSOLE. You have all permission nodes.");
			}
		}
		// Checked outside the sender branches, so both players and the console can use /get uuid.
		if(cmd.getName().equals("get")) {
			if(args.length > 0 && args[0].equalsIgnoreCase("uuid")) {
				if(args.length == 2) {
					Player target = this.getServer().getPlayer(args[1]);
					if(target != null) {
						sender.sendMessage(dihi + ChatColor.AQUA + " The UUID of " + ChatColor.RED + args[1] + ChatColor.AQUA + " is: " + ChatColor.YELLOW + target.getUniqueId().toString() + ChatColor.AQUA + ".");
					}
					else {
						sender.sendMessage(dihi + " Unable to find " + args[1] + ". Are they online?");
					}
				}
			}
		}
		return true;
	}
}
