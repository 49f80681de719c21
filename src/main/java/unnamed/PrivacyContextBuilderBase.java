package unnamed;

/** The marker ExternalPrivacyContext is made with by its builder. */
public final class PrivacyContextBuilderBase {
  private PrivacyContextBuilderBase() {}
}
