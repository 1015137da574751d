// Stand-in for Minecraft's Registry.
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Values by key. */
public interface class_2378<T> {
    /** getKey */
    Optional<class_5321<T>> method_29113(T value);

    /** getEntrySet */
    Set<Map.Entry<class_5321<T>, T>> method_29722();
}
