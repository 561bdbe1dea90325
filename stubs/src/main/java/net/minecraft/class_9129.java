// Stand-in for Minecraft's RegistryByteBuf: bytes written, then read back in the same order.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_9129 {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private void writeByte(int b) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) b;
    }

    private int readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("Read past the end of the buffer");
        return data[readerIndex++] & 0xFF;
    }

    public void method_10791(long value) {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte((int) value);
    }

    /**
     * Reads until a byte without the high bit, with no length limit; Minecraft rejects a VarInt
     * over 5 bytes.
     */
    public long method_10792() {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            int b = readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public void method_10804(int value) { method_10791(value & 0xFFFFFFFFL); }
    public int method_10816() { return (int) method_10792(); }
    public void method_52964(boolean value) { writeByte(value ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    public void method_52940(double value) {
        long bits = Double.doubleToLongBits(value);
        for (int i = 56; i >= 0; i -= 8) writeByte((int) (bits >>> i));
    }

    public double readDouble() {
        long bits = 0;
        for (int i = 0; i < 8; i++) bits = bits << 8 | readByte();
        return Double.longBitsToDouble(bits);
    }

    /**
     * No maximum length is checked, unlike Minecraft's default limit of 32767 characters.
     */
    public void method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        for (byte b : bytes) writeByte(b);
    }

    public String method_19772() {
        int length = method_10816();
        if (length > writerIndex - readerIndex) throw new IndexOutOfBoundsException("String longer than the buffer");
        String s = new String(data, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return s;
    }
}
