package com.ralvirel.cobblebank;

import java.math.BigInteger;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Écran de banque : actions traitées côté serveur, état synchronisé côté client. */
public class BankScreenHandler extends class_1703 {
    final BankBlockEntity be;

    // Mode carte : handler lié à une ItemStack
    final boolean cardMode;
    private final class_1799 card;

    // État client
    private BigInteger clientStored = BigInteger.ZERO;
    private boolean clientHasCode = false;
    private List<Double> clientSamples = Collections.emptyList();
    private List<Payloads.HistoryLine> clientHistory = Collections.emptyList();
    private int clientTier = 0;
    private BigInteger clientCap = null;

    // Mode carte : fields client
    private boolean clientCardMode = false;
    private BigInteger clientRemaining = null;

    // ── Constructeur bloc ──────────────────────────────────────────────────
    public BankScreenHandler(int syncId, class_1661 inv, BankBlockEntity be) {
        this(syncId, inv, be, false, null);
    }

    // ── Constructeur carte ─────────────────────────────────────────────────
    public BankScreenHandler(int syncId, class_1661 inv, BankBlockEntity be,
                             boolean cardMode, class_1799 card) {
        super(CobbleBank.BANK_HANDLER, syncId);
        this.be = be;
        this.cardMode = cardMode;
        this.card = card;
    }

    // Constructeur client (factory) : be nul, état fourni via setClientData
    public BankScreenHandler(int syncId, class_1661 inv) {
        this(syncId, inv, null, false, null);
    }

    // ── Reste du pouvoir (mode carte) ─────────────────────────────────────
    /** Reste du pouvoir d'achat (null = illimité). */
    public BigInteger remaining() {
        if (!cardMode || card == null) return null;
        if (!CobbleBankConfig.cardLimitEnabled() || CreditCardItem.isUnlocked(card)) return null;
        return CobbleBankConfig.cardWithdrawLimit()
                .subtract(CreditCardItem.withdrawn(card))
                .max(BigInteger.ZERO);
    }

    @Override public boolean method_7597(class_1657 player) {
        if (be == null) return true; // côté client : état fourni par le serveur
        if (be.method_11015()) return false;
        if (cardMode) return true; // la carte donne accès à distance
        if (be.method_10997() != player.method_37908()) return false;
        class_2338 pos = be.method_11016();
        return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) { return class_1799.field_8037; }

    /** Action serveur : dépôt/retrait, revalidé côté serveur. */
    public void handleAction(BigInteger amount, boolean deposit, String code, class_3222 player) {
        if (be == null || amount.signum() <= 0 || !method_7597(player)) return;
        be.accrueInterest(be.method_10997());

        if (deposit) {
            if (cardMode) return; // pas de dépôt via la carte
            BigInteger balance = CobbleDollarsApi.get(player);
            BigInteger move = balance.min(amount);
            if (move.signum() <= 0) return;
            BigInteger deposited = be.deposit(move, player.method_5477().getString());
            if (deposited.signum() <= 0) {
                player.method_7353(class_2561.method_43470("§c").method_10852(class_2561.method_43471("msg.cobblebank.bank_full")), true);
                return;
            }
            CobbleDollarsApi.set(player, balance.subtract(deposited));
        } else {
            if (be.hasCode() && !be.getCode().equals(code)) {
                player.method_7353(class_2561.method_43470("§c").method_10852(class_2561.method_43471("msg.cobblebank.wrong_code")), true);
                return;
            }
            BigInteger move = be.getStored().min(amount);
            // Limite de pouvoir de la carte : on ne peut pas retirer plus que le reste d'achat
            if (cardMode) {
                BigInteger left = remaining();
                if (left != null) {
                    move = move.min(left);
                    if (move.signum() <= 0) {
                        player.method_7353(class_2561.method_43470("§c").method_10852(class_2561.method_43471("msg.cobblebank.card_limit_reached")), true);
                        return;
                    }
                }
            }
            if (move.signum() <= 0) return;
            be.withdraw(move, player.method_5477().getString());
            CobbleDollarsApi.set(player, CobbleDollarsApi.get(player).add(move));
            // Imputer le retrait sur le pouvoir de la carte
            if (cardMode && card != null && remaining() != null) CreditCardItem.addWithdrawn(card, move);
        }
        BankSync.broadcast(be);
        // En mode carte, renvoyer aussi l'état à ce joueur
        if (cardMode) BankSync.sendTo(player, this);
    }

    /** Action serveur : définir/retirer le code (authentifié par l'ancien). */
    public void handleSetCode(String newCode, String currentCode, class_3222 player) {
        if (be == null || !method_7597(player)) return;
        if (be.hasCode() && !be.getCode().equals(currentCode)) {
            player.method_7353(class_2561.method_43470("§c").method_10852(class_2561.method_43471("msg.cobblebank.wrong_current_code")), true);
            return;
        }
        be.setCode(newCode == null ? "" : newCode.trim());
        player.method_7353(class_2561.method_43470("§a").method_10852(class_2561.method_43471(
                be.hasCode() ? "msg.cobblebank.code_set" : "msg.cobblebank.code_removed")), true);
        BankSync.broadcast(be);
    }

    /** Renvoie l'état à jour au joueur, après calcul des intérêts. */
    public void requestSync(class_3222 player) {
        if (be == null) return;
        be.accrueInterest(be.method_10997());
        BankSync.sendTo(player, this);
    }

    /** Mise à jour de l'état client depuis le payload réseau. */
    public void setClientData(BigInteger stored, boolean hasCode, List<Double> samples,
                              List<Payloads.HistoryLine> history, int tier, BigInteger cap,
                              boolean cardMode, BigInteger remaining) {
        this.clientStored = stored;
        this.clientHasCode = hasCode;
        this.clientSamples = samples;
        this.clientHistory = history;
        this.clientTier = tier;
        this.clientCap = cap;
        this.clientCardMode = cardMode;
        this.clientRemaining = remaining;
    }

    // ── Getters rendu ──────────────────────────────────────────────────────
    public BigInteger getClientStored() { return clientStored; }
    public boolean clientHasCode() { return clientHasCode; }
    public List<Double> getClientSamples() { return clientSamples; }
    public List<Payloads.HistoryLine> getClientHistory() { return clientHistory; }
    public int getClientTier() { return clientTier; }
    public BigInteger getClientCap() { return clientCap; }
    public boolean isCardMode() { return clientCardMode; }
    public BigInteger getClientRemaining() { return clientRemaining; }
}
