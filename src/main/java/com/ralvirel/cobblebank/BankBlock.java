/*
 * A bank block whose tier is fixed by the block instance and whose facing is chosen at placement.
 * It creates a BankBlockEntity, gives it a server-only ticker, and records a player placer as the
 * owner. Right-clicking with an upgrade item swaps in the target tier's block and copies the old
 * entity's saved data into the new one. A plain click catches up interest, unlocks linked cards
 * and opens the bank screen. Breaking the block pays the stored balance out in CobbleDollars
 * before the normal break runs.
 */
package com.ralvirel.cobblebank;

import com.mojang.serialization.MapCodec;

import java.math.BigInteger;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

/** Bloc de banque (facing + tier). Tier défini par le Block utilisé ; changement via upgrade in-place. */
public class BankBlock extends class_2237 {
    /**
     * The codec decodes only the block settings, so a block rebuilt through it always gets the
     * IRON tier, whatever tier it was registered with.
     */
    public static final MapCodec<BankBlock> CODEC = method_54094(s -> new BankBlock(s, CobbleBankConfig.Tier.IRON));
    public static final class_2753 FACING = class_2741.field_12481;

    private final CobbleBankConfig.Tier tier;

    public BankBlock(class_4970.class_2251 settings, CobbleBankConfig.Tier tier) {
        super(settings);
        this.tier = tier;
        // Sets a default FACING so that states created without a placement context still carry a
        // valid direction.
        this.method_9590(method_9595().method_11664().method_11657(FACING, class_2350.field_11043));
    }

    public CobbleBankConfig.Tier tier() { return tier; }

    @Override protected MapCodec<? extends BankBlock> method_53969() { return CODEC; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(FACING); }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Uses the opposite of the placer's horizontal facing, so the front of the block looks
        // back at the player who placed it.
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new BankBlockEntity(pos, state); }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // The owner is set only on the server and only for player placers; other placers leave
        // owner null, which ownerOnline treats as an unowned bank.
        if (!world.field_9236 && placer instanceof class_1657 player
                && world.method_8321(pos) instanceof BankBlockEntity be) {
            be.setOwner(player.method_5667(), player.method_5477().getString());
        }
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // No ticker is returned on the client; on the server the ticker applies only to BANK_BE
        // entities, and serverTick throttles itself.
        if (world.field_9236) return null;
        return method_31618(type, CobbleBank.BANK_BE, (w, pos, st, be) -> be.serverTick(w));
    }

    // Clic droit avec un BankUpgradeItem : évolue le bloc en place.
    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hit) {
        if (stack.method_7909() instanceof BankUpgradeItem up) {
            // The client returns the same result without acting, so only the server checks the
            // tier, consumes the item and sends messages.
            if (world.field_9236) return class_9062.field_47728;
            // garde-fou : l'upgrade ne s'applique qu'au tier qu'elle exige
            if (tier != up.requiredTier()) {
                // On a tier mismatch the item is not consumed, yet the click is still reported as
                // handled.
                player.method_7353(class_2561.method_43470("§c").method_10852(class_2561.method_43471("msg.cobblebank.upgrade_wrong_tier")), true);
                return class_9062.field_47728;
            }
            upgradeInPlace(world, pos, state, up.target());
            // Players with the creative-mode ability flag keep the upgrade item.
            if (!player.method_31549().field_7477) stack.method_7934(1);
            player.method_7353(class_2561.method_43470("§a").method_10852(class_2561.method_43471("msg.cobblebank.upgraded")), true);
            return class_9062.field_47728;
        }
        // Any other item falls through, so the plain-use handler below opens the bank.
        return class_9062.field_47731;
    }

    /** Remplace le bloc par le tier supérieur en conservant orientation, stocké, code, propriétaire, historique. */
    private static void upgradeInPlace(class_1937 world, class_2338 pos, class_2680 state, CobbleBankConfig.Tier target) {
        class_2487 data = null;
        // The entity data must be captured before method_8501 replaces the block, because the old
        // entity is discarded along with the old state.
        if (world.method_8321(pos) instanceof BankBlockEntity oldBe) {
            data = oldBe.saveToNbt(world.method_30349());
        }
        // The old FACING is copied onto the target tier's default state, so the upgrade keeps the
        // block's orientation.
        class_2680 newState = CobbleBank.BLOCKS.get(target).method_9564()
                .method_11657(FACING, state.method_11654(FACING));
        world.method_8501(pos, newState);
        // If the old block had no bank entity, the new one keeps its fresh default state.
        if (data != null && world.method_8321(pos) instanceof BankBlockEntity newBe) {
            newBe.loadFromNbt(data, world.method_30349());
        }
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (world.field_9236) return class_1269.field_5812;
        if (!CobbleDollarsApi.isAvailable()) {
            player.method_7353(class_2561.method_43470("§c").method_10852(class_2561.method_43471("msg.cobblebank.cobbledollars_missing")), true);
            return class_1269.field_5812;
        }
        if (world.method_8321(pos) instanceof BankBlockEntity be) {
            // Interest is brought up to date before the screen handler is built, so the screen
            // shows the current balance.
            be.accrueInterest(world); // rattrapage à l'ouverture
            // Les cartes liées à cette banque s'auto-déverrouillent (la banque est ouverte).
            CreditCardItem.unlockLinkedCards(player, world, pos);
            player.method_17355(new ExtendedScreenHandlerFactory<class_2338>() {
                @Override public class_2561 method_5476() { return class_2561.method_43471("gui.cobblebank.title"); }
                @Override public class_1703 createMenu(int syncId, class_1661 inv, class_1657 p) {
                    return new BankScreenHandler(syncId, inv, be);
                }
                // The position is sent to the client as the screen's opening data.
                @Override public class_2338 getScreenOpeningData(class_3222 p) { return pos; }
            });
        }
        return class_1269.field_5812;
    }

    // Casser : le stocké est reversé dans ses $ au joueur qui casse si la banque n'a pas de code,
    // sinon à son propriétaire s'il est en ligne (hors ligne : rien n'est versé).
    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        if (!world.field_9236 && player != null && world.method_8321(pos) instanceof BankBlockEntity be) {
            BigInteger stored = be.getStored();
            // For a bank without a code, the breaker is always paid, even if someone else owns it.
            class_1657 payee = be.hasCode() ? be.ownerOnline(player) : player;
            if (stored.signum() > 0 && CobbleDollarsApi.isAvailable() && payee != null) {
                // The stored amount is added to the payee's existing balance instead of replacing
                // it.
                CobbleDollarsApi.set(payee, CobbleDollarsApi.get(payee).add(stored));
                // The withdrawal is recorded under the breaker's name, even when the owner is the
                // one paid.
                be.withdraw(stored, player.method_5477().getString());
                payee.method_7353(class_2561.method_43470("§e").method_10852(class_2561.method_43469("msg.cobblebank.bank_broken", stored.toString())), false);
            }
        }
        return super.method_9576(world, pos, state, player);
    }
}
