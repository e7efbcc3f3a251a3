package net.minecraft.server;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Stand-in for Minecraft's server: tasks handed to execute() run on the thread that runs its tick loop. */
public class MinecraftServer implements Executor {
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the tasks handed in for the given time, as the server's tick loop does. */
    public void runTasks(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
            Runnable task = tasks.poll(left, TimeUnit.MILLISECONDS);
            if (task != null) task.run();
        }
    }

    /** Loads the world; the target of the mod's ExampleMixin. */
    protected void method_3735() {
    }
}
