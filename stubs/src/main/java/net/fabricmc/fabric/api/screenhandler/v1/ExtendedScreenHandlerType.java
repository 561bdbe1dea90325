// Stand-in for Fabric API's ExtendedScreenHandlerType: a screen handler type whose opening data crosses to the client through a codec.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ExtendedScreenHandlerType<H extends class_1703, D> extends class_3917<H> {
    private final ExtendedFactory<H, D> factory;
    private final class_9139<? super class_9129, D> codec;

    public ExtendedScreenHandlerType(ExtendedFactory<H, D> factory, class_9139<? super class_9129, D> codec) {
        this.factory = factory;
        this.codec = codec;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void writeOpeningData(class_3908 screenFactory, class_3222 player, class_9129 buf) {
        if (screenFactory instanceof ExtendedScreenHandlerFactory<?> extended) codec.encode(buf, (D) extended.getScreenOpeningData(player));
    }

    @Override
    public H create(int syncId, class_1661 inventory, class_9129 buf) { return factory.create(syncId, inventory, codec.decode(buf)); }

    @FunctionalInterface
    public interface ExtendedFactory<H extends class_1703, D> {
        H create(int syncId, class_1661 inventory, D data);
    }
}
