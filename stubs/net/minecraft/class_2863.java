// Stand-in for Minecraft's SelectMerchantTradeC2SPacket.
package net.minecraft;

/** Tells the server which trade the player selected. */
public class class_2863 implements class_2596 {
    final int tradeId;

    public class_2863(int tradeId) {
        this.tradeId = tradeId;
    }
}
