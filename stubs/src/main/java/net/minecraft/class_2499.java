// Stand-in for Minecraft's NbtList: NBT elements in order.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    /**
     * Out-of-range indexes throw here; Minecraft gives an empty compound.
     */
    public class_2487 method_10602(int i) { return get(i) instanceof class_2487 c ? c : new class_2487(); }
    public double method_10611(int i) { return get(i) instanceof class_2489 d ? d.value : 0.0; }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 e : this) copy.add(e.method_10707());
        return copy;
    }
}
