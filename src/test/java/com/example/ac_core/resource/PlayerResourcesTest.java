/*
 * Exercises PlayerResources through its public calls: adds capped at the quota, all-or-nothing
 * payment, reservations that lower the quota, FE split between a fake FEBackend accessor and a
 * local buffer, and an NBT round trip. JUnit Jupiter builds the res field fresh for every test
 * method, so amounts never carry over between tests. Only the FE test replaces the static
 * FEBackend.ACTIVE, and its finally block sets it back to null even when an assertion fails.
 */
package com.example.ac_core.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.ac_core.TestServer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

class PlayerResourcesTest {

    private final PlayerResources res = new PlayerResources();

    @Test
    void addClampsToTheQuotaAndTryPayPaysAllOrNothing() {
        // The 150 is capped at the quota of 100, and the -5 leaves it there, as the 100 read back
        // shows.
        res.add(ResourceType.SIN, 150);
        res.add(ResourceType.SIN, -5);
        assertEquals(100, res.get(ResourceType.SIN));
        assertFalse(res.tryPay(ResourceType.SIN, 101));
        assertEquals(100, res.get(ResourceType.SIN));
        assertTrue(res.tryPay(ResourceType.SIN, 100));
        assertEquals(0, res.get(ResourceType.SIN));
    }

    @Test
    void occupyLowersTheQuotaCountingEarlierReservationsUntilReleased() {
        res.add(ResourceType.SIN, 70);
        assertTrue(res.occupy(ResourceType.SIN, 20));
        assertEquals(80, res.getMax(ResourceType.SIN));
        assertEquals(70, res.get(ResourceType.SIN));
        // 70 held plus 20 and 20 reserved would make 110, which is over the quota of 100.
        assertFalse(res.occupy(ResourceType.SIN, 20));
        res.tryPay(ResourceType.SIN, 70);
        // With nothing held, the reservations together still stay within the quota.
        assertTrue(res.occupy(ResourceType.SIN, 60));
        assertFalse(res.occupy(ResourceType.SIN, 60));
        assertEquals(80, res.occupied(ResourceType.SIN));

        // Releasing 90 is more than the 80 reserved, so the reservation drops to 0 rather than
        // below it, and the quota is back to 100.
        res.release(ResourceType.SIN, 90);
        assertEquals(0, res.occupied(ResourceType.SIN));
        assertEquals(100, res.getMax(ResourceType.SIN));
    }

    @Test
    void feIsAViewOverTheActiveBackendWithALocalBuffer() {
        double[] stored = {0};
        FEBackend.ACTIVE = new FEBackend.Accessor() {
            public double stored(Player p) { return stored[0]; }
            public double capacity(Player p) { return 50; }
            public double extract(Player p, double amount) { double out = Math.min(amount, stored[0]); stored[0] -= out; return out; }
            public double receive(Player p, double amount) { double in = Math.min(amount, 50 - stored[0]); stored[0] += in; return in; }
        };
        try {
            PlayerResources owned = new PlayerResources(TestServer.get().login());
            // The backend takes its capacity of 50 and the buffer keeps 30. getMax is that
            // capacity plus the buffer quota, 50 + 100.
            owned.add(ResourceType.FE, 80);
            assertEquals(50, stored[0]);
            assertEquals(80, owned.get(ResourceType.FE));
            assertEquals(150, owned.getMax(ResourceType.FE));
            assertTrue(owned.tryPay(ResourceType.FE, 60));
            assertEquals(0, stored[0]);
            assertEquals(20, owned.get(ResourceType.FE));

            // Without an owner the backend is not used.
            res.add(ResourceType.FE, 10);
            assertEquals(10, res.get(ResourceType.FE));
            assertEquals(0, stored[0]);

            // A full backend leaves the buffer only the rest of the quota.
            owned.add(ResourceType.FE, 200);
            // The backend takes 50 and the buffer grows from 20 to its cap of 100, so 70 of the
            // 200 is dropped.
            assertEquals(150, owned.get(ResourceType.FE));
        } finally {
            FEBackend.ACTIVE = null;
        }
    }

    @Test
    void nbtRoundTripReplacesTheStateAndSkipsBadKeys() {
        res.add(ResourceType.SIN, 30);
        res.occupy(ResourceType.FE, 10);
        CompoundTag tag = res.serializeNBT();
        // This key has no colon and is written into the saved Current tag; the key count read back
        // at the end shows that loading drops it.
        tag.getCompound("Current").putDouble("nocolon", 5);

        PlayerResources loaded = new PlayerResources();
        // The 99 FE is gone after loading, so deserializeNBT replaces the state rather than
        // merging into it.
        loaded.add(ResourceType.FE, 99);
        loaded.deserializeNBT(tag);
        assertEquals(30, loaded.get(ResourceType.SIN));
        assertEquals(0, loaded.get(ResourceType.FE));
        assertEquals(10, loaded.occupied(ResourceType.FE));
        assertEquals(1, loaded.serializeNBT().getCompound("Current").getAllKeys().size());
    }
}
