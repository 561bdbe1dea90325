// Stand-in for Minecraft's ScreenHandler: what a screen works on, on the server and on the client.
package net.minecraft;

public abstract class class_1703 {
    final class_3917<?> type;

    /**
     * syncId is dropped here; Minecraft keeps it.
     */
    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
    }

    public abstract boolean method_7597(class_1657 player);
    public abstract class_1799 method_7601(class_1657 player, int slot);
}
