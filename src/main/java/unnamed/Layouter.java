package unnamed;

/**
 * Public API for the layouter.
 */
public interface Layouter {

  void setBounds(int left, int top, int right, int bottom);

  void begin();

  void end();

}
