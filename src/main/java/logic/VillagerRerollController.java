package logic;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_492;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_9306;

import pages.settings.VillagerRerollConfig;

/**
 * Controlador que orquesta la lógica de reroll de villagers basado en lo que el jugador mira,
 * y la selección de ofertas de los merchants.
 */
public final class VillagerRerollController {

    /** Distancia máxima en bloques para detectar bloque con el que el jugador interactúa. */
    private static final double LOOK_RANGE = 5.0;
    /** Radio de búsqueda para el villager cercano. */
    private static final double VILLAGER_SEARCH_RADIUS = 1.5;
    /** Máximo de trades para considerar reroll. */
    public static final int MAX_TRADES_FOR_REROLL = 2;

    /**
     * Obtiene el bloque que el jugador está mirando (raycast desde los ojos).
     */
    public static class_2338 getTargetedJobBlock() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) {
            return null;
        }
        class_243 eyePos = mc.field_1724.method_33571();
        class_243 lookVec = mc.field_1724.method_5828(1.0F);
        // The ray ends LOOK_RANGE blocks along the look direction, so blocks farther than 5 blocks
        // away are never returned.
        class_243 endPos = eyePos.method_1019(lookVec.method_1021(LOOK_RANGE));
        class_3959 context = new class_3959(
                eyePos, endPos,
                class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348,
                mc.field_1724);
        class_3965 blockHit = mc.field_1687.method_17742(context);
        // Any result that is not a block hit, including a miss into open air, yields null rather
        // than a position.
        if (blockHit.method_17783() != class_239.class_240.field_1332) {
            return null;
        }
        return blockHit.method_17777();
    }

    /**
     * Obtiene el villager que está justo detrás del bloque de trabajo (visto desde el jugador).
     * El punto de búsqueda se calcula en X/Z como: bloque - 2*(hacia_el_jugador).
     */
    public static class_1646 getVillagerBehindBlock(class_1937 world, class_2338 jobBlockPos) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || world == null) {
            return null;
        }
        class_243 blockCenter = class_243.method_24953(jobBlockPos);
        class_243 playerEye = mc.field_1724.method_33571();
        class_243 toPlayer = playerEye.method_1020(blockCenter).method_1029();
        // The target point sits two units beyond the block center, on the side away from the
        // player. With the center at (10.5, 64.5, 20.5) and the eye at (13.5, 64.5, 20.5),
        // toPlayer is (1, 0, 0) and the target is (8.5, 64.5, 20.5). toPlayer is normalized with
        // its Y part included, so an eye above or below the center shortens this horizontal
        // offset.
        double villagerTargetX = blockCenter.field_1352 - toPlayer.field_1352 * 2.0;
        // Y is not shifted, so the search stays level with the block.
        double villagerTargetY = blockCenter.field_1351;
        double villagerTargetZ = blockCenter.field_1350 - toPlayer.field_1350 * 2.0;
        class_2338 behindCenter = class_2338.method_49637(villagerTargetX, villagerTargetY, villagerTargetZ);
        int r = 2;
        // The box reaches 2 blocks past the target block's coordinates on X and Z, 1 below and 2
        // above on Y. This lets a villager standing slightly off the computed point still be
        // found.
        class_238 searchBox = new class_238(
                behindCenter.method_10263() - r, behindCenter.method_10264() - 1, behindCenter.method_10260() - r,
                behindCenter.method_10263() + r, behindCenter.method_10264() + 2, behindCenter.method_10260() + r);
        // Every villager in the box is accepted here; the side and distance filters below do the
        // selection.
        List<class_1646> entities = world.method_8390(class_1646.class, searchBox, e -> true);
        if (entities.isEmpty()) {
            return null;
        }
        class_1646 closest = null;
        double closestDistSq = Double.MAX_VALUE;
        for (class_1646 v : entities) {
            class_243 villagerPos = new class_243(v.method_23317(), v.method_23318(), v.method_23321());
            class_243 toVillager = villagerPos.method_1020(blockCenter);
            // Solo villagers al otro lado del bloque respecto al jugador
            if (toVillager.method_1026(toPlayer) >= 0) {
                continue;
            }
            // Distance is measured from the block center, not from the target point, so the
            // villager nearest the block wins. On a tie the first one listed is kept. A villager
            // exactly sideways, with a dot product of 0, was already skipped.
            double distSq = v.method_5707(blockCenter);
            if (distSq < closestDistSq) {
                closestDistSq = distSq;
                closest = v;
            }
        }
        return closest;
    }

    /**
     * Indica si el merchant tiene pocos trades (≤2) y vale la pena hacer reroll de trabajo.
     */
    public static boolean canRerollJob(class_1916 offers) {
        // Null offers count as not rerollable; 0, 1 or 2 offers count as rerollable.
        return offers != null && offers.size() <= MAX_TRADES_FOR_REROLL;
    }

    /**
     * Indica si alguna oferta es una de las pedidas por el usuario (encantamientos o items).
     */
    public static boolean hasDesiredTrade(class_1916 offers) {
        if (offers == null || offers.isEmpty()) {
            return false;
        }
        Set<String> selectedEnchants = VillagerRerollConfig.getSelectedEnchantmentIds();
        Set<String> selectedItems = VillagerRerollConfig.getTradesFinderSelectedItemIds();
        // With nothing selected in either list, no offer can match, so the loop is skipped.
        if (selectedEnchants.isEmpty() && selectedItems.isEmpty()) {
            return false;
        }
        class_310 mc = class_310.method_1551();
        // Without a world the registry is null. Item matching is then skipped, but enchantment
        // matching still runs.
        class_2378<class_1792> itemReg = (mc.field_1687 != null)
                ? mc.field_1687.method_30349().method_30530(class_7924.field_41197)
                : null;
        for (class_1914 offer : offers) {
            if (!selectedEnchants.isEmpty() && offerMatches(offer, selectedEnchants)) {
                return true;
            }
            if (!selectedItems.isEmpty() && itemReg != null) {
                class_1799 buy = offer.method_19272();
                if (!buy.method_7960()) {
                    String id = itemReg.method_29113(buy.method_7909())
                            .map(class_5321::method_29177)
                            .map(class_2960::toString)
                            .orElse(null);
                    if (id != null && selectedItems.contains(id)) {
                        int minPrice = VillagerRerollConfig.getTradesFinderItemMinPrice(id);
                        // The floor is compared with the count of the result stack and the cap
                        // with the count asked, as in offerMatchesTradesFinderItem. A value of 0
                        // or less means no limit.
                        if (minPrice > 0 && offer.method_8250().method_7947() < minPrice) {
                            // A failed limit only rejects this offer; later offers are still
                            // checked.
                            continue;
                        }
                        int maxCount = VillagerRerollConfig.getTradesFinderItemMaxCount(id);
                        if (maxCount > 0 && buy.method_7947() > maxCount) {
                            continue;
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Devuelve las ofertas que cumplen los encantamientos (y nivel si se configuro) o los items deseados.
     */
    public static List<class_1914> getMatchingOffers(class_1916 offers) {
        List<class_1914> out = new ArrayList<>();
        if (offers == null || offers.isEmpty()) {
            return out;
        }
        Set<String> selectedEnchants = VillagerRerollConfig.getSelectedEnchantmentIds();
        Set<String> selectedItems = VillagerRerollConfig.getTradesFinderSelectedItemIds();
        class_310 mc = class_310.method_1551();
        class_2378<class_1792> itemReg = (mc.field_1687 != null)
                ? mc.field_1687.method_30349().method_30530(class_7924.field_41197)
                : null;
        for (class_1914 offer : offers) {
            if (!selectedEnchants.isEmpty() && offerMatches(offer, selectedEnchants)) {
                out.add(offer);
                // Skipping the item check keeps an offer that matches both lists from being added
                // twice.
                continue;
            }
            if (!selectedItems.isEmpty() && itemReg != null && offerMatchesTradesFinderItem(offer, itemReg)) {
                out.add(offer);
            }
        }
        return out;
    }

    /**
     * True si la oferta es por algun item de la pestana Items y cumple precios (minimo al vender, maximo al comprar).
     */
    private static boolean offerMatchesTradesFinderItem(class_1914 offer, class_2378<class_1792> itemReg) {
        class_1799 buy = offer.method_19272();
        if (buy.method_7960()) {
            return false;
        }
        String id = itemReg.method_29113(buy.method_7909()).map(class_5321::method_29177).map(class_2960::toString).orElse(null);
        if (id != null && VillagerRerollConfig.getTradesFinderSelectedItemIds().contains(id)) {
            int minPrice = VillagerRerollConfig.getTradesFinderItemMinPrice(id);
            if (minPrice > 0) {
                // With a floor of 10, an offer that gives 8 is rejected.
                int sellCount = offer.method_8250().method_7947();
                if (sellCount < minPrice) {
                    return false;
                }
            }
            int maxCount = VillagerRerollConfig.getTradesFinderItemMaxCount(id);
            // With a max of 20, an offer asking 28 of the item is rejected; 0 or less means no
            // cap.
            if (maxCount > 0 && buy.method_7947() > maxCount) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Devuelve los indices de las ofertas que cumplen los encantamientos deseados.
     */
    public static List<Integer> getMatchingOfferIndices(class_1916 offers) {
        List<Integer> out = new ArrayList<>();
        if (offers == null || offers.isEmpty()) {
            return out;
        }
        Set<String> selected = VillagerRerollConfig.getSelectedEnchantmentIds();
        if (selected.isEmpty()) {
            return out;
        }
        // Indices follow the order of offers and reflect only the enchantment list, not the item
        // list.
        for (int i = 0; i < offers.size(); i++) {
            if (offerMatches(offers.get(i), selected)) {
                out.add(i);
            }
        }
        return out;
    }

    /**
     * Ofertas cuyo encantamiento esta en la lista de Autocompra (nivel y precio maximo por encantamiento).
     */
    public static List<class_1914> getMatchingOffersForAutoBuy(class_1916 offers) {
        List<class_1914> out = new ArrayList<>();
        if (offers == null || offers.isEmpty()) {
            return out;
        }
        Set<String> selected = VillagerRerollConfig.getAutoBuySelectedEnchantmentIds();
        if (selected.isEmpty()) {
            return out;
        }
        for (class_1914 offer : offers) {
            if (offerMatchesForAutoBuy(offer, selected)) {
                out.add(offer);
            }
        }
        return out;
    }

    /**
     * Indices de las ofertas que cumplen Autocompra.
     */
    public static List<Integer> getMatchingOfferIndicesForAutoBuy(class_1916 offers) {
        List<Integer> out = new ArrayList<>();
        if (offers == null || offers.isEmpty()) {
            return out;
        }
        Set<String> selected = VillagerRerollConfig.getAutoBuySelectedEnchantmentIds();
        if (selected.isEmpty()) {
            return out;
        }
        for (int i = 0; i < offers.size(); i++) {
            if (offerMatchesForAutoBuy(offers.get(i), selected)) {
                out.add(i);
            }
        }
        return out;
    }

    /**
     * Matches only when the result is an enchanted book and the first cost is emeralds; the second
     * cost is never checked. One enchantment passing every check is enough.
     */
    private static boolean offerMatches(class_1914 offer, Set<String> selectedEnchantments) {
        class_1799 result = offer.method_8250();
        if (result.method_7960() || !result.method_31574(class_1802.field_8598)) {
            return false;
        }
        // El coste debe ser esmeraldas
        class_1799 costItem = offer.method_19272();
        if (!costItem.method_31574(class_1802.field_8687)) {
            return false;
        }
        // Encantamientos del libro vendido
        var bookEnchantments = class_1890.method_57532(result);
        for (var entry : bookEnchantments.method_57539()) {
            // Entries whose enchantment has no key cannot be compared, so they are skipped.
            class_2960 id = entry.getKey().method_40230().map(class_5321::method_29177).orElse(null);
            if (id == null) {
                continue;
            }
            String idStr = id.toString();
            // The book's id is normalized before lookup so it is compared in the same form the
            // config uses. A null result means it cannot be selected.
            String normId = VillagerRerollConfig.normalizeEnchantmentId(idStr);
            if (normId == null || !selectedEnchantments.contains(normId)) {
                continue;
            }
            // Chequear nivel mínimo deseado (0 = cualquier nivel)
            int wantLevel = VillagerRerollConfig.getEnchantmentLevel(normId);
            int bookLevel = entry.getIntValue();
            // With a wanted level of 3, a level 2 book is skipped for this enchantment.
            if (wantLevel > 0 && bookLevel < wantLevel) {
                continue;
            }
            // Chequear precio máximo en esmeraldas (0 = sin límite)
            int maxPrice = VillagerRerollConfig.getEnchantmentMaxPrice(normId);
            // The price is the first cost's emerald count. With a max of 20, a 25-emerald offer is
            // skipped.
            if (maxPrice > 0 && costItem.method_7947() > maxPrice) {
                continue;
            }
            return true;
        }
        return false;
    }

    /** Igual que offerMatches pero usa lista y niveles/precios de Autocompra. */
    private static boolean offerMatchesForAutoBuy(class_1914 offer, Set<String> selectedEnchantments) {
        class_1799 result = offer.method_8250();
        if (result.method_7960() || !result.method_31574(class_1802.field_8598)) {
            return false;
        }
        class_1799 costItem = offer.method_19272();
        if (!costItem.method_31574(class_1802.field_8687)) {
            return false;
        }
        var bookEnchantments = class_1890.method_57532(result);
        for (var entry : bookEnchantments.method_57539()) {
            class_2960 id = entry.getKey().method_40230().map(class_5321::method_29177).orElse(null);
            if (id == null) {
                continue;
            }
            String idStr = id.toString();
            String normId = VillagerRerollConfig.normalizeEnchantmentId(idStr);
            if (normId == null || !selectedEnchantments.contains(normId)) {
                continue;
            }
            int wantLevel = VillagerRerollConfig.getAutoBuyEnchantmentLevel(normId);
            int bookLevel = entry.getIntValue();
            if (wantLevel > 0 && bookLevel < wantLevel) {
                continue;
            }
            int maxPrice = VillagerRerollConfig.getAutoBuyEnchantmentMaxPrice(normId);
            if (maxPrice > 0 && costItem.method_7947() > maxPrice) {
                continue;
            }
            return true;
        }
        return false;
    }

    /** Normaliza un id del Items para comparar (minecraft:nombre). */
    private static String normalizeItemIdForMatch(String id) {
        if (id == null || id.isBlank()) return null;
        String s = id.trim().toLowerCase();
        // " Diamond" becomes "minecraft:diamond"; an id that already has a namespace keeps it.
        return s.contains(":") ? s : "minecraft:" + s;
    }

    /** True si el stack es de un item cuyo id está en selectedItemIds. */
    private static boolean isItemInSet(class_1799 stack, Set<String> selectedItemIds, class_2378<class_1792> itemReg) {
        if (stack == null || stack.method_7960()) return false;
        String id = itemReg.method_29113(stack.method_7909()).map(class_5321::method_29177).map(class_2960::toString).orElse(null);
        if (id == null) return false;
        // The registry id is brought to the same lower-case, namespaced form before the set
        // lookup.
        id = normalizeItemIdForMatch(id);
        return id != null && selectedItemIds.contains(id);
    }

    /** Indices de ofertas que tienen entre sus costos (Item A o B) alguno de la lista Auto Vender. */
    public static List<Integer> getMatchingOfferIndicesForAutoSell(class_1916 offers) {
        List<Integer> out = new ArrayList<>();
        if (offers == null || offers.isEmpty()) return out;
        Set<String> selected = VillagerRerollConfig.getEffectiveAutoSellSelectedItemIds();
        if (selected.isEmpty()) return out;
        class_310 mc = class_310.method_1551();
        // Without a world no item ids can be resolved, so the result is empty.
        if (mc.field_1687 == null) return out;
        class_2378<class_1792> itemReg = mc.field_1687.method_30349().method_30530(class_7924.field_41197);
        for (int i = 0; i < offers.size(); i++) {
            // A fresh copy is needed because the lambda below cannot capture the changing loop
            // variable.
            int index = i;
            class_1914 offer = offers.get(i);
            class_1799 first = offer.method_19272();
            if (isItemInSet(first, selected, itemReg)) {
                out.add(index);
                // Once the first cost matches, the second is not checked, so an index is never
                // added twice.
                continue;
            }
            // The second cost is optional; an absent or empty one adds nothing.
            offer.method_57557().map(class_9306::comp_2427).filter(s -> !s.method_7960()).ifPresent(second -> {
                if (isItemInSet(second, selected, itemReg)) {
                    out.add(index);
                }
            });
        }
        return out;
    }

    /**
     * Obtiene las ofertas desde la pantalla Merchant abierta (si hay).
     */
    public static class_1916 getOffersFromOpenMerchantScreen(class_310 client) {
        // Returns null when no screen is open or the open screen is not a merchant screen.
        if (!(client.field_1755 instanceof class_492 merchantScreen)) {
            return null;
        }
        var screenHandler = merchantScreen.method_17577();
        // A missing screen handler also yields null, so callers must handle null in both cases.
        return (screenHandler != null) ? screenHandler.method_17438() : null;
    }

    /**
     * Formatea un ItemStack para mostrar en chat (nombre y encantamientos si es libro encantado).
     */
    public static String formatItemStackForChat(class_1799 stack) {
        if (stack.method_7960()) return "?";
        String baseName = stack.method_7964().getString();
        if (!stack.method_31574(class_1802.field_8598)) {
            return baseName;
        }
        var enchants = class_1890.method_57532(stack);
        if (enchants.method_57539().isEmpty()) {
            return baseName;
        }
        StringBuilder sb = new StringBuilder();
        for (var entry : enchants.method_57539()) {
            // A separator goes only between entries, never before the first one.
            if (sb.length() > 0) sb.append(", ");
            sb.append(class_1887.method_8179(entry.getKey(), entry.getIntValue()).getString());
        }
        return baseName + " (" + sb + ")";
    }

    /**
     * Formatea una oferta para mostrarla en el chat (coste -> resultado).
     * Usa formatItemStackForChat para que los libros muestren sus encantamientos. Ej: "28 Oak Wood Slab -> 10 Emerald" o "5 Emerald + 1 Book (Efficiency V) -> 1 Diamond"
     */
    public static String formatOffer(class_1914 offer) {
        class_1799 buy1 = offer.method_19272();
        // A missing second cost becomes an empty stack, so both costs go through the same
        // emptiness checks.
        class_1799 buy2 = offer.method_57557().map(class_9306::comp_2427).orElse(class_1799.field_8037);
        class_1799 sell = offer.method_8250();
        StringBuilder cost = new StringBuilder();
        if (!buy1.method_7960()) {
            cost.append(buy1.method_7947()).append(" ").append(formatItemStackForChat(buy1));
        }
        if (!buy2.method_7960()) {
            if (cost.length() > 0) cost.append(" + ");
            cost.append(buy2.method_7947()).append(" ").append(formatItemStackForChat(buy2));
        }
        // When both cost stacks are empty, "?" keeps the text in the "cost -> result" shape.
        if (cost.length() == 0) cost.append("?");
        String sellStr = sell.method_7960() ? "?" : (sell.method_7947() + " " + formatItemStackForChat(sell));
        return cost + " -> " + sellStr;
    }
}
