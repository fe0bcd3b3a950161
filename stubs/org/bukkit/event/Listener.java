// Stand-in for Bukkit's Listener: the empty marker interface.
package org.bukkit.event;

public interface Listener {}
