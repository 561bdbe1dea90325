/*
 * Binds the bank handler type to BankScreen and decodes incoming Sync payloads into the open
 * BankScreenHandler, then tells an open BankScreen to refresh. Updates that arrive with no player,
 * or with no bank handler open, are dropped.
 */
package com.ralvirel.cobblebank;

import java.math.BigInteger;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3929;

public class CobbleBankClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        class_3929.method_17542(CobbleBank.BANK_HANDLER, BankScreen::new);

        // Réception du snapshot serveur côté client
        ClientPlayNetworking.registerGlobalReceiver(Payloads.Sync.ID, (payload, ctx) -> {
            ctx.client().execute(() -> {
                if (ctx.client().field_1724 == null) return;
                if (ctx.client().field_1724.field_7512 instanceof BankScreenHandler h) {
                    BigInteger stored;
                    // A malformed balance falls back to zero instead of dropping the whole update.
                    try { stored = new BigInteger(payload.stored()); }
                    catch (NumberFormatException e) { stored = BigInteger.ZERO; }

                    BigInteger cap = null;
                    // An empty string means no value and leaves null; a malformed one also ends up
                    // null, so no parse error reaches the handler.
                    if (!payload.cap().isEmpty()) {
                        try { cap = new BigInteger(payload.cap()); } catch (NumberFormatException ignored) {}
                    }
                    BigInteger remaining = null;
                    if (!payload.remaining().isEmpty()) {
                        try { remaining = new BigInteger(payload.remaining()); } catch (NumberFormatException ignored) {}
                    }

                    h.setClientData(stored, payload.hasCode(), payload.samples(), payload.history(),
                            payload.tier(), cap, payload.cardMode(), remaining);
                    // Called after setClientData, so the screen reads the new values.
                    if (ctx.client().field_1755 instanceof BankScreen bs) bs.onDataSynced();
                }
            });
        });
    }
}
