// Stand-in for Minecraft's VillagerEntity, with the part of its brain that takes and loses a librarian's job.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

/** A villager tied to one job site. */
public class class_1646 extends class_1309 {
    private final class_2338 jobSite;
    private final class_1916 offers = new class_1916();
    private boolean employed;
    /** Trading experience; a villager that has traded keeps its job. */
    int experience;

    public class_1646(double x, double y, double z, class_2338 jobSite) {
        super(x, y, z, 1.53);
        this.jobSite = jobSite;
    }

    /** getOffers: empty while it has no job. */
    public class_1916 method_8264() {
        return offers;
    }

    /**
     * Stand-in for the villager's brain: one that has never traded loses its job and trades when its
     * lectern is gone, and becomes a librarian with new trades when a lectern stands there again.
     */
    public void tick(class_1937 world) {
        boolean lectern = world.method_8320(jobSite).method_27852(class_2246.field_16330);
        if (employed && !lectern && experience == 0) {
            employed = false;
            offers.clear();
        } else if (!employed && lectern) {
            employed = true;
            rollLibrarianOffers(world);
        }
    }

    /** A novice librarian: paper for an emerald, then an enchanted book or a bookshelf. */
    private void rollLibrarianOffers(class_1937 world) {
        Random random = world.random;
        offers.add(new class_1914(new class_9306(class_1802.field_8407, 24), Optional.empty(),
                new class_1799(class_1802.field_8687, 1), 16, 2, 0.05F));
        if (random.nextBoolean()) {
            class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
            List<Map.Entry<class_5321<class_1887>, class_1887>> all = new ArrayList<>(registry.method_29722());
            Map.Entry<class_5321<class_1887>, class_1887> picked = all.get(random.nextInt(all.size()));
            int level = 1 + random.nextInt(picked.getValue().maxLevel());
            // Unlike the game, the price here is never doubled for a treasure enchantment before
            // the cap of 64.
            int price = Math.min(64, 2 + random.nextInt(5 + level * 10) + 3 * level);
            class_1799 book = new class_1799(class_1802.field_8598, 1)
                    .enchant(new class_6880.class_6883<>(picked.getKey(), picked.getValue()), level);
            offers.add(new class_1914(new class_9306(class_1802.field_8687, price),
                    Optional.of(new class_9306(class_1802.field_8529, 1)), book, 12, 1, 0.2F));
        } else {
            offers.add(new class_1914(new class_9306(class_1802.field_8687, 9), Optional.empty(),
                    new class_1799(class_1802.field_8536, 1), 12, 1, 0.05F));
        }
    }
}
