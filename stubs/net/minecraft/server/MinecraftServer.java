// Stand-in for the game (Minecraft 1.20.1), not the game: the server's task queue.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

public class MinecraftServer {
    private final List<Runnable> tasks = new ArrayList<>();

    /** Queues the task; it runs on the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the tasks queued so far; those they queue wait for the tick after. */
    public void runTasks() {
        List<Runnable> due = new ArrayList<>(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
    }
}
