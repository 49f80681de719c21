package unnamed;

/** What a CallbackAdapter2 is made for. */
public interface CallbackHost {
}
