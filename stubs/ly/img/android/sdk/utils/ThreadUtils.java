// Stand-in for the photo-editor SDK's ThreadUtils (not served): only the members this app calls.
package ly.img.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThreadUtils {

    private static final Worker worker = new Worker();

    public static Worker getWorker() {
        return worker;
    }

    // Posts the runnable to the main thread; one that is already waiting there is not posted twice.
    public static void postToMainThread(final MainThreadRunnable runnable) {
        if (runnable.pending.compareAndSet(false, true)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    runnable.pending.set(false);
                    runnable.run();
                }
            });
        }
    }

    public abstract static class MainThreadRunnable implements Runnable {
        private final AtomicBoolean pending = new AtomicBoolean(false);
    }

    // A task with an id: adding it again while an earlier one with that id still waits replaces it.
    public abstract static class ReplaceThreadRunnable implements Runnable {
        private final String id;

        public ReplaceThreadRunnable(String id) {
            this.id = id;
        }
    }

    /**
     * One background thread that runs the added tasks in order. While a GL surface exists
     * (createGlWorker .. releaseGlWorker) the thread is kept; otherwise it ends when idle.
     */
    public static class Worker {
        private final Map<String, ReplaceThreadRunnable> tasks = new LinkedHashMap<>();
        private Thread thread;
        private int glUsers = 0;

        public synchronized void createGlWorker() {
            glUsers++;
            startIfNeeded();
        }

        public synchronized void releaseGlWorker() {
            if (glUsers > 0) {
                glUsers--;
            }
            notifyAll();
        }

        public synchronized void addTask(ReplaceThreadRunnable task) {
            tasks.remove(task.id);
            tasks.put(task.id, task);
            startIfNeeded();
            notifyAll();
        }

        private void startIfNeeded() {
            if (thread == null) {
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loop();
                    }
                }, "SdkWorker");
                thread.setDaemon(true);
                thread.start();
            }
        }

        private void loop() {
            while (true) {
                ReplaceThreadRunnable task;
                synchronized (this) {
                    while (tasks.isEmpty() && glUsers > 0) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            thread = null;
                            return;
                        }
                    }
                    if (tasks.isEmpty()) {
                        thread = null;
                        return;
                    }
                    Iterator<ReplaceThreadRunnable> iterator = tasks.values().iterator();
                    task = iterator.next();
                    iterator.remove();
                }
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.e("ThreadUtils", "Worker task failed", e);
                }
            }
        }
    }
}
