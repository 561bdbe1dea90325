/*
 * Implements a card item bound to one bank block by a dimension id and coordinates kept in the
 * stack's stored compound. Using the card on a bank block writes that link on the server and
 * resets the unlocked flag and the withdrawn total. Using it in the air looks up the linked
 * dimension and block entity, brings interest up to date, and opens the bank menu in card mode
 * with the held stack passed along. The static helpers read the compound, change it and write the
 * whole thing back on each edit. unlockLinkedCards lets callers unlock matching cards across an
 * inventory.
 */
package com.ralvirel.cobblebank;

import java.math.BigInteger;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Carte de crédit liée à une banque : son usage ouvre l'écran de la banque liée (via menu étendu).
 * NBT : dim, x, y, z, unlocked, withdrawn (BigInteger en string).
 */
public class CreditCardItem extends class_1792 {

    public CreditCardItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Gives an empty compound when the stack has no data, so absent keys read with the compound's
     * defaults; callers change it and write it back through setNbt.
     */
    private static class_2487 nbt(class_1799 stack) {
        class_9279 c = stack.method_57824(class_9334.field_49628);
        return c == null ? new class_2487() : c.method_57461();
    }

    private static void setNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * The dim key alone marks a card as linked, and link always writes it.
     */
    public static boolean isLinked(class_1799 stack) {
        return nbt(stack).method_10545("dim");
    }

    /**
     * Relinking overwrites the previous bank, relocks the card and resets withdrawn to "0", so a
     * card moved to another bank starts fresh.
     */
    public static void link(class_1799 stack, class_1937 world, class_2338 pos) {
        class_2487 n = nbt(stack);
        n.method_10582("dim", world.method_27983().method_29177().toString());
        n.method_10569("x", pos.method_10263());
        n.method_10569("y", pos.method_10264());
        n.method_10569("z", pos.method_10260());
        n.method_10556("unlocked", false);
        n.method_10582("withdrawn", "0");
        setNbt(stack, n);
    }

    /**
     * Only meaningful after isLinked; on an unlinked card the absent coordinates read as 0, 0, 0.
     */
    public static class_2338 linkedPos(class_1799 stack) {
        class_2487 n = nbt(stack);
        return new class_2338(n.method_10550("x"), n.method_10550("y"), n.method_10550("z"));
    }

    /**
     * Turns the stored dimension string back into a world registry key; use checks isLinked before
     * calling this.
     */
    public static class_5321<class_1937> linkedDim(class_1799 stack) {
        return class_5321.method_29179(class_7924.field_41223,
                class_2960.method_60654(nbt(stack).method_10558("dim")));
    }

    /**
     * Dimension id and all three coordinates must match exactly, so a bank at the same x, y, z in
     * another dimension does not match.
     */
    public static boolean matchesLink(class_1799 stack, class_1937 world, class_2338 pos) {
        if (!isLinked(stack)) return false;
        class_2487 n = nbt(stack);
        return n.method_10558("dim").equals(world.method_27983().method_29177().toString())
                && n.method_10550("x") == pos.method_10263()
                && n.method_10550("y") == pos.method_10264()
                && n.method_10550("z") == pos.method_10260();
    }

    public static boolean isUnlocked(class_1799 stack) {
        return nbt(stack).method_10577("unlocked");
    }

    public static void unlock(class_1799 stack) {
        class_2487 n = nbt(stack);
        n.method_10556("unlocked", true);
        n.method_10582("withdrawn", "0");
        setNbt(stack, n);
    }

    /**
     * Totals are kept as decimal strings so they can exceed the long range; a value that does not
     * parse reads as zero.
     */
    public static BigInteger withdrawn(class_1799 stack) {
        try {
            return new BigInteger(nbt(stack).method_10558("withdrawn"));
        } catch (NumberFormatException e) {
            return BigInteger.ZERO;
        }
    }

    /**
     * Adds to the current total and stores the sum, e.g. "150" plus 50 becomes "200".
     */
    public static void addWithdrawn(class_1799 stack, BigInteger amount) {
        class_2487 n = nbt(stack);
        n.method_10582("withdrawn", withdrawn(stack).add(amount).toString());
        setNbt(stack, n);
    }

    /** Déverrouille toutes les cartes liées à cette banque dans l'inventaire du joueur. */
    public static void unlockLinkedCards(class_1657 player, class_1937 world, class_2338 pos) {
        class_1661 inv = player.method_31548();
        // Scans every slot; cards linked elsewhere or already unlocked are left as they are.
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (s.method_7909() instanceof CreditCardItem
                    && matchesLink(s, world, pos)
                    && !isUnlocked(s)) {
                unlock(s);
            }
        }
    }

    @Override
    public class_1269 method_7884(class_1838 ctx) {
        class_1937 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        class_1657 player = ctx.method_8036();
        // Passing on other blocks lets other interactions proceed; this check runs on both sides,
        // so client and server agree on the result.
        if (!(world.method_8320(pos).method_26204() instanceof BankBlock)) {
            return class_1269.field_5811;
        }
        // Only the server writes the link and sends the action-bar message, while the client still
        // reports success below.
        if (!world.field_9236 && player != null) {
            link(ctx.method_8041(), world, pos);
            player.method_7353(class_2561.method_43470("§a")
                    .method_10852(class_2561.method_43471("msg.cobblebank.card_linked")), true);
        }
        return class_1269.field_5812;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // The client reports success at once; every check and the menu opening happen on the
        // server.
        if (world.field_9236) return class_1271.method_29237(stack, true);
        // Only a server player can have a menu opened, so any other player passes.
        if (!(player instanceof class_3222 sp)) return class_1271.method_22430(stack);

        if (!isLinked(stack)) {
            sp.method_7353(class_2561.method_43470("§c")
                    .method_10852(class_2561.method_43471("msg.cobblebank.card_not_linked")), true);
            return class_1271.method_22431(stack);
        }
        // The bank may sit in a different dimension from the player, and the lookup gives null for
        // an unknown dimension id.
        class_3218 bankWorld = sp.field_13995.method_3847(linkedDim(stack));
        class_2338 pos = linkedPos(stack);
        // Also covers a bank that was broken or replaced after linking, since the block entity at
        // the position is no longer a bank.
        if (bankWorld == null || !(bankWorld.method_8321(pos) instanceof BankBlockEntity bank)) {
            sp.method_7353(class_2561.method_43470("§c")
                    .method_10852(class_2561.method_43471("msg.cobblebank.card_bank_missing")), true);
            return class_1271.method_22431(stack);
        }
        // Interest is computed against the bank's own world, not the player's.
        bank.accrueInterest(bankWorld);
        sp.method_17355(new ExtendedScreenHandlerFactory<class_2338>() {
            @Override
            public class_2561 method_5476() {
                return class_2561.method_43471("gui.cobblebank.card_title");
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 inv, class_1657 p) {
                // Builds the handler from the linked bank, with card mode set to true and the held
                // card stack.
                return new BankScreenHandler(syncId, inv, bank, true, stack);
            }

            @Override
            public class_2338 getScreenOpeningData(class_3222 p) {
                return pos;
            }
        });
        return class_1271.method_22428(stack);
    }
}
