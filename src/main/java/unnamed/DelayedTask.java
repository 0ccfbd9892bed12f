/*
 * Runs as a timer callback that, under the shared App.timerLock, removes its own task id from the
 * owner's queue and then asks the engine to update.
 */
package unnamed;

import java.util.TimerTask;

final class DelayedTask extends TimerTask {
    private int taskId;
    private final Scheduler owner;

    public DelayedTask(Scheduler owner, int taskId) {
        this.owner = owner;
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    @Override
    public void run() {
        synchronized (App.timerLock) {
            if (owner.getQueue().hasTasks()) {
                try {
                    owner.getQueue().remove(taskId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // This update runs even when the queue was empty or removal threw, and it stays inside
            // the lock.
            Engine.getInstance().update();
        }
    }
}
