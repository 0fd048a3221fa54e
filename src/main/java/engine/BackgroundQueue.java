package engine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs its work in order on a thread of its own. */
public final class BackgroundQueue {
    /**
     * A daemon thread, so an idle queue does not keep the JVM from exiting.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(work -> {
        Thread thread = new Thread(work, "BackgroundQueue");
        thread.setDaemon(true);
        return thread;
    });

    public void execute(Runnable work) {
        executor.execute(work);
    }
}
