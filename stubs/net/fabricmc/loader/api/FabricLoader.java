// Stand-in for Fabric Loader's FabricLoader: only the config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

/** The loader. */
public interface FabricLoader {
    /** The loader; its config folder is the system property fabric.configDir, else ./config. */
    static FabricLoader getInstance() {
        return () -> Path.of(System.getProperty("fabric.configDir", "config"));
    }

    /** The folder where mods keep their config files. */
    Path getConfigDir();
}
