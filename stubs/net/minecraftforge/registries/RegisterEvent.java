// Stand-in for the loader (Forge 47), not the loader: posted on the mod bus to fill the registries.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
