// Stand-in for Minecraft's HandledScreens: the screen provider of each handler type, and a screen opening on a client.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {}

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        PROVIDERS.put(type, provider);
    }

    @SuppressWarnings("unchecked")
    static void open(class_3917<?> type, class_310 client, int syncId, class_2561 title, class_9129 data) {
        class_1661 inventory = client.field_1724.method_31548();
        class_1703 handler = type.create(syncId, inventory, data);
        client.field_1724.field_7512 = handler;
        // A type with no provider throws a NullPointerException here; Minecraft logs a warning and
        // opens nothing.
        client.method_1507(((class_3930<class_1703, ?>) PROVIDERS.get(type)).create(handler, inventory, title));
    }

    public interface class_3930<H extends class_1703, S extends class_437> {
        S create(H handler, class_1661 inventory, class_2561 title);
    }
}
