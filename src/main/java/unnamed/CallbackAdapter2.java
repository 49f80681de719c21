package unnamed;

public final class CallbackAdapter2 implements Callbacks.Callback {

    public CallbackAdapter2(CallbackHost host)
    {
        super();
    }

    /**
     * Never returns normally. If handle returns, throw null raises a NullPointerException.
     */
    @Override
    public final Object invoke(CallbackResult error) {
        CallbackUtils.handle(error);
        throw null;
    }

}
