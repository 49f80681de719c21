package unnamed;

/** The key a media session is known by, such as UserInfoKey. */
public interface SessionKey {
}
