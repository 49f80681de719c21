package unnamed;

/** What a ThrowingCallback is made for. */
public interface CallbackHost {
}
