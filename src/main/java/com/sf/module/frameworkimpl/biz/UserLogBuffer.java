/*
 * Holds user logs in memory, up to 8192, in one static instance guarded by a single non-fair lock.
 * Producers offer logs one at a time. The consumer polls, which removes and returns every held log
 * at once as an array in insertion order. When full, an offer is refused and the log's content
 * goes to the warning log instead.
 */
package com.sf.module.frameworkimpl.biz;

import com.sf.module.frameworkimpl.domain.UserLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserLogBuffer {

    private static final int MAX_SIZE = 8192;
    private Logger log = LoggerFactory.getLogger(UserLogBuffer.class);
    private final List<UserLog> userlogBuffer = new ArrayList<UserLog>(256);
    private final ReentrantLock lock = new ReentrantLock(false);

    /**
     * Eager instance behind a private constructor, so getInstance and the factory bean hand out
     * the same buffer.
     */
    private static UserLogBuffer instance = new UserLogBuffer();

    private UserLogBuffer() {
    }

    public boolean isEmpty() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return this.userlogBuffer.size() == 0;
        } finally {
            lock.unlock();
        }
    }

    public UserLog[] poll() {
        if (log.isInfoEnabled()) {
            log.info("Poll all user log from buffer.");
        }
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // An empty buffer yields a zero-length array, never null, so callers can loop over the
            // result directly.
            if (this.userlogBuffer.size() == 0) {
                return new UserLog[0];
            }
            // Copy and clear happen under one lock, so a concurrent offer lands in either this
            // batch or the next one.
            UserLog[] rs = new UserLog[this.userlogBuffer.size()];
            this.userlogBuffer.toArray(rs);
            this.userlogBuffer.clear();
            return rs;
        } finally {
            lock.unlock();
        }
    }

    public boolean offer(UserLog e) {
        if (log.isInfoEnabled()) {
            log.info("Offer an user log to buffer.");
        }
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Returns true once the log is added. At 8192 entries it returns false and the log is
            // not kept.
            if (this.userlogBuffer.size() < MAX_SIZE) {
                return this.userlogBuffer.add(e);
            }
            if (log.isWarnEnabled()) {
                log.warn("Detect user log buffer is full (size exceed 8192), ignore the log.");
                log.warn(e.getContent());
            }
        } finally {
            lock.unlock();
        }
        return false;
    }

    public static UserLogBuffer getInstance() {
        return instance;
    }

}
