// Stand-in for Minecraft's ItemStack: an item, a count and its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) { this(item.method_8389(), 1); }

    private class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return item == null || count <= 0; }
    /**
     * Null for an empty stack, where the game gives the air item.
     */
    public class_1792 method_7909() { return method_7960() ? null : item; }
    public void method_7934(int amount) { count -= amount; }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<T> type) { return (T) components.get(type); }

    public <T> void method_57379(class_9331<T> type, T value) { components.put(type, value); }
}
