// Stand-in for MinecraftClient: one player's client, with its player, its open screen and its connection to the server.
package net.minecraft;

public class class_310 {
    private static class_310 current;

    public final class_1657 field_1724;
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    public final class_3222 connection;

    public class_310(class_1657 player, class_3222 connection) {
        this.field_1724 = player;
        this.connection = connection;
    }

    public static class_310 method_1551() { return current; }

    // Runs the task as this client: one process a client, as in the game.
    public void execute(Runnable task) {
        class_310 previous = current;
        current = this;
        try {
            task.run();
        } finally {
            current = previous;
        }
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    public void closeHandledScreen() {
        field_1755 = null;
        field_1724.field_7512 = null;
        connection.field_7512 = null;
    }
}
