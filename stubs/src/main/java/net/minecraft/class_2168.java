// Stand-in for Minecraft's ServerCommandSource: a command run by a player, with that player's permission level.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final class_3222 player;

    public class_2168(class_3222 player) { this.player = player; }

    public boolean method_9259(int level) { return player.permissionLevel >= level; }
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { player.method_7353(feedback.get(), false); }
    public void method_9213(class_2561 message) { player.method_7353(message, false); }
    public MinecraftServer method_9211() { return player.field_13995; }
}
