/*
 * Adapts an Android Handler to the Executor interface, so each task runs on the handler's thread
 * by being posted to its message queue.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Provides utility methods to wrap handlers as executors.
 */
public final class HandlerExecutors {
    private HandlerExecutors() {}

    @NonNull
    public static Executor create(@NonNull Handler handler) {
        return new HandlerExecutor(handler);
    }

    public static class HandlerExecutor implements Executor {
        private final Handler handler;

        public HandlerExecutor(@NonNull Handler handler) {
            this.handler = Preconditions.checkNotNull(handler);
        }

        @Override
        public void execute(@NonNull Runnable runnable) {
            // Handler.post returns false when the handler's looper is quitting; this is reported
            // as a rejection instead of dropping the task unnoticed.
            if (!handler.post(Preconditions.checkNotNull(runnable))) {
                throw new RejectedExecutionException(handler + " is shutting down");
            }
        }
    }
}
