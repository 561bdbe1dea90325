// Stand-in for Minecraft's NbtElement: a value that NBT holds, and its copy.
package net.minecraft;

public interface class_2520 {
    class_2520 method_10707();
}
