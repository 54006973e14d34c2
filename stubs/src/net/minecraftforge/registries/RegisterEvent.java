// Stand-in for Forge 47 (not the real Forge): posted on the mod bus when registries are filled.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's RegisterEvent, this one carries no registry key and offers no register method.
 */
public class RegisterEvent extends Event {
    public RegisterEvent() {}
}
