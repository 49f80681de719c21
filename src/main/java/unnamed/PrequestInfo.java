package unnamed;

/** The pre-request context a PrivacyContext carries. */
public interface PrequestInfo {
}
