package unnamed;

public class TaskRunnable implements Runnable {
    public final TaskScheduler scheduler;
    public final com.xiaomi.push.br task;

    public TaskRunnable(TaskScheduler scheduler, com.xiaomi.push.br task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public void run() {
        // Runs the task on whatever thread calls run.
        task.run();
    }
}
