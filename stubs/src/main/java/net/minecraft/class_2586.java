// Stand-in for Minecraft's BlockEntity: the data a block keeps at a position in a world.
package net.minecraft;

public class class_2586 {
    final class_2591<?> type;
    final class_2338 pos;
    class_2680 cachedState;
    boolean removed;
    protected class_1937 field_11863;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
        this.cachedState = state;
    }

    public class_1937 method_10997() { return field_11863; }
    public class_2338 method_11016() { return pos; }
    public class_2680 method_11010() { return cachedState; }
    public boolean method_11015() { return removed; }
    /**
     * Does nothing here; the game marks the chunk for saving and updates comparators.
     */
    public void method_5431() {}
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {}
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {}
}
