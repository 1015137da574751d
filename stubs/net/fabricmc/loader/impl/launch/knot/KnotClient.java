// Stand-in for Fabric Loader's client launcher (Knot), doing the host game's part: it starts the mod's
// client entrypoints, joins a small stand-in world and turns text commands into key presses, ticks,
// clicks, typing and scrolling, printing what the player would see.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_11908;
import net.minecraft.class_1268;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1914;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_3675;
import net.minecraft.class_4264;
import net.minecraft.class_4286;
import net.minecraft.class_437;
import net.minecraft.class_492;
import net.minecraft.class_638;
import net.minecraft.class_746;

/** The launcher: {@code main(seed)} reads commands from standard input, one a line. */
public final class KnotClient {
    /** Where the lectern stands; the villager works there and the player looks at it. */
    public static final class_2338 LECTERN_POS = new class_2338(0, 64, 0);

    private static class_1646 villager;
    private static String lastInventory;

    private KnotClient() {}

    /** Starts the client with the seed of the first argument (0 without one), then runs each line of input. */
    public static void main(String[] args) throws Exception {
        // Unlike Fabric Loader's KnotClient, whose main passes its arguments on to start the game,
        // this one reads only an optional seed and then runs each input line as a command.
        launch(args.length > 0 ? Long.parseLong(args[0]) : 0L);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                System.out.print(execute(line.trim()));
            }
        }
    }

    /** Starts the client: every mod's client entrypoints, then the world is joined. */
    public static class_310 launch(long seed) throws Exception {
        ClientTickEvents.END_CLIENT_TICK.clear();
        class_310 client = new class_310();
        for (String entrypoint : clientEntrypoints()) {
            ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
        }
        // Fabric's launcher only loads mods and starts the game; the stone floor, lectern,
        // villager and stocked inventory built here exist only in this stub.
        class_638 world = new class_638(seed);
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                world.method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
            }
        }
        world.method_8501(LECTERN_POS, class_2246.field_16330.method_9564());
        // The villager stands behind the lectern, seen from the player, where the mod looks for it.
        villager = new class_1646(0.5, 64, -1.5, LECTERN_POS);
        world.addEntity(villager);
        // A villager beside its job site has its job and trades when the player joins.
        world.tickEntities();
        class_746 player = new class_746(0.5, 64, 2.5);
        player.lookAt(class_243.method_24953(LECTERN_POS));
        player.inventory[0] = new class_1799(class_1802.field_8687, 64);
        player.inventory[1] = new class_1799(class_1802.field_8687, 64);
        player.inventory[2] = new class_1799(class_1802.field_8529, 16);
        player.inventory[3] = new class_1799(class_1802.field_8407, 64);
        player.offHand = new class_1799(class_1802.field_16312, 1);
        client.field_1687 = world;
        client.field_1724 = player;
        lastInventory = inventory(player);
        return client;
    }

    /** The villager of the world. */
    public static class_1646 villager() {
        return villager;
    }

    private static List<String> clientEntrypoints() throws Exception {
        List<String> names = new ArrayList<>();
        for (URL url : Collections.list(KnotClient.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints != null && entrypoints.has("client")) {
                    // Each client entry is read as a plain class name; Fabric also accepts an
                    // object form naming a language adapter, which getAsString rejects here.
                    for (JsonElement e : entrypoints.getAsJsonArray("client")) {
                        names.add(e.getAsString());
                    }
                }
            }
        }
        return names;
    }

    /**
     * Runs one command and returns what it printed: {@code press <key>}, {@code tick [n]},
     * {@code click <n>}, {@code type <n> [text]}, {@code scroll <amount>} or {@code trade}.
     */
    public static String execute(String command) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        int chatSeen = player.chat.size();
        StringBuilder out = new StringBuilder();
        String[] words = command.split(" ", 3);
        try {
            switch (words[0]) {
                case "press" -> press(client, words[1]);
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        client.field_1687.tickEntities();
                        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                    }
                }
                case "click" -> widget(client, words[1], class_4264.class).method_25306(new class_11908(257, 0, 0));
                case "type" -> widget(client, words[1], class_342.class).method_1852(words.length > 2 ? words[2] : "");
                case "scroll" -> client.field_1755.method_25401(class_310.WIDTH / 2.0, class_310.HEIGHT / 2.0, 0, Double.parseDouble(words[1]));
                case "trade" -> client.field_1761.method_2905(player, villager, class_1268.field_5808);
                default -> out.append("unknown command: ").append(words[0]).append('\n');
            }
        } catch (RuntimeException e) {
            out.append("cannot ").append(command).append(": ").append(e.getMessage()).append('\n');
        }
        for (class_2561 line : player.chat.subList(chatSeen, player.chat.size())) {
            out.append("[chat] ").append(plain(line.getString())).append('\n');
        }
        String inventory = inventory(player);
        if (!inventory.equals(lastInventory)) {
            out.append("inventory: ").append(inventory).append('\n');
            lastInventory = inventory;
        }
        if (client.field_1755 != null) {
            out.append(screen(client.field_1755));
        }
        return out.toString();
    }

    private static void press(class_310 client, String name) {
        class_3675.class_306 key = class_3675.method_15981("key.keyboard." + name.toLowerCase());
        if (key == class_3675.field_16237) {
            throw new IllegalArgumentException("unknown key " + name);
        }
        // With a screen open the screen takes the key, and the key bindings do not see it.
        if (client.field_1755 != null) {
            client.field_1755.method_25404(new class_11908(key.method_1444(), 0, 0));
        } else {
            class_304.onKeyPressed(key);
        }
    }

    private static <T> T widget(class_310 client, String number, Class<T> type) {
        class_364 child = client.field_1755 == null ? null : client.field_1755.method_25396().get(Integer.parseInt(number));
        if (!type.isInstance(child)) {
            throw new IllegalArgumentException("widget " + number + " is not a " + (type == class_342.class ? "text field" : "button or check box"));
        }
        return type.cast(child);
    }

    private static String screen(class_437 screen) {
        StringBuilder out = new StringBuilder("screen: ").append(plain(screen.method_25440().getString())).append('\n');
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        for (String text : context.drawn) {
            out.append("  ").append(plain(text)).append('\n');
        }
        List<? extends class_364> children = screen.method_25396();
        for (int i = 0; i < children.size(); i++) {
            out.append("  [").append(i).append("] ").append(describe(children.get(i))).append('\n');
        }
        if (screen instanceof class_492 merchant) {
            List<class_1914> offers = merchant.method_17577().method_17438();
            for (int i = 0; i < offers.size(); i++) {
                class_1914 offer = offers.get(i);
                out.append("  trade ").append(i).append(": ").append(stack(offer.method_19272()))
                        .append(offer.method_57557().map(second -> " + " + stack(second.comp_2427())).orElse(""))
                        .append(" -> ").append(stack(offer.method_8250())).append('\n');
            }
        }
        return out.toString();
    }

    private static String describe(class_364 child) {
        if (child instanceof class_4286 box) {
            return "checkbox " + (box.method_20372() ? "[x] " : "[ ] ") + box.method_25369().getString();
        }
        if (child instanceof class_342 field) {
            String shown = field.method_1882().isEmpty() && field.getPlaceholder() != null
                    ? "(" + field.getPlaceholder().getString() + ")" : "\"" + field.method_1882() + "\"";
            return "field " + shown;
        }
        String kind = child instanceof class_4264 ? "button " : "label ";
        return kind + plain(((class_339) child).method_25369().getString());
    }

    private static String inventory(class_746 player) {
        List<String> stacks = new ArrayList<>();
        for (class_1799 slot : player.inventory) {
            if (!slot.method_7960()) {
                stacks.add(stack(slot));
            }
        }
        return String.join(", ", stacks) + "; off hand: " + (player.offHand.method_7960() ? "empty" : stack(player.offHand));
    }

    private static String stack(class_1799 stack) {
        StringBuilder out = new StringBuilder().append(stack.method_7947()).append(' ').append(stack.method_7964().getString());
        for (var entry : class_1890.method_57532(stack).method_57539()) {
            out.append(" (").append(class_1887.method_8179(entry.getKey(), entry.getIntValue()).getString()).append(')');
        }
        return out.toString();
    }

    /** Drops the game's colour codes (a section sign and one character). */
    private static String plain(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
