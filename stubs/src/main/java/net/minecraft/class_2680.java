// Stand-in for Minecraft's BlockState: a block and its property values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();

    class_2680(class_2248 block, List<class_2769<?>> properties) {
        this.block = block;
        for (class_2769<?> p : properties) values.put(p, p.values.get(0));
    }

    private class_2680(class_2680 state) {
        this.block = state.block;
        this.values.putAll(state.values);
    }

    public class_2248 method_26204() { return block; }

    /**
     * Accepts any property; Minecraft throws if the block lacks it.
     */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        class_2680 state = new class_2680(this);
        state.values.put(property, value);
        return state;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) { return (T) values.get(property); }
}
