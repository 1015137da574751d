package pages.settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import logic.VillagerJobRollerClient;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_304;

/**
 * Keeps every VillagerRerollConfig value and the keys bound to start/stop, auto-buy and auto-sell
 * in one JSON file in the loader's config folder.
 */
public final class ConfigStorage {

    private static final String FILE_NAME = VillagerJobRollerClient.MOD_ID + ".json";
    /**
     * Pretty printing writes "key": value with a space after the colon. The tests search the saved
     * text in that form.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * These are the key names read by load(). save() writes the keys bound at that moment instead.
     */
    private static String villagerRerollKey;
    private static String autoBuyKey;
    private static String autoSellKey;

    /** The file's shape. Keys are translation keys such as "key.keyboard.r". */
    private static final class Stored {
        VillagerRerollConfig.Values config;
        String villagerRerollKey;
        String autoBuyKey;
        String autoSellKey;
    }

    private ConfigStorage() {}

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    /**
     * Reads the file. A missing file leaves the current values; an unreadable one is logged and
     * leaves them too, since nothing is applied until the whole file has been read.
     */
    public static void load() {
        Path file = file();
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            Stored stored = GSON.fromJson(reader, Stored.class);
            // An empty file parses to null and changes nothing.
            if (stored == null) return;
            // A file without "config" keeps the current values object. The key names are taken
            // even when null, which clears ones read before.
            if (stored.config != null) VillagerRerollConfig.values = stored.config;
            villagerRerollKey = stored.villagerRerollKey;
            autoBuyKey = stored.autoBuyKey;
            autoSellKey = stored.autoSellKey;
        } catch (Exception e) {
            VillagerJobRollerClient.logWarn("Failed to read " + file + ", using defaults", e);
        }
    }

    /** Writes every value and the three bound keys. */
    public static void save() {
        Stored stored = new Stored();
        stored.config = VillagerRerollConfig.values;
        stored.villagerRerollKey = keyName(VillagerJobRollerClient.getVillagerRerollKey());
        stored.autoBuyKey = keyName(VillagerJobRollerClient.getAutoBuyKey());
        stored.autoSellKey = keyName(VillagerJobRollerClient.getAutoSellKey());
        Path file = file();
        try {
            // The config folder may not exist yet.
            Files.createDirectories(file.getParent());
            // The whole file is written over the old one.
            Files.writeString(file, GSON.toJson(stored));
        } catch (IOException e) {
            VillagerJobRollerClient.logWarn("Failed to save " + file, e);
        }
    }

    private static String keyName(class_304 binding) {
        // An unbound key is saved as null.
        return binding == null ? null : binding.method_1428();
    }

    /** The start/stop key read by load(), or null. */
    public static String getVillagerRerollKeyTranslationKey() {
        return villagerRerollKey;
    }

    /** The auto-buy key read by load(), or null. */
    public static String getAutoBuyKeyTranslationKey() {
        return autoBuyKey;
    }

    /** The auto-sell key read by load(), or null. */
    public static String getAutoSellKeyTranslationKey() {
        return autoSellKey;
    }
}
