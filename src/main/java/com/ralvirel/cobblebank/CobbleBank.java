/*
 * Runs once at mod startup. It loads the config, ties the interest clock to world ticks, and
 * registers one bank block with its block item per tier, the credit card, three upgrade items, one
 * shared block entity type and the bank screen handler type. It also registers four payload types
 * with receivers for the three client-to-server ones, a break guard for locked banks, commands and
 * a creative tab. The static fields stay null until onInitialize has filled them, so any code that
 * reads them depends on this having run.
 */
package com.ralvirel.cobblebank;

import java.math.BigInteger;
import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public class CobbleBank implements ModInitializer {
    public static final String MOD_ID = "cobblebank";

    /**
     * EnumMap iterates in enum declaration order, which fixes the order of the blocks passed to
     * the block entity type builder.
     */
    public static final Map<CobbleBankConfig.Tier, BankBlock> BLOCKS = new EnumMap<>(CobbleBankConfig.Tier.class);
    public static final Map<CobbleBankConfig.Tier, BankUpgradeItem> UPGRADES = new EnumMap<>(CobbleBankConfig.Tier.class);
    public static BankBlock BANK_BLOCK; // alias : banque de fer (tier de départ)
    public static CreditCardItem CREDIT_CARD;
    public static class_2591<BankBlockEntity> BANK_BE;
    public static ExtendedScreenHandlerType<BankScreenHandler, class_2338> BANK_HANDLER;

    /**
     * Namespaces a path under MOD_ID; for example, id("credit_card") yields
     * cobblebank:credit_card.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // Loaded before any registration; the break guard later queries reinforced() on every
        // break attempt.
        CobbleBankConfig.load();
        // Horloge d'intérêts, avancée à chaque tick de monde
        ServerTickEvents.END_WORLD_TICK.register(world -> InterestClock.get(world).tick(world));

        // ── Blocs & items par tier
        for (CobbleBankConfig.Tier t : CobbleBankConfig.Tier.values()) {
            // Every tier gets identical block settings and only the tier argument differs. The
            // block and its block item share the tier's path as their id.
            BankBlock block = new BankBlock(class_4970.class_2251.method_9637()
                    .method_9629(3.0f, 1200.0f).method_29292().method_9626(class_2498.field_11533).method_22488(),
                    t);
            class_2378.method_10230(class_7923.field_41175, id(t.path), block);
            class_2378.method_10230(class_7923.field_41178, id(t.path), new class_1747(block, new class_1792.class_1793()));
            BLOCKS.put(t, block);
        }
        BANK_BLOCK = BLOCKS.get(CobbleBankConfig.Tier.IRON);

        // ── Carte de crédit
        CREDIT_CARD = class_2378.method_10230(class_7923.field_41178, id("credit_card"),
                new CreditCardItem(new class_1792.class_1793().method_7889(1)));

        // ── Pièces d'amélioration (gold/diamond/netherite)
        for (CobbleBankConfig.Tier t : new CobbleBankConfig.Tier[]{
                CobbleBankConfig.Tier.GOLD, CobbleBankConfig.Tier.DIAMOND, CobbleBankConfig.Tier.NETHERITE}) {
            BankUpgradeItem item = new BankUpgradeItem(new class_1792.class_1793(), t);
            // Only the three higher tiers get an upgrade item, and the id comes from the
            // lowercased enum name, so DIAMOND registers as upgrade_diamond.
            class_2378.method_10230(class_7923.field_41178, id("upgrade_" + t.name().toLowerCase()), item);
            UPGRADES.put(t, item);
        }

        // Built after the tier loop because the builder takes the current contents of BLOCKS; all
        // tier blocks share this one entity type.
        BANK_BE = class_2378.method_10230(class_7923.field_41181, id("bank"),
                FabricBlockEntityTypeBuilder.create(BankBlockEntity::new, BLOCKS.values().toArray(new BankBlock[0])).build());

        // ── Écran stateless (toute l'info transite par les paquets)
        BANK_HANDLER = class_2378.method_10230(class_7923.field_41187, id("bank"),
                new ExtendedScreenHandlerType<>(
                        (syncId, inv, pos) -> new BankScreenHandler(syncId, inv),
                        class_2338.field_48404));

        // ── Réseau
        PayloadTypeRegistry.playS2C().register(Payloads.Sync.ID, Payloads.Sync.CODEC);
        // One server-to-client type (Sync) and three client-to-server types, each matched by a
        // receiver below.
        PayloadTypeRegistry.playC2S().register(Payloads.Action.ID, Payloads.Action.CODEC);
        PayloadTypeRegistry.playC2S().register(Payloads.SetCode.ID, Payloads.SetCode.CODEC);
        PayloadTypeRegistry.playC2S().register(Payloads.Request.ID, Payloads.Request.CODEC);

        // Work is queued with execute, and the packet is ignored unless the player's open handler
        // is a BankScreenHandler.
        ServerPlayNetworking.registerGlobalReceiver(Payloads.Action.ID, (payload, ctx) -> {
            class_3222 player = ctx.player();
            player.field_13995.execute(() -> {
                if (player.field_7512 instanceof BankScreenHandler h) {
                    BigInteger amount;
                    // The amount arrives as text and is trimmed first: " 250 " parses to 250,
                    // while "12a" throws NumberFormatException and the action is skipped without
                    // reply.
                    try { amount = new BigInteger(payload.amount().trim()); }
                    catch (NumberFormatException e) { return; }
                    h.handleAction(amount, payload.deposit(), payload.code(), player);
                }
            });
        });
        ServerPlayNetworking.registerGlobalReceiver(Payloads.SetCode.ID, (payload, ctx) -> {
            class_3222 player = ctx.player();
            player.field_13995.execute(() -> {
                if (player.field_7512 instanceof BankScreenHandler h) {
                    h.handleSetCode(payload.newCode(), payload.currentCode(), player);
                }
            });
        });
        ServerPlayNetworking.registerGlobalReceiver(Payloads.Request.ID, (payload, ctx) -> {
            class_3222 player = ctx.player();
            player.field_13995.execute(() -> {
                if (player.field_7512 instanceof BankScreenHandler h) {
                    h.requestSync(player);
                }
            });
        });

        // ── Renforcement : empêche le minage d'une banque verrouillée
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, be) -> {
            // Returning true lets the break proceed, so with reinforcement off every break is
            // allowed without looking at the block.
            if (!CobbleBankConfig.reinforced()) return true;
            // Cancels only when all of these hold: the block is a BankBlock, its entity is a
            // BankBlockEntity with a code set, and the player is not in creative mode.
            if (state.method_26204() instanceof BankBlock
                    && be instanceof BankBlockEntity bank
                    && bank.hasCode() && !player.method_7337()) {
                // Sent with the overlay flag, so the refusal shows above the hotbar rather than in
                // chat; returning false then cancels the break.
                player.method_7353(class_2561.method_43470("§c").method_10852(class_2561.method_43471("msg.cobblebank.locked")), true);
                return false;
            }
            return true;
        });

        // ── Commandes
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                BankCommands.register(dispatcher));

        // ── Onglet créatif
        class_1761 group = FabricItemGroup.builder()
                .method_47320(() -> new class_1799(BLOCKS.get(CobbleBankConfig.Tier.GOLD)))
                .method_47321(class_2561.method_43471("itemGroup.cobblebank"))
                .method_47317((displayContext, entries) -> {
                    // Tab order is every tier block in enum order, then the credit card, then the
                    // three upgrades.
                    for (CobbleBankConfig.Tier t : CobbleBankConfig.Tier.values())
                        entries.method_45421(BLOCKS.get(t));
                    entries.method_45421(CREDIT_CARD);
                    for (CobbleBankConfig.Tier t : new CobbleBankConfig.Tier[]{
                            CobbleBankConfig.Tier.GOLD, CobbleBankConfig.Tier.DIAMOND, CobbleBankConfig.Tier.NETHERITE})
                        entries.method_45421(UPGRADES.get(t));
                })
                .method_47324();
        // The entries lambda reads BLOCKS, CREDIT_CARD and UPGRADES only when the tab is filled,
        // after all of them have been set above.
        class_2378.method_10230(class_7923.field_44687, id("cobblebank"), group);
    }
}
