// Stand-in for Minecraft's PlayerEntity: a named player in a world, with a position, an inventory, abilities and an open screen handler.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1309 {
    private final class_1937 world;
    private final UUID uuid;
    private final String name;
    private final class_1656 abilities = new class_1656();
    private final class_1661 inventory = new class_1661();
    private double x, y, z;
    public class_1703 field_7512;

    public class_1657(class_1937 world, UUID uuid, String name) {
        this.world = world;
        this.uuid = uuid;
        this.name = name;
    }

    public UUID method_5667() { return uuid; }
    public class_2561 method_5477() { return class_2561.method_43470(name); }
    public class_1937 method_37908() { return world; }
    public class_2350 method_5735() { return class_2350.field_11043; }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Drops the message; the game shows it to the player.
     */
    public void method_7353(class_2561 message, boolean overlay) {}
    public boolean method_7337() { return abilities.field_7477; }
    public class_1656 method_31549() { return abilities; }
    public class_1661 method_31548() { return inventory; }
    /**
     * Either hand gives slot 0; the game keeps a separate off-hand slot.
     */
    public class_1799 method_5998(class_1268 hand) { return inventory.method_5438(0); }
    public void method_17355(class_3908 factory) {}
}
