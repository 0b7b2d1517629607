package com.evbevex.fisheye.user;

import com.evbevex.fisheye.logging.Logs;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Resynchronises the local users with the external authenticator every interval, on a daemon
 * timer thread.
 */
public class AuthSynchroniser {
    private static final long DEFAULT_INTERVAL = 60L * 60 * 1000;

    private final UserManager userManager;
    private long interval = DEFAULT_INTERVAL;
    private Timer timer;

    public AuthSynchroniser(UserManager userManager) {
        this.userManager = userManager;
    }

    /**
     * @param interval milliseconds between runs; takes effect at the next start
     */
    public synchronized void setInterval(long interval) {
        this.interval = interval > 0 ? interval : DEFAULT_INTERVAL;
    }

    public synchronized void startSynchroniser() {
        stopSynchroniser();
        timer = new Timer("FE-AuthSynchroniser", true);
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    userManager.resyncAuth();
                } catch (Exception e) {
                    Logs.APP_LOG.warn("user resynchronisation failed", e);
                }
            }
        }, 0, interval);
    }

    public synchronized void stopSynchroniser() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
