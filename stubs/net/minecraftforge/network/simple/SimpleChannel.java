// Stand-in for Forge's SimpleChannel: only the members abadimod calls.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id);
    }

    // Single player: encodes the message, decodes a new one from the bytes and handles it on the client.
    public void send(PacketDistributor.PacketTarget target, Object message) {
        Objects.requireNonNull(target.target(), "No target player");
        MessageBuilder<?> sent = byType.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(sent.id);
        sent.encode(message, buf);
        MessageBuilder<?> received = byId.get(buf.readByte() & 0xFF);
        received.receive(buf);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder = (m, buf) -> { };
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            Objects.requireNonNull(decoder, "No decoder");
            Objects.requireNonNull(consumer, "No consumer");
            if (byId.containsKey(id) || byType.containsKey(type)) throw new IllegalStateException("Message already registered on " + name + ": " + id);
            byId.put(id, this);
            byType.put(type, this);
        }

        void encode(Object message, FriendlyByteBuf buf) {
            encoder.accept(type.cast(message), buf);
        }

        void receive(FriendlyByteBuf buf) {
            M message = decoder.apply(buf);
            if (buf.readableBytes() > 0) throw new IllegalStateException("Message " + id + " left " + buf.readableBytes() + " bytes unread");
            NetworkEvent.Context ctx = new NetworkEvent.Context();
            consumer.accept(message, () -> ctx);
        }
    }
}
