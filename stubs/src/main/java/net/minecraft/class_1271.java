// Stand-in for Minecraft's TypedActionResult: a result and the stack it leaves.
package net.minecraft;

public record class_1271<T>(String result, T value) {
    public static <T> class_1271<T> method_29237(T value, boolean swingHand) { return new class_1271<>("success", value); }
    public static <T> class_1271<T> method_22428(T value) { return new class_1271<>("consume", value); }
    public static <T> class_1271<T> method_22430(T value) { return new class_1271<>("pass", value); }
    public static <T> class_1271<T> method_22431(T value) { return new class_1271<>("fail", value); }
}
