// Stand-in for Minecraft's NbtCompound: typed values by key; a missing key reads as 0, "", false or an empty list.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_10544(String key, long value) { values.put(key, value); }
    /**
     * Only a stored long reads back; the game converts any stored number.
     */
    public long method_10537(String key) { return values.get(key) instanceof Long v ? v : 0L; }
    public void method_10582(String key, String value) { values.put(key, value); }
    public String method_10558(String key) { return values.get(key) instanceof String v ? v : ""; }
    public void method_10569(String key, int value) { values.put(key, value); }
    public int method_10550(String key) { return values.get(key) instanceof Integer v ? v : 0; }
    public void method_10556(String key, boolean value) { values.put(key, value); }
    public boolean method_10577(String key) { return values.get(key) instanceof Boolean v && v; }
    public void method_25927(String key, UUID value) { values.put(key, value); }
    public UUID method_25926(String key) { return (UUID) values.get(key); }
    public boolean method_25928(String key) { return values.get(key) instanceof UUID; }
    public void method_10566(String key, class_2520 element) { values.put(key, element); }
    /**
     * The type argument is ignored; the game gives an empty list when the elements are of another
     * type.
     */
    public class_2499 method_10554(String key, int type) { return values.get(key) instanceof class_2499 l ? l : new class_2499(); }
    public boolean method_10545(String key) { return values.containsKey(key); }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2520 e ? e.method_10707() : v));
        return copy;
    }
}
