/*
 * Checks that creating a Game loads the mod, then looks up each of the mod's ids in the game
 * registries to check the type of what is registered. Finally it reads the config file the mod
 * writes, checking the default interest mode, card limit and each tier's rate and cap. Game
 * deletes that file when its class loads, so the values read are the ones the mod writes from
 * scratch.
 */
package com.ralvirel.cobblebank;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1747;
import net.minecraft.class_7923;

class ModLoadsTest {
    @Test
    void theHostLoadsTheModThroughItsFabricModJson() throws IOException {
        // Creating a Game is what loads the mod and writes the config file read below.
        new Game();
        String[] tiers = {"iron", "gold", "diamond", "netherite"};
        String[] banks = {"bank", "bank_gold", "bank_diamond", "bank_netherite"};
        for (String bank : banks) {
            BankBlock block = assertInstanceOf(BankBlock.class, class_7923.field_41175.get(CobbleBank.id(bank)));
            // Each bank id's item must place the very same block instance that is registered under
            // that id.
            assertSame(block, assertInstanceOf(class_1747.class, class_7923.field_41178.get(CobbleBank.id(bank))).method_7711());
        }
        assertInstanceOf(CreditCardItem.class, class_7923.field_41178.get(CobbleBank.id("credit_card")));
        for (String tier : new String[]{"gold", "diamond", "netherite"})
            assertInstanceOf(BankUpgradeItem.class, class_7923.field_41178.get(CobbleBank.id("upgrade_" + tier)));
        assertSame(CobbleBank.BANK_BE, class_7923.field_41181.get(CobbleBank.id("bank")));
        assertSame(CobbleBank.BANK_HANDLER, class_7923.field_41187.get(CobbleBank.id("bank")));
        assertNotNull(class_7923.field_44687.get(CobbleBank.id("cobblebank")));

        // Game.CONFIG is deleted before loading, so this file holds only the mod's defaults.
        JsonObject config = JsonParser.parseString(Files.readString(Game.CONFIG)).getAsJsonObject();
        assertEquals("All-Time", config.get("interestMode").getAsString());
        assertTrue(config.get("reinforced").getAsBoolean());
        assertTrue(config.get("cardLimitEnabled").getAsBoolean());
        assertEquals(10000, config.get("cardWithdrawLimit").getAsLong());
        // Rates and caps are listed in the same iron-to-netherite order as tiers.
        double[] rates = {1.0, 1.5, 2.0, 3.0};
        long[] caps = {1_000_000, 10_000_000, 100_000_000, 0};
        for (int i = 0; i < tiers.length; i++) {
            JsonObject tier = config.getAsJsonObject("tiers").getAsJsonObject(tiers[i]);
            assertEquals(rates[i], tier.get("ratePercent").getAsDouble());
            assertEquals(caps[i], tier.get("maxBalance").getAsLong());
        }
    }
}
