package com.ralvirel.cobblebank;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/** Le jeu de remplacement joué ligne à ligne, comme au démarrage ; chaque classe de test a sa propre JVM. */
final class Game {
    /**
     * The path is relative to the working directory.
     */
    static final Path CONFIG = Path.of("config", "cobblebank.json");

    static {
        try {
            // This runs once per JVM, so each test class starts with the defaults written when the
            // mod loads.
            Files.deleteIfExists(CONFIG); // valeurs d'usine au chargement du mod
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final Main main = new Main(new PrintStream(bytes, true, StandardCharsets.UTF_8));

    /** Joue les lignes et rend ce qu'elles affichent (séparateurs de milliers en espaces simples). */
    String play(String... lines) {
        // Each call returns only the output of its own lines.
        bytes.reset();
        for (String line : lines) main.run(line);
        // Number formatting may use narrow or plain no-break spaces, so expected texts write "1
        // 000" with a plain space.
        return bytes.toString(StandardCharsets.UTF_8).replace('\u202f', ' ').replace('\u00a0', ' ');
    }
}
