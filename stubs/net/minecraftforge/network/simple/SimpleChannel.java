// Stand-in for Forge's SimpleChannel: only the members abadimod calls.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {}

    /**
     * The direction is ignored here, while Forge uses it to refuse a message that arrives on the
     * wrong side.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(type, id); }

    // Single player: encodes the message with its id, then reads the id back, decodes a new message and handles it on the client.
    public void send(PacketDistributor.PacketTarget target, Object message) {
        // The target is never read, so every message is handled locally; Forge sends the packet
        // only to the players the target names.
        MessageBuilder<?> sent = byType.get(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(sent.id);
        sent.encode(message, buf);
        byId.get(buf.readByte() & 0xFF).receive(buf);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type, int id) { this.type = type; this.id = id; }
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }
        public void add() { byId.put(id, this); byType.put(type, this); }

        void encode(Object message, FriendlyByteBuf buf) { encoder.accept(type.cast(message), buf); }
        void receive(FriendlyByteBuf buf) {
            NetworkEvent.Context ctx = new NetworkEvent.Context();
            consumer.accept(decoder.apply(buf), () -> ctx);
        }
    }
}
