// Stand-in for Minecraft's Text: literal and translated parts, resolved in English from each mod's lang file.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String text) { return new class_2561(text, null, null); }
    public static class_2561 method_43471(String key) { return new class_2561(null, key, new Object[0]); }
    public static class_2561 method_43469(String key, Object... args) { return new class_2561(null, key, args); }

    public class_2561 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : translate());
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    // The text as shown, formatting codes left out.
    public String plain() { return getString().replaceAll("\u00a7.", ""); }

    private String translate() {
        // Keys come only from the en_us files of the loaded mods, so a key found only in the
        // game's own language file comes back as the key itself.
        String format = language().get(key);
        if (format == null) return key;
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) values[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
        try {
            // Uses Java's full format syntax, so %d or %.2f also work here; the game's
            // translations take only %s and %n$s placeholders.
            return String.format(Locale.ROOT, format, values);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String mod : FabricLoader.getInstance().getModIds()) {
                URL file = class_2561.class.getClassLoader().getResource("assets/" + mod + "/lang/en_us.json");
                if (file == null) continue;
                try (InputStream in = file.openStream()) {
                    JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return language;
    }
}
