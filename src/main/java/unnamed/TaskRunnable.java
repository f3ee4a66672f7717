/*
 * Pairs a task with a TaskScheduler; running it only runs the wrapped task and never touches the
 * scheduler.
 */
package unnamed;

public class TaskRunnable implements Runnable {
    public final TaskScheduler scheduler;
    public final Runnable task;

    public TaskRunnable(TaskScheduler scheduler, Runnable task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
