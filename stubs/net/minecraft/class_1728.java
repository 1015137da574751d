// Stand-in for Minecraft's MerchantScreenHandler, with the server's part of a trade.
package net.minecraft;

/** A villager's trading handler. */
public class class_1728 extends class_1703 {
    private final class_1646 merchant;
    private int recipeIndex;

    public class_1728(int syncId, class_1646 merchant) {
        super(syncId);
        this.merchant = merchant;
    }

    /** getRecipes */
    public class_1916 method_17438() {
        return merchant.method_8264();
    }

    /** setRecipeIndex */
    public void method_7650(int index) {
        this.recipeIndex = index;
    }

    /** switchTo: the stand-in keeps no trade slots, so selecting is all there is. */
    public void method_20215(int index) {
        this.recipeIndex = index;
    }

    /** The server's side of a shift-click on the result slot: the selected trade, once, if the player can pay. */
    void tradeOnce(class_1657 player) {
        if (recipeIndex < 0 || recipeIndex >= method_17438().size()) {
            return;
        }
        class_1914 offer = method_17438().get(recipeIndex);
        class_1799 first = offer.method_19272();
        class_1799 second = offer.method_57557().map(class_9306::comp_2427).orElse(class_1799.field_8037);
        if (offer.method_8255() || !player.has(first) || !player.has(second)) {
            return;
        }
        player.take(first);
        player.take(second);
        player.give(offer.method_8250().method_7972());
        offer.method_8244();
        merchant.experience += offer.merchantExperience;
    }
}
