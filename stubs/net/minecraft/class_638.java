// Stand-in for Minecraft's ClientWorld.
package net.minecraft;

/** The world the client shows. */
public class class_638 extends class_1937 {
    public class_638(long seed) {
        super(seed);
    }
}
