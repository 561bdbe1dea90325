// Stand-in for Minecraft's BlockItem: placing its block where the player clicks.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 method_7711() { return block; }

    @Override public String method_7876() { return block.method_9539(); }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        // Fills only air at the clicked position; the game usually places against the clicked
        // face.
        if (world.method_8320(pos).method_26204() != class_2248.AIR) return class_1269.field_5811;
        class_2680 state = block.method_9605(new class_1750(context));
        if (state == null) return class_1269.field_5811;
        world.method_8501(pos, state);
        block.method_9567(world, pos, state, context.method_8036(), context.method_8041());
        if (!context.method_8036().method_7337()) context.method_8041().method_7934(1);
        return class_1269.field_5812;
    }
}
