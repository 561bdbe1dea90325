// Stand-in for Minecraft's ServerPlayerEntity: the server's side of a player, with the game's interaction flows and the player's own client.
package net.minecraft;

import java.util.UUID;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_310 client;
    public int permissionLevel;
    private int syncId;

    public class_3222(MinecraftServer server, UUID uuid, String name) {
        super(server.method_30002(), uuid, name);
        field_13995 = server;
        client = new class_310(new class_1657(null, uuid, name), this);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        field_13995.out.println(method_5477().getString() + ": " + message.plain());
    }

    public class_2168 method_64396() { return new class_2168(this); }

    // Right-click on a block: the block with the held stack, then the block alone, then the item;
    // sneaking with an item in hand goes to the item at once.
    public void interactBlock(class_2338 pos, boolean sneaking) {
        class_1937 world = method_37908();
        class_2680 state = world.method_8320(pos);
        class_1799 stack = method_5998(class_1268.field_5808);
        if (!sneaking || stack.method_7960()) {
            class_9062 withItem = state.method_26204().method_55765(stack, state, world, pos, this, class_1268.field_5808, new class_3965());
            if (withItem != class_9062.field_47731) return;
            if (state.method_26204().method_55766(state, world, pos, this, new class_3965()) != class_1269.field_5811) return;
        }
        if (!stack.method_7960()) stack.method_7909().method_7884(new class_1838(this, class_1268.field_5808, pos));
    }

    public void interactItem() {
        class_1799 stack = method_5998(class_1268.field_5808);
        if (!stack.method_7960()) stack.method_7909().method_7836(method_37908(), this, class_1268.field_5808);
    }

    public void tryBreakBlock(class_2338 pos) {
        class_1937 world = method_37908();
        class_2680 state = world.method_8320(pos);
        if (state.method_26204() == class_2248.AIR) return;
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, this, pos, state, world.method_8321(pos))) return;
        state.method_26204().method_9576(world, pos, state, this);
        world.method_8501(pos, class_2248.AIR.method_9564());
    }

    // The server's handler, then the opening data through the type, then the client's handler and screen.
    @Override
    public void method_17355(class_3908 factory) {
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, method_31548(), this);
        if (handler == null) return;
        field_7512 = handler;
        class_9129 data = new class_9129();
        handler.type.writeOpeningData(factory, this, data);
        int id = syncId;
        class_2561 title = factory.method_5476();
        client.execute(() -> class_3929.open(handler.type, client, id, title, data));
    }

    public void method_7346() { client.execute(client::closeHandledScreen); }
}
