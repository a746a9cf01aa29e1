/*
 * Boots the test server and checks that the mod, its bleed effect and its resource capability are
 * registered. It then runs the server's main entry over a scripted console: command lines go in
 * through System.in, and printed output is captured from System.out and searched for the resource
 * readout.
 */
package com.example.ac_core;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.ac_core.effect.AcCoreEffects;
import com.example.ac_core.effect.BleedEffect;
import com.example.ac_core.resource.AcCapabilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.server.StandInServer;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void serverLoadsTheModAndItsConsoleRunsCommands() throws Exception {
        TestServer.get();
        assertTrue(ModList.get().isLoaded("ac_core"));
        assertInstanceOf(BleedEffect.class, AcCoreEffects.BLEED.get());
        assertNotNull(AcCapabilities.PLAYER_RESOURCES.get());

        // The real streams are saved here so the finally block can put them back for later tests.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        try {
            // Only the second line has a leading slash; the asserted 30.00 shows the add ran, so
            // both forms are taken as commands.
            System.setIn(new ByteArrayInputStream("ac_core resource fe add 30\n/ac_core resource fe get\n".getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(console, true, StandardCharsets.UTF_8));
            StandInServer.main(new String[] {TestServer.EXAMPLE_PACK.toString()});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        assertTrue(console.toString(StandardCharsets.UTF_8).contains("ac_core:fe = 30.00 / 100.00"), console.toString(StandardCharsets.UTF_8));
    }
}
