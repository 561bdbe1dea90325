// Stand-in for Minecraft's Block: its states, its placement, use and break hooks, and the air block.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2248 extends class_4970 implements class_1935 {
    public static final class_2248 AIR = new class_2248(class_4970.class_2251.method_9637());

    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
        method_9515(builder);
        stateManager = new class_2689<>(new class_2680(this, builder.properties));
        defaultState = stateManager.method_11664();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {}
    protected final void method_9590(class_2680 state) { defaultState = state; }
    public class_2689<class_2248, class_2680> method_9595() { return stateManager; }
    public final class_2680 method_9564() { return defaultState; }
    protected MapCodec<? extends class_2248> method_53969() { return null; }
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    public class_2680 method_9605(class_1750 context) { return method_9564(); }
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {}
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) { return state; }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    @Override
    public class_1792 method_8389() {
        for (class_1792 item : class_7923.field_41178) if (item instanceof class_1747 b && b.method_7711() == this) return item;
        // Null when no block item places this block, where the game gives the air item.
        return null;
    }

    public String method_9539() { return class_7923.field_41175.getId(this).method_42093("block"); }
}
