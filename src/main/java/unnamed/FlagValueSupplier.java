package unnamed;

/** Supplies the current value of a measurement flag. */
public interface FlagValueSupplier {
  Object get();
}
