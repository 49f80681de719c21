package unnamed;

/** Holds a value, as ObjectHolder does. */
public interface Wrapper {
  Object getValue();
}
