/*
 * Callback whose invoke passes the error to CallbackUtils.handle, then throws a
 * NullPointerException through throw null.
 */
package unnamed;

public final class ThrowingCallback implements Callbacks.Callback {

    public ThrowingCallback(CallbackHost host)
    {
        super();
    }

    @Override
    public final Object invoke(CallbackResult error) {
        CallbackUtils.handle(error);
        throw null;
    }

}
