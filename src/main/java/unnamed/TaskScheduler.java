package unnamed;

/**
 * Owner of the tasks that {@link TaskRunnable}s run; a runnable only keeps a reference to it.
 */
public class TaskScheduler {
}
