// Stand-in for Minecraft's PersistentStateManager: a world's states by id, saved as NBT and loaded through their type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    private final Map<String, class_2487> saved = new HashMap<>();
    private final class_7225.class_7874 registries;

    class_26(class_7225.class_7874 registries) { this.registries = registries; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, k -> saved.containsKey(k)
                ? type.deserializer().apply(saved.get(k), registries) : type.constructor().get());
    }

    void save() {
        loaded.forEach((id, state) -> {
            if (state.dirty) saved.put(id, state.method_75(new class_2487(), registries));
        });
        // Dropped so later lookups load new objects from NBT; Minecraft keeps states loaded across
        // saves.
        loaded.clear();
    }
}
