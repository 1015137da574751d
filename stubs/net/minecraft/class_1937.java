// Stand-in for Minecraft's World: blocks by position, entities, registries and a seeded random.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/** A world of full-cube blocks. */
public abstract class class_1937 {
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final class_5455 registryManager = class_5455.vanilla();
    /** Stand-in only: the random that villagers roll their trades with. */
    public final Random random;

    protected class_1937(long seed) {
        this.random = new Random(seed);
    }

    /** getBlockState: air where nothing was set. */
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** setBlockState */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        // This is always true here; the game returns false when the state is unchanged or the
        // position is outside the height range.
        return true;
    }

    /** removeBlock */
    public boolean method_8650(class_2338 pos, boolean move) {
        return blocks.remove(pos) != null;
    }

    /** getRegistryManager */
    public class_5455 method_30349() {
        return registryManager;
    }

    /** raycast: the first block the ray enters, in steps of a hundredth of a block, and the face it enters by. */
    public class_3965 method_17742(class_3959 context) {
        class_243 ray = context.end.method_1020(context.start);
        int steps = (int) Math.ceil(Math.sqrt(ray.method_1026(ray)) * 100);
        class_2338 previous = null;
        for (int i = 0; i <= steps; i++) {
            class_243 point = context.start.method_1019(ray.method_1021(steps == 0 ? 0 : (double) i / steps));
            class_2338 pos = class_2338.method_49637(point.field_1352, point.field_1351, point.field_1350);
            if (!method_8320(pos).method_26215()) {
                class_2350 side = class_2350.field_11036;
                for (class_2350 d : class_2350.values()) {
                    side = pos.method_10093(d).equals(previous) ? d : side;
                }
                return new class_3965(point, side, pos, false);
            }
            previous = pos;
        }
        // A miss always reports the up face here; the game derives the face from the ray's
        // direction.
        return class_3965.method_17778(context.end, class_2350.field_11036, class_2338.method_49637(context.end.field_1352, context.end.field_1351, context.end.field_1350));
    }

    /** getEntitiesByClass */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && box.method_1008(e.method_23317(), e.method_23318(), e.method_23321()) && predicate.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /** Stand-in only: adds an entity. */
    public void addEntity(class_1297 entity) {
        entities.add(entity);
    }

    /** Stand-in only: one tick of the villagers' own behaviour. */
    public void tickEntities() {
        for (class_1297 e : entities) {
            if (e instanceof class_1646 villager) {
                villager.tick(this);
            }
        }
    }
}
