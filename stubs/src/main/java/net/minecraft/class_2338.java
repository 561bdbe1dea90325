// Stand-in for Minecraft's BlockPos: whole-number coordinates.
package net.minecraft;

public class class_2338 {
    /**
     * Writes three varints where Minecraft packs the position into one long, so the byte layout
     * differs.
     */
    public static final class_9139<class_9129, class_2338> field_48404 = class_9139.method_56438(
            (class_2338 pos, class_9129 buf) -> {
                buf.method_10804(pos.x);
                buf.method_10804(pos.y);
                buf.method_10804(pos.z);
            },
            buf -> new class_2338(buf.method_10816(), buf.method_10816(), buf.method_10816()));

    private final int x;
    private final int y;
    private final int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    @Override public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return (y * 31 + z) * 31 + x; }
    @Override public String toString() { return x + " " + y + " " + z; }
}
