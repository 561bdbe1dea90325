// Stand-in for Minecraft's Registry: entries by id, in the order registered.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.entries.putIfAbsent(id, entry) != null) throw new IllegalStateException("Duplicate registration for " + id);
        return entry;
    }

    /**
     * Unknown ids give null here; Minecraft's item and block registries give their default entry
     * instead.
     */
    public T get(class_2960 id) { return entries.get(id); }

    public class_2960 getId(T entry) {
        for (Map.Entry<class_2960, T> e : entries.entrySet()) if (e.getValue() == entry) return e.getKey();
        return null;
    }

    @Override public Iterator<T> iterator() { return entries.values().iterator(); }
}
