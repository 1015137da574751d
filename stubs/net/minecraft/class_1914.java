// Stand-in for Minecraft's TradeOffer.
package net.minecraft;

import java.util.Optional;

/** One trade: up to two costs for a result, a limited number of times. */
public class class_1914 {
    private final class_9306 firstBuyItem;
    private final Optional<class_9306> secondBuyItem;
    private final class_1799 sellItem;
    private final int maxUses;
    final int merchantExperience;
    private int uses;

    public class_1914(class_9306 firstBuyItem, Optional<class_9306> secondBuyItem, class_1799 sellItem, int maxUses, int merchantExperience, float priceMultiplier) {
        this.firstBuyItem = firstBuyItem;
        this.secondBuyItem = secondBuyItem;
        this.sellItem = sellItem;
        this.maxUses = maxUses;
        this.merchantExperience = merchantExperience;
    }

    /** getSellItem */
    public class_1799 method_8250() {
        return sellItem;
    }

    /** getDisplayedFirstBuyItem */
    public class_1799 method_19272() {
        // This is the base cost only; the game's displayed first cost also carries demand and
        // special-price adjustments.
        return firstBuyItem.comp_2427();
    }

    /** getSecondBuyItem */
    public Optional<class_9306> method_57557() {
        return secondBuyItem;
    }

    /** isDisabled: used up */
    public boolean method_8255() {
        return uses >= maxUses;
    }

    /** use */
    public void method_8244() {
        uses++;
    }
}
