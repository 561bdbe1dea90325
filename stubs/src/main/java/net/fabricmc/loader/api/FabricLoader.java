// Stand-in for Fabric Loader: reads each fabric.mod.json on the classpath, runs the main then the client entrypoints; config/ in the game directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<JsonObject> mods = new ArrayList<>();
    private boolean launched;

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    mods.add(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the mods' fabric.mod.json", e);
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    /**
     * A relative path resolved against the working directory, where Fabric Loader gives the config
     * directory under its game directory.
     */
    public Path getConfigDir() { return Path.of("config"); }

    public List<String> getModIds() {
        List<String> ids = new ArrayList<>();
        for (JsonObject mod : mods) ids.add(mod.get("id").getAsString());
        return ids;
    }

    public synchronized void launch() {
        if (launched) return;
        launched = true;
        for (String kind : new String[]{"main", "client"}) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(kind)) continue;
                for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                    Object instance;
                    try {
                        // Each entry must be a plain class name with a no-argument constructor;
                        // Fabric Loader also accepts objects with an adapter and value, and method
                        // or field references.
                        instance = Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot create entrypoint " + entry.getAsString(), e);
                    }
                    if (kind.equals("main")) ((ModInitializer) instance).onInitialize();
                    else ((ClientModInitializer) instance).onInitializeClient();
                }
            }
        }
    }
}
