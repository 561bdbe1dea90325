/*
 * Checks daily interest under the All-Time, Only-ChunkLoad and Only-Player modes, including days
 * that pass while the player is away or the bank is reloaded. Also checks that a reload keeps a
 * bank's sum, code, history and graph. bankWith makes the player an operator, sets the mode, gives
 * 2 000 000, deposits with one button and closes the screen, so each test here starts from a 100
 * 000 Iron bank.
 */
package com.ralvirel.cobblebank;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class InterestTest {
    private final Game game = new Game();

    private void bankWith(String name, String mode, String depositButton) {
        game.play("join " + name + " op", name + " /cobblebank mode " + mode, name + " /cobblebank set " + name + " 2000000",
                name + " hold cobblebank:bank", name + " place 2 64 0", name + " use 2 64 0", name + " click " + depositButton,
                name + " close");
    }

    @Test
    void allTimeAddsEachDayAtTheTierRateUpToItsCapAndCatchesUpUnloadedDays() {
        bankWith("Ann", "All-Time", "100k");
        // 24000 ticks make a full day, and Iron pays 1 %: 100 000 × 1 % = 1000.
        assertEquals("Ann: Your bank earned 1000 $ in interest.\n", game.play("time 24000", "time 100"));
        // Nothing is printed while Ann is offline, yet in All-Time the day still counts.
        assertEquals("", game.play("leave Ann", "time 24000"));
        // On rejoin, that day pays 1 % of 101 000 = 1010.
        assertEquals("Ann: Your bank earned 1010 $ in interest.\n", game.play("join Ann op", "time 100"));
        // Two days pass while unloaded and are both caught up: 1 % of 102 010 gives 1020 and 1 %
        // of 103 030 gives 1030, so 2050 in all, taking the bank to 104 060.
        assertEquals("Ann: Your bank earned 2050 $ in interest.\n", game.play("reload 48000", "time 100"));
        // 994 060 à 1 % dépasserait le plafond du fer (1M) : les intérêts s'y arrêtent
        game.play("Ann use 2 64 0", "Ann type 1 890000", "Ann click +", "Ann close");
        // Only 1 000 000 − 994 060 = 5940 can be added.
        assertEquals("Ann: Your bank earned 5940 $ in interest.\n", game.play("time 24000", "time 100"));
    }

    @Test
    void onlyChunkLoadSkipsUnloadedDays() {
        bankWith("Bea", "Only-ChunkLoad", "100k");
        // In this mode the two days passed while reloading pay nothing, while the next loaded day
        // pays 1000.
        assertEquals("", game.play("reload 48000", "time 100"));
        assertEquals("Bea: Your bank earned 1000 $ in interest.\n", game.play("time 24000", "time 100"));
    }

    @Test
    void onlyPlayerCountsNoDayWhileNobodyIsOnline() {
        bankWith("Cal", "Only-Player", "100k");
        // Two days pass with Cal offline and pay nothing.
        assertEquals("", game.play("leave Cal", "time 48000", "join Cal op", "time 100"));
        assertEquals("Cal: Your bank earned 1000 $ in interest.\n", game.play("time 24000", "time 100"));
    }

    @Test
    void aReloadedBankKeepsItsSumCodeOwnerHistorySamplesAndTheClockItsDays() {
        bankWith("Dan", "Only-Player", "100k");
        // The 10k deposit brings the bank to 110 000, and code 77 is set.
        game.play("Dan use 2 64 0", "Dan click 10k", "Dan click Code", "Dan type 1 77", "Dan click Apply", "Dan click Bank", "Dan close");
        assertEquals("Dan: Your bank earned 1100 $ in interest.\n", game.play("time 24000", "time 100"));
        game.play("reload");
        // After the reload the day still pays: 1 % of 111 100 = 1111, bringing the bank to 112
        // 211.
        assertEquals("Dan: Your bank earned 1111 $ in interest.\n", game.play("time 24000", "time 100"));
        String bank = game.play("Dan use 2 64 0", "Dan screen");
        assertTrue(bank.contains("112 211 / 1M\n") && bank.contains("Secret code required\n"), bank);
        // The code survives the reload, so a withdraw without it is refused.
        assertEquals("Dan: Wrong secret code.\n", game.play("Dan click 1k #2"));
        String graph = game.play("Dan click Graph", "Dan screen");
        assertTrue(graph.contains("Current: 112 211\n") && !graph.contains("Not enough data"), graph);
        String history = game.play("Dan click History", "Dan screen", "Dan click Bank");
        // The interest lines keep their day numbers across the reload, with the gain shortened to
        // 1k and the exact figure in brackets.
        assertTrue(history.contains("Interest day 2: +1k (1 111)\nInterest day 1: +1k (1 100)\n+10 000 Dan\n+100 000 Dan\n"), history);
    }
}
