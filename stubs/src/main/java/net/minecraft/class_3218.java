// Stand-in for Minecraft's ServerWorld: ticks, persistent states, and chunks unloading and loading again.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final class_26 persistentStateManager = new class_26(registries);

    public class_3218(MinecraftServer server, class_5321<class_1937> key) { super(false, key, server); }

    public class_26 method_17983() { return persistentStateManager; }

    // One tick: the time of day moves on, each block entity's ticker runs, then END_WORLD_TICK.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        timeOfDay++;
        for (class_2586 be : new ArrayList<>(blockEntities.values())) {
            if (be.removed || !(be.cachedState.method_26204() instanceof class_2237 block)) continue;
            class_5558 ticker = block.method_31645(this, be.cachedState, (class_2591) be.type);
            if (ticker != null) ticker.tick(this, be.pos, be.cachedState, be);
        }
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }

    // Block entities and persistent states saved to NBT and loaded back into new objects,
    // with the given ticks passing while the block entities are unloaded.
    public void reload(int ticks) {
        method_8503().method_3760().method_14571().forEach(class_3222::method_7346);
        Map<class_2586, class_2487> saved = new LinkedHashMap<>();
        for (class_2586 be : blockEntities.values()) {
            class_2487 nbt = new class_2487();
            be.method_11007(nbt, registries);
            saved.put(be, nbt);
            be.removed = true;
        }
        blockEntities.clear();
        persistentStateManager.save();
        for (int i = 0; i < ticks; i++) {
            timeOfDay++;
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
        }
        saved.forEach((old, nbt) -> {
            class_2586 be = old.type.method_11032(old.pos, states.get(old.pos));
            addBlockEntity(be);
            be.method_11014(nbt, registries);
        });
    }
}
