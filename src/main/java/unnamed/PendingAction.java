package unnamed;

/** An action run later, such as StartActivityAction. */
public abstract class PendingAction {
  public abstract void execute();
}
