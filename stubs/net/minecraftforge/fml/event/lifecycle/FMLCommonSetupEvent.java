// Stand-in for the loader (Forge 47), not the loader: posted on the mod bus once registration is done.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
