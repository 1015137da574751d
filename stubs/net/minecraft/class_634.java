// Stand-in for Minecraft's ClientPlayNetworkHandler: the stand-in server handles a packet on the spot.
package net.minecraft;

/** The connection to the server. */
public class class_634 {
    private final class_310 client;

    class_634(class_310 client) {
        this.client = client;
    }

    /** sendPacket: a trade selection selects that trade on the open merchant handler, as the server does. */
    public void method_52787(class_2596 packet) {
        // Other packets are dropped here.
        if (packet instanceof class_2863 select && client.field_1755 instanceof class_492 screen) {
            screen.method_17577().method_20215(select.tradeId);
        }
    }
}
