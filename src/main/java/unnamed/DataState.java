package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A state of a data store, at a version: the base of ImmutableValueHolder and ReadFailureResult. */
public abstract class DataState {
  public final int version;

  protected DataState(int version, DefaultConstructorMarker marker) {
    this.version = version;
  }

  public final int getVersion() {
    return version;
  }
}
