// Stand-in for Minecraft's Packet.
package net.minecraft;

/** A network packet. */
public interface class_2596 {
}
