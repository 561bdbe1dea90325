package com.ralvirel.cobblebank;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CommandsTest {
    private final Game game = new Game();

    @Test
    void anOpChangesBalancesAndTheInterestMode() throws IOException {
        // Taking 1 000 from 750 leaves 0 rather than failing. Sam is no op, so the command is
        // unknown to him. Completion lists the three modes, and switching mode is announced.
        assertEquals(String.join("\n",
                        "Admin: Sam → 500 $", "Admin: Sam → 750 $", "Admin: Sam → 0 $", "Admin: Sam → 40 $", "Admin: Sam : 40 $",
                        "Admin: Montant invalide.", "Admin: Le montant doit être positif.", "Admin: No player was found",
                        "Sam: Unknown or incomplete command, see below for error",
                        "Admin: All-Time", "Admin: Only-Player", "Admin: Only-ChunkLoad",
                        "Admin: [CobbleBank] Mode d'intérêt : Only-Player", ""),
                game.play("join Admin op", "join Sam",
                        "Admin /cobblebank set Sam 500", "Admin /cobblebank give Sam 250", "Admin /cobblebank take Sam 1000",
                        "Admin /cobblebank give Sam 40", "Admin /cobblebank balance Sam",
                        "Admin /cobblebank give Sam abc", "Admin /cobblebank give Sam -5", "Admin /cobblebank give Nobody 5",
                        "Sam /cobblebank give Sam 100",
                        "Admin tab /cobblebank mode ", "Admin /cobblebank mode Only-Player"));
        // The new mode is written to the config file at once.
        assertEquals("Only-Player", JsonParser.parseString(Files.readString(Game.CONFIG)).getAsJsonObject().get("interestMode").getAsString());
    }

    @Test
    void editedConfigTakesEffectOnReloadAndAnUnreadableOneIsLeftAsWritten() throws IOException {
        game.play("join Admin op");
        // A lower-case mode name is accepted. Only the iron rate is given here.
        Files.writeString(Game.CONFIG, "{\"interestMode\": \"only-chunkload\", \"reinforced\": false, \"tiers\": {\"iron\": {\"ratePercent\": 5.0}}}");
        assertEquals("Admin: [CobbleBank] Config rechargée.\n", game.play("Admin /cobblebank reload"));
        assertEquals(CobbleBankConfig.InterestMode.ONLY_CHUNK_LOAD, CobbleBankConfig.interestMode());
        assertFalse(CobbleBankConfig.reinforced());
        assertEquals(5.0, CobbleBankConfig.ratePercent(CobbleBankConfig.Tier.IRON));

        // Broken JSON keeps the values already loaded and leaves the file as it was written, with
        // no defaults written over it.
        Files.writeString(Game.CONFIG, "{ \"interestMode\": ");
        assertEquals("Admin: Config illisible : fichier laissé tel quel.\n", game.play("Admin /cobblebank reload"));
        assertEquals(CobbleBankConfig.InterestMode.ONLY_CHUNK_LOAD, CobbleBankConfig.interestMode());
        assertEquals("{ \"interestMode\": ", Files.readString(Game.CONFIG));
    }
}
