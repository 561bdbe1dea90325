// Stand-in for Minecraft's PacketCodecs: the codecs of plain values.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 = class_9139.method_56438((v, buf) -> buf.method_52964(v), class_9129::readBoolean);
    public static final class_9139<class_9129, Integer> field_48550 = class_9139.method_56438((v, buf) -> buf.method_10804(v), class_9129::method_10816);
    public static final class_9139<class_9129, Long> field_48551 = class_9139.method_56438((v, buf) -> buf.method_10791(v), class_9129::method_10792);
    public static final class_9139<class_9129, String> field_48554 = class_9139.method_56438((v, buf) -> buf.method_10814(v), class_9129::method_19772);

    private class_9135() {}
}
