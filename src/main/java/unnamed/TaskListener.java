package unnamed;

/** Told when a TrackedTask is released. */
public interface TaskListener {
  void onEvent(TrackedTask task);
}
