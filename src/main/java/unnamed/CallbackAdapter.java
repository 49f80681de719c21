/*
 * Sends every bus event, whatever its content, to an update of the controller that ListenerHost
 * returns for the owning host, and reports a fixed priority of 4.
 */
package unnamed;

public final class CallbackAdapter implements BusEventListener {
    public final ListenerHost owner;

    public CallbackAdapter(ListenerHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(BusEvent event) {
        ListenerHost.getController(this.owner).update();
    }

    @Override
    public final int getPriority() {
        return 4;
    }
}
