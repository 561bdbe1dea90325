// Stand-in for Minecraft's ClickableWidget: a box on a screen with a message.
package net.minecraft;

public abstract class class_339 {
    protected final int x, y, width, height;
    protected final class_2561 message;
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 method_25369() { return message; }

    public abstract void render(class_332 context);
}
