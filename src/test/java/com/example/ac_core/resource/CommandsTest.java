/*
 * Runs the ac_core command tree as a logged-in player through TestServer.run. It checks the
 * resource subcommand's get, add and set, its rejection of bad input, and the definitions listing.
 */
package com.example.ac_core.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.example.ac_core.TestServer;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest {

    private ServerPlayer player;

    @BeforeEach
    void setUp() {
        player = TestServer.get().login();
    }

    @Test
    void resourceCommandGetsAddsAndSets() throws Exception {
        TestServer.run(player, 2, "ac_core resource sin add 40");
        // Both the bare sin and the full ac_core:sin name the resource, and set replaces the 40
        // added before with 25.
        TestServer.run(player, 2, "ac_core resource ac_core:sin set 25");
        assertEquals(List.of("[AC Core] ac_core:sin = 25.00 / 100.00 (占用 0.00)"),
                TestServer.run(player, 2, "ac_core resource sin get"));

        // A value above the maximum of 100 is stored as 100.
        TestServer.run(player, 2, "ac_core resource sin set 120");
        assertEquals(100, AcCapabilities.get(player).get(ResourceType.SIN));
    }

    @Test
    void badCommandsAreErrorsThatChangeNothing() throws Exception {
        TestServer.run(player, 2, "ac_core resource sin add 10");
        // An unknown resource, op level 1, a non-number and a source with no player each throw,
        // and none of them changes the 10 added first.
        assertThrows(CommandSyntaxException.class, () -> TestServer.run(player, 2, "ac_core resource nope add 5"));
        assertThrows(CommandSyntaxException.class, () -> TestServer.run(player, 1, "ac_core resource sin add 5"));
        assertThrows(CommandSyntaxException.class, () -> TestServer.run(player, 2, "ac_core resource sin add lots"));
        assertThrows(CommandSyntaxException.class, () -> TestServer.run(null, 4, "ac_core resource sin add 5"));
        // Below zero asks tryPay for more than is held, so it refuses.
        TestServer.run(player, 2, "ac_core resource sin set -5");
        assertEquals(10, AcCapabilities.get(player).get(ResourceType.SIN));
    }

    @Test
    void definitionsListsTheLoadedOnesAndMarksUnavailableOnes() throws Exception {
        // The curios flag is set only for this reload, so example:needs_curios loads but is listed
        // as unavailable once the flag is cleared.
        ModList.get().setLoaded("curios", true);
        try {
            TestServer.get().reload(List.of(TestServer.EXAMPLE_PACK));
        } finally {
            ModList.get().setLoaded("curios", false);
        }
        try {
            assertEquals(List.of("[AC Core] 4 accessory definitions loaded:",
                            " - example:blood_pact", " - example:ember_blade",
                            " - example:needs_curios (unavailable)", " - example:thorn_mail"),
                    TestServer.run(player, 2, "ac_core definitions"));
        } finally {
            // Reloading again restores the three-definition set that the other tests expect.
            TestServer.get().reload(List.of(TestServer.EXAMPLE_PACK));
        }
    }
}
