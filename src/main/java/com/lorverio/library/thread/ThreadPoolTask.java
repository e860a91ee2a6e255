package com.lorverio.library.thread;

/**
 * A unit of background work run by ThreadPoolManager.
 */
public abstract class ThreadPoolTask implements Runnable {

    public ThreadPoolTask() {
    }

    @Override
    public abstract void run();
}
