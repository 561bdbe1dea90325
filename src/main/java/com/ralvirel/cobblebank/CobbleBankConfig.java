package com.ralvirel.cobblebank;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/** Configuration du mod (cobblebank.json) : mode d'intérêt, renforcement, carte et réglages par tier. */
public final class CobbleBankConfig {
    /** Mode d'accumulation des intérêts. */
    public enum InterestMode {
        ALL_TIME("All-Time"),
        ONLY_PLAYER("Only-Player"),
        ONLY_CHUNK_LOAD("Only-ChunkLoad");

        public final String id;
        InterestMode(String id) { this.id = id; }

        public static InterestMode fromId(String s) {
            // Null or unknown ids fall back to ALL_TIME; matching ignores case and surrounding
            // spaces, so " only-player " gives ONLY_PLAYER.
            if (s != null) for (InterestMode m : values()) if (m.id.equalsIgnoreCase(s.trim())) return m;
            return ALL_TIME;
        }
    }

    public enum Tier {
        IRON("bank", 1.0, 1_000_000L),
        GOLD("bank_gold", 1.5, 10_000_000L),
        DIAMOND("bank_diamond", 2.0, 100_000_000L),
        NETHERITE("bank_netherite", 3.0, 0L); // 0 = illimité

        public final String path;     // identifiant de bloc/item
        public final double defRate;  // taux d'intérêt en % (défaut d'usine)
        public final long defCap;     // plafond par défaut (0 = illimité)

        Tier(String path, double defRate, long defCap) {
            this.path = path;
            this.defRate = defRate;
            this.defCap = defCap;
        }
    }

    private static InterestMode interestMode = InterestMode.ALL_TIME;
    private static boolean reinforced = true; // la banque est-elle renforcée ?

    // Carte de crédit : limite de retrait
    private static boolean cardLimitEnabled = true;
    private static long cardWithdrawLimit = 10000L;

    /**
     * Filled for every tier in the static block, so a file without "tiers" keeps the factory
     * values.
     */
    private static final Map<Tier, Double> rate = new EnumMap<>(Tier.class);
    private static final Map<Tier, Long> cap = new EnumMap<>(Tier.class);
    static {
        for (Tier t : Tier.values()) { rate.put(t, t.defRate); cap.put(t, t.defCap); }
    }

    private CobbleBankConfig() {}

    public static InterestMode interestMode() { return interestMode; }
    /**
     * Not persisted until save(); m must be non-null because load() and save() read its id.
     */
    public static void setInterestMode(InterestMode m) { interestMode = m; }
    public static boolean reinforced() { return reinforced; }
    public static boolean cardLimitEnabled() { return cardLimitEnabled; }
    /**
     * The stored value is kept as written, but a negative limit reads as 0 here, e.g. -5 gives 0.
     */
    public static BigInteger cardWithdrawLimit() { return BigInteger.valueOf(Math.max(0L, cardWithdrawLimit)); }

    public static double ratePercent(Tier t) { return rate.getOrDefault(t, t.defRate); }
    /** Plafond du tier ; null = illimité. */
    public static BigInteger maxBalance(Tier t) {
        // Any value <= 0 means no cap, so 0 and -1 both give null; 1_000_000 gives 1000000.
        long c = cap.getOrDefault(t, t.defCap);
        return c <= 0 ? null : BigInteger.valueOf(c);
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("cobblebank.json");
    }

    /** Charge le fichier ; false s'il est illisible (il est alors laissé tel quel). */
    public static boolean load() {
        Path p = path();
        if (Files.exists(p)) {
            try {
                // A root that is not a JSON object throws here and lands in the catch below.
                JsonObject o = JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)).getAsJsonObject();
                if (o.has("interestMode"))
                    interestMode = InterestMode.fromId(o.get("interestMode").getAsString());
                if (o.has("reinforced"))
                    reinforced = o.get("reinforced").getAsBoolean();
                if (o.has("cardLimitEnabled"))
                    cardLimitEnabled = o.get("cardLimitEnabled").getAsBoolean();
                if (o.has("cardWithdrawLimit"))
                    cardWithdrawLimit = o.get("cardWithdrawLimit").getAsLong();
                if (o.has("tiers") && o.get("tiers").isJsonObject()) {
                    JsonObject tiers = o.getAsJsonObject("tiers");
                    for (Tier t : Tier.values()) {
                        // The file keys use the enum name in lower case ("iron", "gold"), not the
                        // block path.
                        String key = t.name().toLowerCase();
                        if (tiers.has(key) && tiers.get(key).isJsonObject()) {
                            JsonObject to = tiers.getAsJsonObject(key);
                            if (to.has("ratePercent")) rate.put(t, to.get("ratePercent").getAsDouble());
                            if (to.has("maxBalance")) cap.put(t, to.get("maxBalance").getAsLong());
                        }
                    }
                }
            } catch (Exception e) {
                System.err.println("[CobbleBank] Config illisible, valeurs par défaut utilisées : " + e);
                // Returning before save() leaves the unreadable file untouched on disk.
                return false;
            }
        }
        // Also runs when the file is missing, which creates it with the defaults, and rewrites an
        // unknown interestMode with its canonical id.
        save(); // réécrit le fichier (ajoute clés et commentaire manquants)
        System.out.println("[CobbleBank] Mode d'intérêt : " + interestMode.id
                + " | renforcé : " + reinforced);
        return true;
    }

    public static void save() {
        JsonObject o = new JsonObject();
        o.addProperty("_comment", "interestMode : All-Time | Only-Player | Only-ChunkLoad. maxBalance 0 = illimité.");
        o.addProperty("interestMode", interestMode.id);
        o.addProperty("reinforced", reinforced);
        o.addProperty("cardLimitEnabled", cardLimitEnabled);
        // The raw value is written, so a negative limit survives a round trip.
        o.addProperty("cardWithdrawLimit", cardWithdrawLimit);
        JsonObject tiers = new JsonObject();
        for (Tier t : Tier.values()) {
            JsonObject to = new JsonObject();
            to.addProperty("ratePercent", rate.getOrDefault(t, t.defRate));
            to.addProperty("maxBalance", cap.getOrDefault(t, t.defCap));
            tiers.add(t.name().toLowerCase(), to);
        }
        o.add("tiers", tiers);
        try {
            Files.createDirectories(path().getParent());
            Gson g = new GsonBuilder().setPrettyPrinting().create();
            Files.writeString(path(), g.toJson(o), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A write failure is only logged; the values in memory stay in effect.
            System.err.println("[CobbleBank] Écriture de la config impossible : " + e);
        }
    }
}
