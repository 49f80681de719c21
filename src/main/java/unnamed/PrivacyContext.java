package unnamed;

/** The privacy context of a log event: its pre-request context, if any. */
public abstract class PrivacyContext {
  public abstract PrequestInfo getPrequest();

  /** Builds a PrivacyContext. */
  public abstract static class PrivacyContextBuilder {
    public abstract PrivacyContext build();

    public abstract PrivacyContextBuilder setPrequest(PrequestInfo value);
  }
}
