/*
 * Runs background tasks on one process-wide ThreadPoolExecutor that is built in the static
 * initializer from the CPU count. Tasks go into an unbounded LinkedBlockingQueue and run on
 * threads named in sequence by the custom factory. Core threads may also time out after 30 idle
 * seconds. execute is the only entry point, and it swallows exceptions thrown while submitting.
 */
package com.meta.android.mpg.cm.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description:线程池
 */
public final class TaskExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamped to the range 2 to 4: 8 CPUs gives min(7,4)=4 and so 4; 2 CPUs gives min(1,4)=1,
     * raised to 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * Example: 8 CPUs gives 8*4+1 = 33.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 4 + 1;
    private static final long KEEP_ALIVE = 30L;

    private static final RejectedExecutionHandler rejectedHandler =
            new ThreadPoolExecutor.DiscardOldestPolicy();
    private static final ThreadFactory threadFactory;

    private static final BlockingQueue<Runnable> workQueue;
    private static final Executor executor;

    static {
        threadFactory = new ThreadFactory() {
            // Per-factory counter, so names run 1, 2, 3 and so on for the life of the process and
            // are not reused when threads die.
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                // Produces names like "Thread # 1", which helps pick pool threads out of thread
                // dumps.
                return new Thread(runnable, String.format("Thread # %s", threadNumber.getAndIncrement()));
            }
        };
        workQueue = new LinkedBlockingQueue<>();
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, workQueue, threadFactory, rejectedHandler);
        // Core threads also expire after KEEP_ALIVE seconds idle, so an idle pool can shrink to
        // zero threads and start new ones on the next task.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;

    }

    public static void execute(Runnable runnable) {
        try {
            // Only exceptions thrown while submitting, such as a NullPointerException for a null
            // runnable, are caught here; exceptions thrown inside the task happen on a worker
            // thread.
            executor.execute(runnable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
