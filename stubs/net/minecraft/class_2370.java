// Stand-in for Minecraft's SimpleRegistry.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** A registry filled in order. */
public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_5321<T>, T> byKey = new LinkedHashMap<>();
    private final Map<T, class_5321<T>> keys = new IdentityHashMap<>();

    class_2370(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /**
     * The namespace is always minecraft here, and a repeated key or value is silently overwritten,
     * where the game's registry throws on duplicates.
     */
    void add(String path, T value) {
        class_5321<T> valueKey = new class_5321<>(key.id(), class_2960.method_60655("minecraft", path));
        byKey.put(valueKey, value);
        keys.put(value, valueKey);
    }

    @Override
    public Optional<class_5321<T>> method_29113(T value) {
        return Optional.ofNullable(keys.get(value));
    }

    @Override
    public Set<Map.Entry<class_5321<T>, T>> method_29722() {
        return Collections.unmodifiableMap(byKey).entrySet();
    }
}
