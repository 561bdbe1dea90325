// Stand-in for Minecraft's PlayerInventory: 36 slots, the first one in the main hand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] main = new class_1799[36];

    public class_1661() { Arrays.fill(main, class_1799.field_8037); }

    public int method_5439() { return main.length; }
    public class_1799 method_5438(int slot) { return main[slot]; }

    // As when a stack is picked into the hand: what the hand held goes to the first free slot.
    public void addPickBlock(class_1799 stack) {
        if (!main[0].method_7960())
            for (int i = 1; i < main.length; i++)
                if (main[i].method_7960()) { main[i] = main[0]; break; }
        main[0] = stack;
    }
}
