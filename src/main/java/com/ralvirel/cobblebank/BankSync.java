/*
 * Packs a bank screen handler's state into a Sync payload and sends it. sendTo targets one player,
 * while broadcast reaches every player whose open handler points at the given bank entity.
 */
package com.ralvirel.cobblebank;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Construction et diffusion des mises à jour vers le client. */
public final class BankSync {
    private BankSync() {}

    public static Payloads.Sync build(BankScreenHandler h) {
        BankBlockEntity be = h.be;
        // Samples and history are copied into new lists, so the payload holds a snapshot of them.
        List<Double> samples = new ArrayList<>(be.getSamples());
        List<Payloads.HistoryLine> history = new ArrayList<>();
        for (BankBlockEntity.HistoryEntry e : be.getHistory())
            history.add(new Payloads.HistoryLine(e.time(), e.player(), e.amount().toString(), e.type()));
        // A null cap or remaining amount is sent as an empty string, which the client reads back
        // as null; amounts travel as decimal strings and the tier as its ordinal.
        BigInteger cap = be.maxBalance();
        BigInteger remaining = h.remaining();
        return new Payloads.Sync(be.getStored().toString(), be.hasCode(), samples, history,
                be.tier().ordinal(), cap == null ? "" : cap.toString(),
                h.cardMode, remaining == null ? "" : remaining.toString());
    }

    public static void sendTo(class_3222 player, BankScreenHandler h) {
        ServerPlayNetworking.send(player, build(h));
    }

    /** Pousse l'état à tous les joueurs qui ont cette banque ouverte. */
    public static void broadcast(BankBlockEntity be) {
        if (!(be.method_10997() instanceof class_3218 sw)) return;
        for (class_3222 p : sw.method_8503().method_3760().method_14571()) {
            // Matching is by identity with this entity, and each viewer gets its own build because
            // card mode and remaining come from that viewer's handler.
            if (p.field_7512 instanceof BankScreenHandler h && h.be == be) {
                ServerPlayNetworking.send(p, build(h));
            }
        }
    }
}
