// Stand-in for Minecraft's TextFieldWidget: a text kept only when its predicate accepts it, and a placeholder while empty.
package net.minecraft;

import java.util.function.Predicate;

public class class_342 extends class_339 {
    private String text = "";
    private Predicate<String> predicate = s -> true;
    private class_2561 placeholder;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1890(Predicate<String> predicate) { this.predicate = predicate; }
    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }
    public String method_1882() { return text; }

    /**
     * Unlike Minecraft, which also cuts accepted text to the field's maximum length, this stub
     * keeps accepted text whole.
     */
    public void method_1852(String text) {
        if (predicate.test(text)) this.text = text;
    }

    @Override
    public void render(class_332 context) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        context.method_49601(x, y, width, height, 0xFFA0A0A0);
        class_2561 shown = text.isEmpty() ? placeholder : class_2561.method_43470(text);
        if (shown != null) context.method_27535(class_310.method_1551().field_1772, shown, x + 4, y + (height - 8) / 2, 0xE0E0E0);
    }
}
