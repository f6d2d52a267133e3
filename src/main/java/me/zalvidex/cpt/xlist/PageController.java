/*
 * Shared between loading tasks to hold the next offset and page size, with a fair single-permit
 * semaphore letting one load run at a time.
 */
package me.zalvidex.cpt.xlist;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class PageController {
    private int offset;
    private int pageSize;
    private final int lockTimeoutSeconds = 30;
    private final Semaphore semaphore = new Semaphore(1, true);

    public PageController(int offset, int pageSize) {
        this.offset = offset;
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public boolean tryLock() {
        boolean result;
        try {
            // Waits up to 30 seconds; returns false on timeout or interrupt, and then unlock must
            // not be called, as each release adds a permit.
            result = semaphore.tryAcquire(lockTimeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public void unlock() {
        semaphore.release();
    }
}
