// Stand-in for Minecraft's TextRenderer: the width of a text, six pixels a character.
package net.minecraft;

public class class_327 {
    public int method_27525(class_2561 text) { return text.plain().length() * 6; }
}
