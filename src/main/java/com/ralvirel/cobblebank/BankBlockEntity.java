package com.ralvirel.cobblebank;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2489;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

/** État persistant d'une banque : stocké (BigInteger), code, temps d'intérêt, historique, échantillons. */
public class BankBlockEntity extends class_2586 {
    public static final int MAX_HISTORY = 100;
    public static final int MAX_SAMPLES = 100;
    /**
     * Rates are applied in hundredths of a percent over 10000. A 1.5 % rate becomes 150, giving a
     * daily factor of 10150/10000.
     */
    private static final BigInteger RATE_DEN = BigInteger.valueOf(10000L);
    /**
     * A longer gap is credited as only 366 days of growth, but every elapsed day is still
     * consumed.
     */
    private static final int MAX_CATCHUP_DAYS = 366; // au-delà : rattrapage plafonné

    public record HistoryEntry(long time, String player, BigInteger amount, int type) {} // type: 0 dépôt,1 retrait,2 intérêts

    private BigInteger stored = BigInteger.ZERO;
    private String code = "";
    /**
     * -1 means there is no anchor yet. The first accrual sets it to the current day and credits
     * nothing.
     */
    private long lastInterestDay = -1L; // -1 = ancre à initialiser
    private final List<HistoryEntry> history = new ArrayList<>();
    private final List<Double> samples = new ArrayList<>();
    /**
     * This counter is not persisted, so the 100-tick cycle restarts whenever the entity is
     * created.
     */
    private int tickCounter = 0;
    private String lastMode = ""; // mode d'intérêt qui a posé l'ancre (détecte les changements)
    /**
     * This flag is not persisted either. In chunk-load mode every fresh load re-anchors, so time
     * while the chunk was unloaded never earns interest.
     */
    private boolean loadBaselineDone = false; // ancre le temps au 1er chargement (mode chunk-load)
    // Propriétaire (joueur qui a posé la banque).
    private UUID owner = null;
    private String ownerName = "";
    // Intérêts pas encore annoncés au propriétaire, à annoncer quand il est en ligne.
    private BigInteger pendingInterest = BigInteger.ZERO;

    public BankBlockEntity(class_2338 pos, class_2680 state) { super(CobbleBank.BANK_BE, pos, state); }

    public BigInteger getStored() { return stored; }
    public String getCode() { return code; }
    public boolean hasCode() { return !code.isEmpty(); }
    /**
     * A null code is stored as empty, which hasCode treats as no code.
     */
    public void setCode(String c) { this.code = c == null ? "" : c; method_5431(); }

    public List<HistoryEntry> getHistory() { return history; }
    public List<Double> getSamples() { return samples; }

    public void setOwner(UUID uuid, String name) { this.owner = uuid; this.ownerName = name == null ? "" : name; method_5431(); }

    /** Le propriétaire s'il est en ligne (null sinon) ; le joueur donné si la banque n'a pas de propriétaire. */
    public class_1657 ownerOnline(class_1657 player) {
        // With an owner set, the lookup by UUID gives null when that player is offline.
        return owner == null ? player : field_11863.method_8503().method_3760().method_14602(owner);
    }

    /** Le tier de la banque = celui du bloc posé. */
    public CobbleBankConfig.Tier tier() {
        // Falls back to IRON if the current state's block is not a BankBlock.
        return method_11010().method_26204() instanceof BankBlock bb ? bb.tier() : CobbleBankConfig.Tier.IRON;
    }

    public BigInteger maxBalance() {
        return CobbleBankConfig.maxBalance(tier());
    }

    /** Dépôt borné au cap du tier (si défini). Retourne le montant réellement déposé. */
    public BigInteger deposit(BigInteger amount, String player) {
        BigInteger cap = maxBalance();
        // A null cap means unlimited. Room is floored at zero, so a balance already above the cap
        // accepts nothing. Example: cap 1000, stored 900, amount 250 moves 100.
        BigInteger room = cap == null ? amount : cap.subtract(stored).max(BigInteger.ZERO);
        BigInteger move = amount.min(room);
        // A zero or negative move returns zero and leaves no history entry.
        if (move.signum() <= 0) return BigInteger.ZERO;
        stored = stored.add(move);
        record(player, move, 0);
        return move;
    }

    public void withdraw(BigInteger amount, String player) {
        // The balance never goes below zero, but the history keeps the requested amount.
        stored = stored.subtract(amount).max(BigInteger.ZERO);
        record(player, amount, 1);
    }

    /** Jour courant dans le référentiel du mode (temps joueur actif ou temps monde/serveur). */
    private static long currentDayFor(class_3218 world, CobbleBankConfig.InterestMode mode) {
        return mode == CobbleBankConfig.InterestMode.ONLY_PLAYER
                ? InterestClock.get(world).playerDays()
                : world.method_8532() / 24000L;
    }

    /** Applique les intérêts composés sur les journées écoulées. Retourne true si le solde a changé. */
    public boolean accrueInterest(class_1937 world) {
        if (!(world instanceof class_3218 sw)) return false;
        CobbleBankConfig.InterestMode mode = CobbleBankConfig.interestMode();
        long currentDay = currentDayFor(sw, mode);

        // Ancre/première exécution/changement de mode : pas de rattrapage rétroactif —
        // le temps écoulé dans le nouveau référentiel ne compte pas.
        if (!mode.id.equals(lastMode)) {
            lastMode = mode.id;
            lastInterestDay = currentDay;
            method_5431();
            return false;
        }
        if (mode == CobbleBankConfig.InterestMode.ONLY_CHUNK_LOAD && !loadBaselineDone) {
            loadBaselineDone = true;
            lastInterestDay = currentDay;
            method_5431();
            return false;
        }

        // This is reached when a mode was loaded from NBT without a day. Anchoring here does not
        // mark the entity dirty.
        if (lastInterestDay < 0) { lastInterestDay = currentDay; return false; }

        long days = currentDay - lastInterestDay;
        // This also covers a clock that moved backwards.
        if (days <= 0 || stored.signum() <= 0) {
            lastInterestDay = currentDay; // jours sans solde : on ancre, on n'accumule rien
            return false;
        }

        // The cast is safe because the value is capped at 366.
        int dayCount = (int) Math.min(days, MAX_CATCHUP_DAYS);
        BigInteger before = stored;
        // Taux du tier (snapshot, appliqué uniformément au rattrapage).
        BigInteger num = RATE_DEN.add(BigInteger.valueOf(Math.round(CobbleBankConfig.ratePercent(tier()) * 100.0)));
        // Growth compounds daily and is floored once at the end. Example: 10000 stored at 1.5 %
        // for 2 days gives 10000 × 10150² / 10000² = 10302.25, kept as 10302.
        BigInteger grown = stored.multiply(num.pow(dayCount)).divide(RATE_DEN.pow(dayCount));
        BigInteger cap = maxBalance();
        // If the balance was already over the cap, grown drops below it and the interest turns
        // negative.
        if (cap != null && grown.compareTo(cap) > 0) grown = cap; // plafond du tier
        BigInteger interest = grown.subtract(before);

        // Les jours sont consommés même si rien n'est crédité (arrondi).
        lastInterestDay = currentDay;

        // Zero or negative interest (from rounding, a negative rate or the cap) never lowers the
        // balance.
        if (interest.signum() <= 0) return false;

        stored = grown;
        record("", interest, 2);
        // Annoncé au propriétaire au prochain tick s'il est en ligne.
        pendingInterest = pendingInterest.add(interest);
        method_5431();
        return true;
    }

    private void record(String player, BigInteger amount, int type) {
        long t = field_11863 != null ? field_11863.method_8532() : 0L;
        // History is newest first and trimmed at the end. Samples are oldest first, trimmed at the
        // front, and hold the balance after each change.
        history.add(0, new HistoryEntry(t, player, amount, type));
        while (history.size() > MAX_HISTORY) history.remove(history.size() - 1);
        samples.add(stored.doubleValue());
        while (samples.size() > MAX_SAMPLES) samples.remove(0);
        method_5431();
    }

    // ---- persistance (upgrade en place) ----

    public class_2487 saveToNbt(class_7225.class_7874 lookup) {
        class_2487 nbt = new class_2487();
        // This reuses the regular NBT writer, so an upgrade carries every persisted field but not
        // the tick counter or the load baseline.
        method_11007(nbt, lookup);
        return nbt;
    }

    public void loadFromNbt(class_2487 nbt, class_7225.class_7874 lookup) {
        method_11014(nbt, lookup);
        method_5431();
    }

    // ---- logique serveur ----

    public void serverTick(class_1937 world) {
        if (++tickCounter % 100 != 0) return; // toutes les ~5s ; accrueInterest gère le rattrapage
        // Clients are updated only when the balance actually changed.
        if (accrueInterest(world)) BankSync.broadcast(this);
        notifyOwnerIfOnline(world);
    }

    /** Annonce les intérêts accumulés quand le propriétaire est en ligne. */
    private void notifyOwnerIfOnline(class_1937 world) {
        if (owner == null || pendingInterest.signum() <= 0) return;
        if (!(world instanceof class_3218 sw)) return;
        class_3222 player =
                sw.method_8503().method_3760().method_14602(owner);
        if (player == null) return; // hors-ligne : l'annonce attendra sa reconnexion
        player.method_7353(class_2561.method_43470("§e")
                .method_10852(class_2561.method_43469("msg.cobblebank.interest_notify", pendingInterest.toString())), false);
        pendingInterest = BigInteger.ZERO;
        method_5431();
    }

    // ---- NBT ----

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        // Amounts are written as decimal strings so BigInteger values of any size survive saving.
        nbt.method_10582("stored", stored.toString());
        nbt.method_10582("code", code);
        nbt.method_10544("lastInterestDay", lastInterestDay);
        nbt.method_10582("interestMode", lastMode);
        nbt.method_10582("pendingInterest", pendingInterest.toString());
        if (owner != null) { nbt.method_25927("owner", owner); nbt.method_10582("ownerName", ownerName); }

        class_2499 hist = new class_2499();
        for (HistoryEntry e : history) {
            class_2487 en = new class_2487();
            en.method_10544("t", e.time());
            en.method_10582("p", e.player());
            en.method_10582("a", e.amount().toString());
            en.method_10569("y", e.type());
            hist.add(en);
        }
        nbt.method_10566("history", hist);

        class_2499 samp = new class_2499();
        for (Double d : samples) samp.add(class_2489.method_23241(d));
        nbt.method_10566("samples", samp);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // An unreadable balance loads as zero instead of failing the load.
        try { stored = new BigInteger(nbt.method_10558("stored")); } catch (NumberFormatException e) { stored = BigInteger.ZERO; }
        code = nbt.method_10558("code");
        // A missing day loads as -1, so the next accrual re-anchors instead of crediting.
        lastInterestDay = nbt.method_10545("lastInterestDay") ? nbt.method_10537("lastInterestDay") : -1L;
        lastMode = nbt.method_10558("interestMode");
        try { pendingInterest = nbt.method_10545("pendingInterest") ? new BigInteger(nbt.method_10558("pendingInterest")) : BigInteger.ZERO; }
        catch (NumberFormatException e) { pendingInterest = BigInteger.ZERO; }
        owner = nbt.method_25928("owner") ? nbt.method_25926("owner") : null;
        ownerName = nbt.method_10558("ownerName");

        history.clear();
        // 10 is the NBT compound tag type.
        class_2499 hist = nbt.method_10554("history", 10);
        for (int i = 0; i < hist.size(); i++) {
            class_2487 en = hist.method_10602(i);
            BigInteger amt;
            try { amt = new BigInteger(en.method_10558("a")); } catch (NumberFormatException e) { amt = BigInteger.ZERO; }
            history.add(new HistoryEntry(en.method_10537("t"), en.method_10558("p"), amt, en.method_10550("y")));
        }

        samples.clear();
        class_2499 samp = nbt.method_10554("samples", 6); // 6 = tag DOUBLE
        for (int i = 0; i < samp.size(); i++) samples.add(samp.method_10611(i));
    }
}
