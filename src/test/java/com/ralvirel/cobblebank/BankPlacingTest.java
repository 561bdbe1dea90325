/*
 * Checks placing a bank, upgrading it tier by tier, linking a credit card and the creative tab
 * listing. Each test feeds text commands to its own Game and compares the chat lines or screen
 * text that each play call prints. Calls within one test share a world, so later calls see the
 * blocks that earlier ones left.
 */
package com.ralvirel.cobblebank;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BankPlacingTest {
    private final Game game = new Game();

    @Test
    void aPlacedBankIsUpgradedOneTierAtATime() {
        // Only two lines are printed, so joining, holding and placing print nothing. The diamond
        // upgrade is refused on a fresh Iron bank, and the gold one is accepted.
        assertEquals("Ana: This upgrade doesn't fit this bank's tier.\nAna: Bank upgraded.\n",
                game.play("join Ana", "Ana hold cobblebank:bank", "Ana place 2 64 0",
                        "Ana hold cobblebank:upgrade_diamond", "Ana use 2 64 0",
                        "Ana hold cobblebank:upgrade_gold", "Ana use 2 64 0"));
        // la pièce d'or est consommée : la main vide ouvre la banque, devenue d'or
        assertTrue(game.play("Ana use 2 64 0", "Ana screen", "Ana close").contains("Bank [Gold]\n"));
        // Now that the bank is Gold, the diamond upgrade fits, which shows the tiers go up one
        // step at a time.
        assertEquals("Ana: Bank upgraded.\n", game.play("Ana hold cobblebank:upgrade_diamond", "Ana use 2 64 0"));
        assertTrue(game.play("Ana use 2 64 0", "Ana screen", "Ana close").contains("Bank [Diamond]\n"));
    }

    @Test
    void placingAndUpgradingUseNothingUpInCreative() {
        // In creative, one held bank places twice and the same gold upgrade is used twice. The
        // second use is refused because bank 4 is already Gold.
        assertEquals("Cy: Bank upgraded.\nCy: This upgrade doesn't fit this bank's tier.\n",
                game.play("join Cy creative", "Cy hold cobblebank:bank", "Cy place 4 64 0", "Cy place 5 64 0",
                        "Cy hold cobblebank:upgrade_gold", "Cy use 4 64 0", "Cy use 4 64 0"));
        // A plain use of the card on bank 5 opens it, and it is still Iron, so only bank 4 took
        // the upgrade.
        assertTrue(game.play("Cy hold cobblebank:credit_card", "Cy use 5 64 0", "Cy screen", "Cy close").contains("Bank [Iron]\n"));
    }

    @Test
    void theCardSaysWhenUnlinkedAndSneakUseOnABankLinksIt() {
        // Only two messages appear. Using the unlinked card in the air warns. Sneak-use on the
        // empty spot 3 64 0 and a plain use on the bank print nothing. Sneak-use on the bank links
        // the card.
        assertEquals("Lu: This card is not linked: sneak and use it on a bank.\nLu: Card linked to this bank.\n",
                game.play("join Lu", "Lu hold cobblebank:bank", "Lu place 2 64 0", "Lu hold cobblebank:credit_card",
                        "Lu use", "Lu sneak-use 3 64 0", "Lu use 2 64 0", "Lu close", "Lu sneak-use 2 64 0"));
    }

    @Test
    void theCreativeTabListsTheBanksTheCardAndTheUpgrades() {
        // The trailing empty string makes the expected text end with a newline, as the output
        // does.
        assertEquals(String.join("\n", "CobbleBank", "  Iron Bank", "  Gold Bank", "  Diamond Bank", "  Netherite Bank",
                        "  Credit Card", "  Gold Bank Upgrade", "  Diamond Bank Upgrade", "  Netherite Bank Upgrade", ""),
                game.play("creative-tabs"));
    }
}
