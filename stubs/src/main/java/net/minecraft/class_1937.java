// Stand-in for Minecraft's World: block states and block entities by position, and the time of day.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final boolean field_9236;
    final Map<class_2338, class_2680> states = new HashMap<>();
    final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    final class_7225.class_7874 registries = new class_7225.class_7874() {};
    long timeOfDay;
    private final class_5321<class_1937> key;
    private final MinecraftServer server;

    protected class_1937(boolean isClient, class_5321<class_1937> key, MinecraftServer server) {
        this.field_9236 = isClient;
        this.key = key;
        this.server = server;
    }

    public class_2680 method_8320(class_2338 pos) { return states.getOrDefault(pos, class_2248.AIR.method_9564()); }
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    // A different block removes the old block entity and a BlockWithEntity gets a new one; the same block keeps it.
    public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2680 old = method_8320(pos);
        // The state is stored with no neighbour updates or block callbacks, which the game runs.
        states.put(pos, state);
        class_2586 be = blockEntities.get(pos);
        if (old.method_26204() == state.method_26204()) {
            if (be != null) be.cachedState = state;
            // True even when the state is unchanged; the game returns false then.
            return true;
        }
        if (be != null) {
            be.removed = true;
            blockEntities.remove(pos);
        }
        if (state.method_26204() instanceof class_2237 block) addBlockEntity(block.method_10123(pos, state));
        return true;
    }

    void addBlockEntity(class_2586 be) {
        be.field_11863 = this;
        blockEntities.put(be.pos, be);
    }

    public long method_8532() { return timeOfDay; }
    public MinecraftServer method_8503() { return server; }
    public class_5321<class_1937> method_27983() { return key; }
    public class_7225.class_7874 method_30349() { return registries; }
}
