package unnamed;

import java.util.Objects;

/** What a TrackedTask is registered for: a path, and whether it is the default spec of that path. */
public final class Specs {
  private final Object path;
  private final boolean isDefault;

  public Specs(Object path, boolean isDefault) {
    this.path = path;
    this.isDefault = isDefault;
  }

  public static Specs defaultFor(Object path) {
    return new Specs(path, true);
  }

  public Object getPath() {
    return path;
  }

  public boolean isDefault() {
    return isDefault;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Specs && ((Specs) o).isDefault == isDefault && Objects.equals(((Specs) o).path, path);
  }

  @Override
  public int hashCode() {
    return Objects.hash(path, isDefault);
  }
}
