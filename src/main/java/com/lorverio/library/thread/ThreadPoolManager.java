/*
 * Lazily creates one shared instance that holds a fixed pool of three threads; addAsyncTask hands
 * tasks to the pool, and tasks beyond three wait in its queue until a thread frees up.
 */
package com.lorverio.library.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool for uploads and other long background tasks.
 */
public class ThreadPoolManager {

    private static final int POOL_SIZE = 3;
    private static ThreadPoolManager instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(POOL_SIZE);

    private ThreadPoolManager() {
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void addAsyncTask(ThreadPoolTask task) {
        executor.execute(task);
    }
}
