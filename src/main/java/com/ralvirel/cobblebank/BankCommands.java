package com.ralvirel.cobblebank;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.math.BigInteger;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Commandes /cobblebank (op level 2) : config, mode d'intérêt, solde et crédit d'un joueur. */
public final class BankCommands {
    private BankCommands() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The op level 2 check covers every subcommand.
        dispatcher.register(class_2170.method_9247("cobblebank")
                .requires(src -> src.method_9259(2))
                .then(class_2170.method_9247("reload").executes(ctx -> {
                    // Returning 0 marks the command as failed, and the success message is skipped.
                    if (!CobbleBankConfig.load()) {
                        ctx.getSource().method_9213(class_2561.method_43470("Config illisible : fichier laissé tel quel."));
                        return 0;
                    }
                    ctx.getSource().method_9226(() -> class_2561.method_43470("§a[CobbleBank] Config rechargée."), true);
                    return 1;
                }))
                .then(class_2170.method_9247("mode")
                        .then(class_2170.method_9244("mode", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    for (CobbleBankConfig.InterestMode m : CobbleBankConfig.InterestMode.values())
                                        builder.suggest(m.id);
                                    return builder.buildFuture();
                                })
                                .executes(ctx -> {
                                    CobbleBankConfig.InterestMode m = CobbleBankConfig.InterestMode.fromId(
                                            StringArgumentType.getString(ctx, "mode"));
                                    // Each bank sees a new mode id on its next accrual and
                                    // re-anchors, so switching modes never pays interest
                                    // retroactively.
                                    CobbleBankConfig.setInterestMode(m);
                                    // The mode is saved at once so it survives restarts.
                                    CobbleBankConfig.save();
                                    ctx.getSource().method_9226(
                                            () -> class_2561.method_43470("§a[CobbleBank] Mode d'intérêt : " + m.id), true);
                                    return 1;
                                })))
                .then(class_2170.method_9247("balance")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(BankCommands::balance)))
                .then(class_2170.method_9247("give")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("amount", StringArgumentType.word())
                                        .executes(ctx -> modify(ctx, Op.GIVE)))))
                .then(class_2170.method_9247("take")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("amount", StringArgumentType.word())
                                        .executes(ctx -> modify(ctx, Op.TAKE)))))
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("amount", StringArgumentType.word())
                                        .executes(ctx -> modify(ctx, Op.SET))))));
    }

    private enum Op { GIVE, TAKE, SET }

    /**
     * This reports the player's CobbleDollars wallet, not any bank balance.
     */
    private static int balance(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        if (!CobbleDollarsApi.isAvailable()) {
            ctx.getSource().method_9213(class_2561.method_43470("CobbleDollars indisponible."));
            return 0;
        }
        class_3222 target = class_2186.method_9315(ctx, "player");
        BigInteger bal = CobbleDollarsApi.get(target);
        ctx.getSource().method_9226(() -> class_2561.method_43470("§e" + target.method_5477().getString() + " : §f" + bal + " $"), false);
        return 1;
    }

    private static int modify(CommandContext<class_2168> ctx, Op op) throws CommandSyntaxException {
        if (!CobbleDollarsApi.isAvailable()) {
            ctx.getSource().method_9213(class_2561.method_43470("CobbleDollars indisponible."));
            return 0;
        }
        class_3222 target = class_2186.method_9315(ctx, "player");
        BigInteger amount;
        try {
            // Surrounding spaces are trimmed. BigInteger accepts a leading sign, so negative
            // values are caught below, and zero is allowed.
            amount = new BigInteger(StringArgumentType.getString(ctx, "amount").trim());
        } catch (NumberFormatException e) {
            ctx.getSource().method_9213(class_2561.method_43470("Montant invalide."));
            return 0;
        }
        if (amount.signum() < 0) {
            ctx.getSource().method_9213(class_2561.method_43470("Le montant doit être positif."));
            return 0;
        }
        // The new value is computed from a single read and written back with set.
        BigInteger current = CobbleDollarsApi.get(target);
        BigInteger result = switch (op) {
            case GIVE -> current.add(amount);
            case TAKE -> current.subtract(amount).max(BigInteger.ZERO); // jamais négatif
            // SET ignores the current balance and may set it to zero.
            case SET  -> amount;
        };
        CobbleDollarsApi.set(target, result);
        ctx.getSource().method_9226(() -> class_2561.method_43470("§a" + target.method_5477().getString()
                + " → §f" + result + " $"), true);
        return 1;
    }
}
