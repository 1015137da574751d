// Stand-in for Minecraft's RegistryEntry.
package net.minecraft;

import java.util.Optional;

/** A registered value. */
public interface class_6880<T> {
    /** getKey */
    Optional<class_5321<T>> method_40230();

    /** value */
    T comp_349();

    /** RegistryEntry.Reference: a value with its key. */
    record class_6883<T>(class_5321<T> key, T comp_349) implements class_6880<T> {
        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }
    }
}
