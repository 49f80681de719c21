package unnamed;

/**
 * The field converter IntStringMap implements: convert turns a value into its stored form,
 * convertBack turns it back.
 */
public interface FieldConverter {
  Object convertBack(Object stored);

  Object convert(Object value);
}
