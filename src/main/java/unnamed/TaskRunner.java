/*
 * Runnable that passes its owner to the static TaskOwner.runTask each time it runs.
 */
package unnamed;

public final class TaskRunner implements Runnable {

    public final TaskOwner owner;

    public TaskRunner(TaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TaskOwner.runTask(owner);
    }
}
