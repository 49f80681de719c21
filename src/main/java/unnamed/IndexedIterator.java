/*
 * Iterates a sequence of known size by index, leaving element access to elementAt and deletion to
 * removeAt in subclasses. next advances index. remove steps index back one and shrinks size,
 * keeping both aligned with the shortened sequence. canRemove allows one removal per call to next.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.markers.KMutableIterator;

/**
 * Abstract iterator implementation.
 */
public abstract class IndexedIterator implements Iterator, KMutableIterator {

  public int index;
  public int size;
  public boolean canRemove;

  public IndexedIterator(int size) {
    this.size = size;
  }

  @Override
  public boolean hasNext() {
    return index < size;
  }

  @Override
  public Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    Object result = elementAt(index);
    index++;
    canRemove = true;
    return result;
  }

  @Override
  public void remove() {
    if (!canRemove) {
      throw new IllegalStateException("Call next() before removing an element.");
    }
    // Example: with size 3, one next leaves index at 1. remove then calls removeAt(0) and leaves
    // index 0 and size 2, so the following next returns the element that moved into slot 0.
    index--;
    removeAt(index);
    size--;
    canRemove = false;
  }

  public abstract Object elementAt(int index);

  public abstract void removeAt(int index);
}
