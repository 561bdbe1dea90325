// Stand-in for Minecraft's integrated server: its players, its one world and its commands; what players see prints to out.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.PrintStream;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer {
    public final PrintStream out;
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_3324 playerManager = new class_3324();
    private final class_3218 overworld;

    public MinecraftServer(PrintStream out) {
        this.out = out;
        overworld = new class_3218(this, class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld")));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, overworld.method_30349(), class_2170.class_5364.field_25421);
    }

    /**
     * Runs the task at once on the calling thread; Minecraft queues it for the server thread when
     * called from another thread.
     */
    public void execute(Runnable task) { task.run(); }
    public class_3324 method_3760() { return playerManager; }
    public class_3218 method_30002() { return overworld; }
    public class_3218 method_3847(class_5321<class_1937> key) { return overworld.method_27983().equals(key) ? overworld : null; }
}
