package unnamed;

import java.util.Vector;

/**
 * Ids of the tasks that are scheduled and have not run yet.
 */
public class TaskQueue {
    private final Vector ids = new Vector();

    public synchronized void add(int id) {
        ids.addElement(new Integer(id));
    }

    public synchronized void remove(int id) {
        ids.removeElement(new Integer(id));
    }

    public synchronized boolean hasTasks() {
        return !ids.isEmpty();
    }
}
