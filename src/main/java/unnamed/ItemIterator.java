package unnamed;

import java.util.Vector;

/**
 * Walks a Vector of Segments; after close() it is done until the next reset().
 */
public class ItemIterator {
	private final Vector segments;
	private int index;
	private boolean closed;

	public ItemIterator(Vector segments) {
		this.segments = segments;
	}

	public void reset() {
		index = 0;
		closed = false;
	}

	public boolean isDone() {
		return closed || index >= segments.size();
	}

	public void next() {
		index++;
	}

	public Segment current() {
		return (Segment) segments.elementAt(index);
	}

	public void close() {
		closed = true;
	}
}
