/*
 * Defines the custom network payloads, each with an id under the cobblebank namespace and a stream
 * codec. Sync carries the bank state: stored amount, code flag, samples, history, tier, cap, card
 * mode and remainder. Action, SetCode and Request carry user input and refresh requests. Amounts
 * travel as strings, so BigInteger values keep full precision. Each codec must write and read its
 * fields in the same order.
 */
package com.ralvirel.cobblebank;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Payloads réseau client ↔ serveur. */
public final class Payloads {
    private Payloads() {}

    /** État de la banque (stocké, code présent, échantillons, historique, palier, plafond, mode carte, reste). */
    public record Sync(String stored, boolean hasCode, List<Double> samples,
                       List<HistoryLine> history, int tier, String cap,
                       boolean cardMode, String remaining) implements class_8710 {
        public static final class_8710.class_9154<Sync> ID =
                new class_8710.class_9154<>(class_2960.method_60655("cobblebank", "sync"));
        /**
         * Written by hand because the record has eight fields, two of them lists. The writer and
         * reader must keep the same field order, since nothing on the wire marks where one field
         * ends.
         */
        public static final class_9139<class_9129, Sync> CODEC = class_9139.method_56438(
                (Sync v, class_9129 buf) -> {
                    buf.method_10814(v.stored());
                    buf.method_52964(v.hasCode());
                    // Each list is written as a var-int count followed by its elements, so three
                    // samples write 3 and then three doubles.
                    buf.method_10804(v.samples().size());
                    for (Double d : v.samples()) buf.method_52940(d);
                    buf.method_10804(v.history().size());
                    // History entries reuse the HistoryLine codec, so their layout is defined in
                    // one place.
                    for (HistoryLine h : v.history()) HistoryLine.CODEC.encode(buf, h);
                    buf.method_10804(v.tier());
                    buf.method_10814(v.cap());
                    buf.method_52964(v.cardMode());
                    buf.method_10814(v.remaining());
                },
                (class_9129 buf) -> {
                    String stored = buf.method_19772();
                    boolean hasCode = buf.readBoolean();
                    // Reads mirror the writes above one for one: a count first, then that many
                    // elements.
                    int ns = buf.method_10816();
                    List<Double> samples = new ArrayList<>(ns);
                    for (int i = 0; i < ns; i++) samples.add(buf.readDouble());
                    int nh = buf.method_10816();
                    List<HistoryLine> history = new ArrayList<>(nh);
                    for (int i = 0; i < nh; i++) history.add(HistoryLine.CODEC.decode(buf));
                    int tier = buf.method_10816();
                    String cap = buf.method_19772();
                    boolean cardMode = buf.readBoolean();
                    String remaining = buf.method_19772();
                    return new Sync(stored, hasCode, samples, history, tier, cap, cardMode, remaining);
                });
        /**
         * Returns the id used to route this payload type.
         */
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Une ligne d'historique : temps monde, joueur, montant (BigInteger en string), type. */
    public record HistoryLine(long time, String player, String amount, int type) {
        /**
         * Encodes time, player, amount and type in declaration order and rebuilds the record
         * through its canonical constructor.
         */
        public static final class_9139<class_9129, HistoryLine> CODEC = class_9139.method_56905(
                class_9135.field_48551, HistoryLine::time,
                class_9135.field_48554, HistoryLine::player,
                class_9135.field_48554, HistoryLine::amount,
                class_9135.field_48550, HistoryLine::type,
                HistoryLine::new);
    }

    /** Action banque : dépôt/retrait d'un montant (en string BigInteger) + code saisi. */
    public record Action(String amount, boolean deposit, String code) implements class_8710 {
        public static final class_8710.class_9154<Action> ID =
                new class_8710.class_9154<>(class_2960.method_60655("cobblebank", "action"));
        /**
         * The amount is a decimal string, deposit false means a withdrawal, and code is the
         * entered secret.
         */
        public static final class_9139<class_9129, Action> CODEC = class_9139.method_56436(
                class_9135.field_48554, Action::amount,
                class_9135.field_48547, Action::deposit,
                class_9135.field_48554, Action::code,
                Action::new);
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Changement du code secret. */
    public record SetCode(String newCode, String currentCode) implements class_8710 {
        public static final class_8710.class_9154<SetCode> ID =
                new class_8710.class_9154<>(class_2960.method_60655("cobblebank", "setcode"));
        /**
         * Carries both the new code and the current code.
         */
        public static final class_9139<class_9129, SetCode> CODEC = class_9139.method_56435(
                class_9135.field_48554, SetCode::newCode,
                class_9135.field_48554, SetCode::currentCode,
                SetCode::new);
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /** Demande de rafraîchissement de l'état. */
    public record Request() implements class_8710 {
        public static final class_8710.class_9154<Request> ID =
                new class_8710.class_9154<>(class_2960.method_60655("cobblebank", "request"));
        /**
         * Request has no fields, so its codec writes nothing and decodes to the one instance
         * created here.
         */
        public static final class_9139<class_9129, Request> CODEC = class_9139.method_56431(new Request());
        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }
}
