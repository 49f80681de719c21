/*
 * Abstracts running a ResultTask, whose call yields an Object, behind execute.
 */
package unnamed;

public interface ResultTaskRunner {

    Object execute(ResultTask task);

    public interface ResultTask {

        Object call();
    }
}
