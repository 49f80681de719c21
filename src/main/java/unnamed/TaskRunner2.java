package unnamed;

public interface TaskRunner2 {

    /**
     * The result is an untyped Object; any cast is left to the caller.
     */
    Object execute(Task2 task);

    public interface Task2 {

        /**
         * Declares no checked exceptions, so implementations must catch or wrap them.
         */
        Object call();
    }
}
