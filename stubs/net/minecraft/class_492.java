// Stand-in for Minecraft's MerchantScreen.
package net.minecraft;

/** The trading screen. */
public class class_492 extends class_465<class_1728> {
    public class_492(class_1728 handler, class_2561 title) {
        super(handler, title);
    }
}
