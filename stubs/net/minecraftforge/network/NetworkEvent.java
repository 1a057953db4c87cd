// Stand-in for Forge's NetworkEvent: only the members abadimod calls.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        private boolean packetHandled;

        // Single player: the task runs on the client at once.
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        // Host side.
        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
