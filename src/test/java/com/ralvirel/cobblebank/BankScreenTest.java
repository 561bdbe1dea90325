/*
 * Checks the rendered bank screen: deposit and withdraw buttons, typed amounts, the tier cap,
 * withdraw-all confirmation, the secret code, the graph and history tabs, and a second viewer.
 * openBank makes the player an operator, gives them money with /cobblebank set, places and opens
 * an Iron bank, and returns its first screen. Later play calls in the same test act on that
 * still-open screen.
 */
package com.ralvirel.cobblebank;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

// L'onglet choisi est statique dans BankScreen : chaque test rend l'écran sur l'onglet Banque.
class BankScreenTest {
    private final Game game = new Game();

    private String openBank(String name, long dollars) {
        return game.play("join " + name + " op", name + " /cobblebank set " + name + " " + dollars,
                name + " hold cobblebank:bank", name + " place 2 64 0", name + " use 2 64 0", name + " screen");
    }

    /**
     * Each part is matched as a substring, and a failure message shows the whole output.
     */
    private static void assertShows(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), () -> "missing «" + part + "» in:\n" + out);
    }

    @Test
    void theCounterMovesMoneyBothWaysUpToTheCap() {
        assertShows(openBank("Cy", 1_500_000), "Bank [Iron]\n", "In the bank\n0 / 1M\nYour balance\n1 500 000\n");
        // Trace: 100k and 10k deposit 110 000, the second 1k button withdraws to 109 000, typing
        // 2500 then + gives 111 500, and 700 then - gives 110 800. The final + with an empty field
        // changes nothing. The balance is 1 500 000 − 110 800 = 1 389 200.
        assertShows(game.play("Cy click 100k", "Cy click 10k", "Cy click 1k #2", "Cy type 1 12x", "Cy type 1 2500",
                        "Cy click +", "Cy type 1 700", "Cy click -", "Cy type 1", "Cy click +", "Cy screen"),
                "110 800 / 1M\nYour balance\n1 389 200\n", "\nAmount...\n");
        // The second All button only asks for confirmation the first time.
        String confirm = game.play("Cy click All #2", "Cy screen");
        assertShows(confirm, "110 800 / 1M\n", "Click again to withdraw everything\n");
        // Confirming withdraws everything, so the bank is back to 0 and the balance to 1 500 000.
        assertShows(game.play("Cy click Sure?", "Cy screen"), "\n0 / 1M\nYour balance\n1 500 000\n");
        // All deposits only up to the Iron cap of 1M, leaving 500 000, so the next 1k is refused
        // with the full message.
        String full = game.play("Cy click All", "Cy click 1k", "Cy screen");
        assertShows(full, "Cy: This bank is full: its tier's cap is reached.\n", "1 000 000 / 1M\nYour balance\n500 000\n");
    }

    @Test
    void withdrawingAndChangingTheCodeNeedTheCode() {
        openBank("Di", 50_000);
        assertEquals("Di: Secret code set.\n", game.play("Di click 10k", "Di click Code", "Di type 1 4321", "Di click Apply"));
        // With the code set, a withdraw with field 2 empty and one with 1111 are both refused.
        assertEquals("Di: Wrong secret code.\nDi: Wrong secret code.\n",
                game.play("Di click Bank", "Di click 1k #2", "Di type 2 1111", "Di click 1k #2"));
        // With the right code, 10 000 − 1 000 = 9 000 stays in the bank and the balance becomes 40
        // 000 + 1 000.
        assertShows(game.play("Di type 2 4321", "Di click 1k #2", "Di screen"), "9 000 / 1M\nYour balance\n41 000\n");
        // On the Code tab, field 1 takes the new code and field 2 the current one. A wrong current
        // code is refused, 4321 allows setting 9999, and an empty field 1 with 9999 removes the
        // code.
        assertEquals("Di: The current code is wrong.\nDi: Secret code set.\nDi: Secret code removed.\n",
                game.play("Di click Code", "Di type 1 9999", "Di type 2 1111", "Di click Apply", "Di type 2 4321", "Di click Apply",
                        "Di type 1", "Di type 2 9999", "Di click Apply"));
        // With no code left, the withdraw works without field 2: 9 000 → 8 000.
        assertShows(game.play("Di click Bank", "Di click 1k #2", "Di screen"), "8 000 / 1M\n");
    }

    @Test
    void theGraphNeedsTwoSamplesAndTheHistoryScrollsPastElevenLines() {
        openBank("Eva", 50_000);
        // A single deposit leaves one sample, too few to draw the graph.
        assertShows(game.play("Eva click 10k", "Eva click Graph", "Eva screen"), "Not enough data yet\n");
        assertShows(game.play("Eva click Bank", "Eva click 10k", "Eva click Graph", "Eva screen"), "23.0k\n", "Current: 20 000\n");
        // 24000 ticks make a full day, which pays Iron's 1 % on 20 000, the 200 seen in the
        // history below.
        game.play("Eva close", "time 24000", "time 100", "Eva use 2 64 0", "Eva click Bank");
        for (int i = 0; i < 8; i++) game.play("Eva click 1k");
        // The history lists the newest entry first: the withdraw, eight 1k deposits, the interest
        // and one 10k, which is eleven lines. The twelfth line, the other 10k, is hidden behind
        // "Scroll for more".
        String history = game.play("Eva click 1k #2", "Eva click History", "Eva screen");
        assertShows(history, "Bank [Iron]\n-1 000 Eva\n+1 000 Eva\n", "+1 000 Eva\nInterest day 1: +200 (200)\n+10 000 Eva\nScroll for more\n");
        // Scrolling by one hides the withdraw at the top and brings up the second +10 000 at the
        // bottom.
        assertShows(game.play("Eva scroll -1", "Eva screen"), "Bank [Iron]\n+1 000 Eva\n", "(200)\n+10 000 Eva\n+10 000 Eva\nScroll for more\n");
        // Leaves the static tab on Bank so the next test still opens on it.
        game.play("Eva click Bank");
    }

    @Test
    void aSecondPlayerWithTheBankOpenSeesEachChange() {
        openBank("Flo", 100_000);
        // Gus has no money set, so his balance reads 0, yet he sees Flo's deposit in the shared
        // bank.
        game.play("join Gus", "Gus use 2 64 0", "Flo click 10k");
        assertShows(game.play("Gus screen"), "10 000 / 1M\nYour balance\n0\n");
        game.play("Flo click 1k #2");
        assertShows(game.play("Gus screen"), "9 000 / 1M\n");
    }
}
