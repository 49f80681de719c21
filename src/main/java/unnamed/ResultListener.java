package unnamed;

/**
 * Callback that receives a SessionInfo result.
 */
public interface ResultListener {
    void onResult(SessionInfo sessionInfo);
}
