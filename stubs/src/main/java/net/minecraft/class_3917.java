// Stand-in for Minecraft's ScreenHandlerType: writes what the server sends when a screen opens and makes the client's handler from it.
package net.minecraft;

public abstract class class_3917<T extends class_1703> {
    public void writeOpeningData(class_3908 factory, class_3222 player, class_9129 buf) {}
    public abstract T create(int syncId, class_1661 inventory, class_9129 buf);
}
