/*
 * Reaches the CobbleDollars balance functions by reflection, so this mod loads even when that mod
 * is absent. The static initializer looks up the getter and setter once. After that, get and set
 * return zero or do nothing if either lookup failed or a call throws.
 */
package com.ralvirel.cobblebank;

import java.lang.reflect.Method;
import java.math.BigInteger;

import net.minecraft.class_1657;

/**
 * Accès réflexif à l'API de CobbleDollars :
 *   fr.harmex.cobbledollars.common.utils.extensions.PlayerExtensionKt
 *     - getCobbleDollars(player): BigInteger
 *     - setCobbleDollars(player, BigInteger): void
 */
public final class CobbleDollarsApi {

    private static Method GET;
    private static Method SET;
    /**
     * Becomes true only after both methods resolve, and both get and set check it before invoking.
     */
    private static boolean available = false;

    static {
        try {
            Class<?> kt = Class.forName("fr.harmex.cobbledollars.common.utils.extensions.PlayerExtensionKt");
            GET = kt.getMethod("getCobbleDollars", class_1657.class);
            SET = kt.getMethod("setCobbleDollars", class_1657.class, BigInteger.class);
            available = true;
        } catch (Throwable t) {
            System.err.println("[CobbleBank] API CobbleDollars introuvable : " + t);
        }
    }

    private CobbleDollarsApi() {}

    public static boolean isAvailable() {
        return available;
    }

    public static BigInteger get(class_1657 player) {
        if (!available) return BigInteger.ZERO;
        try {
            Object v = GET.invoke(null, player);
            // Any result that is not a BigInteger, null included, reads as zero.
            return v instanceof BigInteger bi ? bi : BigInteger.ZERO;
        } catch (Throwable t) {
            return BigInteger.ZERO;
        }
    }

    public static void set(class_1657 player, BigInteger value) {
        if (!available) return;
        try {
            // Negative values are clamped before the call, so -5 is stored as 0; any exception
            // from the call is dropped.
            SET.invoke(null, player, value.max(BigInteger.ZERO));
        } catch (Throwable ignored) {}
    }
}
