// Stand-in for Minecraft's Screen: a size, its widgets in the order added, and the client that shows it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected class_310 field_22787;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    public List<class_339> children() { return children; }

    protected void method_25426() {}

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected final void method_41843() {
        children.clear();
        method_25426();
    }

    public void method_25419() { field_22787.method_1507(null); }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : children) widget.render(context);
    }

    /**
     * Always false, unlike Minecraft, which passes the scroll to the child element under the
     * mouse; a screen must override this to scroll.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }
    public boolean method_25421() { return true; }
}
