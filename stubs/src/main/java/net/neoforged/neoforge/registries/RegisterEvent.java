// Stand-in for NeoForge's RegisterEvent (not the real thing): posted once on the mod bus by the host.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {}
