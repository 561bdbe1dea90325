package com.ralvirel.cobblebank;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

/**
 * Horloge globale d'intérêts, stockée dans l'état du monde (persistante).
 * Compte les jours de jeu écoulés pendant lesquels au moins un joueur était connecté.
 * Le temps n'avance que lorsqu'au moins un joueur est connecté.
 */
public class InterestClock extends class_18 {

    private static final String KEY = "cobblebank_interest_clock";
    private static final class_18.class_8645<InterestClock> TYPE =
            new class_18.class_8645<>(InterestClock::new, InterestClock::fromNbt, null);

    private long playerDays = 0;
    /** Dernier jour monde observé ; Long.MIN_VALUE tant qu'il n'a pas été initialisé. */
    private long lastWorldDay = Long.MIN_VALUE;

    public long playerDays() {
        return playerDays;
    }

    public static InterestClock get(class_3218 world) {
        return world.method_17983().method_17924(TYPE, KEY);
    }

    /** Met à jour le compteur de jours à partir de l'heure du monde. */
    public void tick(class_3218 world) {
        long worldDay = world.method_8532() / 24000L;
        if (lastWorldDay == Long.MIN_VALUE) {
            // Première fois : on synchronise sans créditer de jours.
            lastWorldDay = worldDay;
            method_80();
            return;
        }
        if (worldDay == lastWorldDay) return;

        long delta = worldDay - lastWorldDay;
        // Les jours ne comptent que si au moins un joueur est connecté.
        if (delta > 0 && !world.method_8503().method_3760().method_14571().isEmpty()) {
            playerDays += delta;
        }
        lastWorldDay = worldDay;
        method_80();
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        nbt.method_10544("playerDays", playerDays);
        nbt.method_10544("lastWorldDay", lastWorldDay);
        return nbt;
    }

    public static InterestClock fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        InterestClock c = new InterestClock();
        c.playerDays = nbt.method_10537("playerDays");
        c.lastWorldDay = nbt.method_10545("lastWorldDay") ? nbt.method_10537("lastWorldDay") : Long.MIN_VALUE;
        return c;
    }
}
