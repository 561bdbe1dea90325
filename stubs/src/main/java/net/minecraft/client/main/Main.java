// Stand-in for Minecraft's launcher: a client per player and the integrated server in one process, played line by line from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class Main {
    private final PrintStream out;
    private final MinecraftServer server;
    private final class_3218 world;
    private final Map<String, class_3222> players = new HashMap<>();

    public Main(PrintStream out) {
        System.setProperty("java.awt.headless", "true");
        FabricLoader.getInstance().launch();
        this.out = out;
        this.server = new MinecraftServer(out);
        this.world = server.method_30002();
    }

    /**
     * Unlike Minecraft's launcher, which parses its arguments and opens a game window, this
     * ignores args and runs each line of standard input until input ends.
     */
    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        System.setOut(out);
        Main game = new Main(out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) game.run(line);
    }

    public void run(String line) {
        if (line.isBlank() || line.startsWith("#")) return;
        String[] w = line.trim().split(" +");
        try {
            switch (w[0]) {
                case "join" -> join(w[1], List.of(w).contains("op"), List.of(w).contains("creative"));
                case "leave" -> {
                    class_3222 p = online(w[1]);
                    p.method_7346();
                    server.method_3760().method_14571().remove(p);
                }
                case "time" -> {
                    for (int i = Integer.parseInt(w[1]); i > 0; i--) world.tick();
                }
                case "reload" -> world.reload(w.length > 1 ? Integer.parseInt(w[1]) : 0);
                case "creative-tabs" -> {
                    for (class_1761 group : class_7923.field_44687) {
                        out.println(group.method_7737().plain());
                        for (class_1799 s : group.method_47313()) out.println("  " + class_2561.method_43471(s.method_7909().method_7876()).plain());
                    }
                }
                default -> {
                    class_3222 p = online(w[0]);
                    p.client.execute(() -> play(p, w, line));
                }
            }
        } catch (RuntimeException e) {
            out.println("? " + line.trim() + ": " + (e.getMessage() != null ? e.getMessage() : e));
        }
    }

    private void join(String name, boolean op, boolean creative) {
        class_3222 p = players.computeIfAbsent(name, n ->
                new class_3222(server, UUID.nameUUIDFromBytes(("OfflinePlayer:" + n).getBytes(StandardCharsets.UTF_8)), n));
        p.permissionLevel = op ? 4 : 0;
        p.method_31549().field_7477 = creative;
        p.method_5814(0.5, 64, 0.5);
        if (!server.method_3760().method_14571().contains(p)) server.method_3760().method_14571().add(p);
    }

    private class_3222 online(String name) {
        class_3222 p = players.get(name);
        if (p == null || !server.method_3760().method_14571().contains(p)) throw new IllegalArgumentException("unknown line, or " + name + " is not online");
        return p;
    }

    // A player's line, run as that player's client.
    private void play(class_3222 p, String[] w, String line) {
        String name = w[0];
        switch (w[1]) {
            case "tp" -> p.method_5814(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            case "hold" -> {
                class_1792 item = class_7923.field_41178.get(class_2960.method_60654(w[2]));
                if (item == null) throw new IllegalArgumentException("no item " + w[2]);
                p.method_31548().addPickBlock(new class_1799(item));
            }
            case "place" -> {
                class_1799 stack = p.method_5998(class_1268.field_5808);
                if (!stack.method_7960()) stack.method_7909().method_7884(new class_1838(p, class_1268.field_5808, pos(w)));
            }
            case "use" -> {
                if (w.length > 2) p.interactBlock(pos(w), false);
                else p.interactItem();
            }
            case "sneak-use" -> p.interactBlock(pos(w), true);
            case "break" -> p.tryBreakBlock(pos(w));
            case "tab" -> {
                for (String s : server.dispatcher.getCompletionSuggestions(after(line, 2).substring(1), p.method_64396()).getList())
                    out.println(name + ": " + s);
            }
            case "click" -> click(screen(p), after(line, 2));
            case "type" -> {
                List<class_339> fields = screen(p).children().stream().filter(c -> c instanceof class_342).toList();
                int n = Integer.parseInt(w[2]);
                if (n < 1 || n > fields.size()) throw new IllegalArgumentException("no text field " + n);
                ((class_342) fields.get(n - 1)).method_1852(w.length > 3 ? after(line, 3) : "");
            }
            case "scroll" -> screen(p).method_25401(0, 0, 0, Double.parseDouble(w[2]));
            case "screen" -> {
                class_332 context = new class_332(427, 240);
                screen(p).method_25394(context, -1, -1, 0f);
                context.texts.forEach(out::println);
                if (w.length > 2) {
                    try {
                        ImageIO.write(context.image, "png", new File(w[2]));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            }
            case "close" -> screen(p).method_25419();
            default -> {
                if (!w[1].startsWith("/")) throw new IllegalArgumentException("unknown line");
                class_2170.execute(server.dispatcher, p.method_64396(), after(line, 1).substring(1));
            }
        }
    }

    private static void click(class_437 screen, String label) {
        int n = 1;
        int hash = label.lastIndexOf(" #");
        if (hash >= 0) {
            n = Integer.parseInt(label.substring(hash + 2));
            label = label.substring(0, hash);
        }
        String wanted = label;
        List<class_339> buttons = screen.children().stream()
                .filter(c -> c instanceof class_4185 && c.field_22763 && c.method_25369().plain().equals(wanted)).toList();
        if (n < 1 || n > buttons.size()) throw new IllegalArgumentException("no active button " + label + (n > 1 ? " #" + n : ""));
        ((class_4185) buttons.get(n - 1)).method_25306();
    }

    private static class_437 screen(class_3222 p) {
        if (p.client.field_1755 == null) throw new IllegalStateException("no screen open");
        return p.client.field_1755;
    }

    private static class_2338 pos(String[] w) {
        return new class_2338(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
    }

    // What follows the first k words of the line, as typed.
    private static String after(String line, int k) {
        String rest = line.stripLeading();
        for (int i = 0; i < k; i++) rest = rest.substring(rest.indexOf(' ') + 1).stripLeading();
        return rest;
    }
}
