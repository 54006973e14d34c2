// Stand-in for Forge 47 (not the real Forge): network events; Context is what a message handler receives.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    /**
     * Lacks Forge's getSender and getDirection.
     */
    public static class Context {
        private boolean packetHandled;

        /** Runs the work at once: the host handles packets on its one main thread. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
