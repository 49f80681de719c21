package unnamed;

/** Told by the survey list whether a licence runs out soon. */
public interface StatusCallbacks {
    void setHasPending(boolean hasPending);
}
