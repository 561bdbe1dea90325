// Stand-in for Minecraft's ItemConvertible: what gives an item (a block gives its block item).
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389();
}
