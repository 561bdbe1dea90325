/*
 * Checks the credit card as a remote terminal whose withdrawals are capped until the bank itself
 * is opened, and checks who is paid a bank's money when the bank is mined. Text commands go
 * through one Game per test, and the calls build on the world that earlier calls left.
 */
package com.ralvirel.cobblebank;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CardAndBreakingTest {
    private final Game game = new Game();

    @Test
    void theCardOpensItsBankFromAfarUpToItsLimitUntilTheBankItselfIsOpened() {
        // Kim deposits 20 000, links the card with sneak-use, and moves far from the bank.
        game.play("join Kim op", "Kim /cobblebank set Kim 100000", "Kim hold cobblebank:bank", "Kim place 2 64 0",
                "Kim use 2 64 0", "Kim click 10k", "Kim click 10k", "Kim close", "Kim hold cobblebank:credit_card",
                "Kim sneak-use 2 64 0", "Kim tp 900 64 900");
        String card = game.play("Kim use", "Kim screen");
        // From afar the card opens a terminal that shows the 10 000 limit, and no line is a lone
        // "+".
        assertTrue(card.contains("Card Terminal [Iron]\n") && card.contains("Card limit left: 10 000\n") && !card.contains("+\n"), card);
        // 6000 leaves 4000 of the limit, the second Withdraw pays only those 4000, and only the
        // third is refused. The balance therefore ends at 80 000 + 10 000 = 90 000.
        assertEquals("Kim: Card limit reached: open the bank itself to unlock the card.\n",
                game.play("Kim type 1 6000", "Kim click Withdraw", "Kim click Withdraw", "Kim click Withdraw"));
        assertTrue(game.play("Kim screen", "Kim close").contains("10 000 / 1M\nYour balance\n90 000\nCard limit left: 0\n"));
        // Opening the bank at its own spot unlocks the card. Back at the terminal, 10k withdraws
        // the last 10 000, bringing the balance to 100 000.
        String unlocked = game.play("Kim tp 2 64 1", "Kim use 2 64 0", "Kim close", "Kim tp 900 64 900", "Kim use", "Kim click 10k", "Kim screen");
        assertTrue(unlocked.contains("\n0 / 1M\nYour balance\n100 000\nCard unlocked: no limit\n"), unlocked);
        // Breaking the bank leaves the card linked to a spot that holds no bank.
        assertEquals("Kim: The bank linked to this card no longer exists.\n",
                game.play("Kim close", "Kim tp 2 64 1", "Kim break 2 64 0", "Kim use"));
    }

    @Test
    void aMinedBankPaysItsMoneyToTheMinerButACodedOneOnlyToItsOwner() {
        // Lea's 8000 is split: 3000 goes into the bank at 2, which gets code "1", and All puts the
        // other 5000 into the bank at 3.
        game.play("join Lea op", "Lea /cobblebank set Lea 8000", "Lea hold cobblebank:bank", "Lea place 2 64 0",
                "Lea use 2 64 0", "Lea click 1k", "Lea click 1k", "Lea click 1k", "Lea click Code", "Lea type 1 1", "Lea click Apply",
                "Lea click Bank", "Lea close", "Lea hold cobblebank:bank", "Lea place 3 64 0", "Lea use 3 64 0", "Lea click All", "Lea close",
                "join Max", "join Ned creative");
        // Max can't mine the coded bank but is paid the 5000 of the uncoded one. When creative Ned
        // mines the coded bank, its 3000 goes to Lea, so Ned stays at 0.
        assertEquals("Max: This bank is locked by a secret code and can't be mined.\n"
                        + "Max: The bank's 5000 $ were paid back to you.\nLea: The bank's 3000 $ were paid back to you.\n"
                        + "Lea: Max : 5000 $\nLea: Ned : 0 $\n",
                game.play("Max break 2 64 0", "Max break 3 64 0", "Ned break 2 64 0",
                        "Lea /cobblebank balance Max", "Lea /cobblebank balance Ned"));
    }
}
