/*
 * Abstract index and value pair whose create factory returns an EventRecord holding both.
 */
package unnamed;

public abstract class AudioLevel {

  public abstract int getIndex();

  public abstract long getValue();

  public static AudioLevel create(int index, long value) {
    return new EventRecord(index, value);
  }
}
