// Stand-in for Minecraft's ItemPlacementContext: an item use that places a block.
package net.minecraft;

public class class_1750 extends class_1838 {
    public class_1750(class_1838 context) { super(context); }

    public class_2350 method_8042() { return method_8036().method_5735(); }
}
