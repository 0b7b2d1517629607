package com.evbevex.fisheye.util;

import com.evbevex.fisheye.logging.Logs;

/**
 * Times a named piece of work and reports it to the performance log when it ends.
 */
public class Timer {
    private final String name;
    private final long start = System.currentTimeMillis();

    public Timer(String name) {
        this.name = name;
    }

    /**
     * @return the milliseconds since the timer was made
     */
    public long end() {
        long elapsed = System.currentTimeMillis() - start;
        Logs.PERF_LOG.debug(name + " took " + elapsed + " ms");
        return elapsed;
    }
}
