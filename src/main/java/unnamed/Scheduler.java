package unnamed;

import java.util.Timer;

/**
 * Runs DelayedTasks after a delay and keeps the ids of those still waiting.
 */
public class Scheduler {
    private final Timer timer = new Timer();
    private final TaskQueue queue = new TaskQueue();
    private int nextId = 0;

    public TaskQueue getQueue() {
        return queue;
    }

    /**
     * @return the id of the scheduled task
     */
    public synchronized int schedule(long delay) {
        int id = ++nextId;
        queue.add(id);
        timer.schedule(new DelayedTask(this, id), delay);
        return id;
    }
}
