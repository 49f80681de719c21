package unnamed;

/** An int-keyed sparse array: sorted keys and their values in the first size slots. */
public class SparseValues {
  public boolean garbage;
  public int[] keys = new int[0];
  public Object[] values = new Object[0];
  public int size;
}
