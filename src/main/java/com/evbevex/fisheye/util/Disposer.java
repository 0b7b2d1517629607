package com.evbevex.fisheye.util;

import com.evbevex.fisheye.logging.Logs;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Resources a request makes (temp files, open readers and streams), released together when the
 * request ends. Each thread has a stack of disposers: pushThreadInstance starts one, and
 * popThreadInstance disposes it.
 */
public class Disposer {
    private static final ThreadLocal<List<Disposer>> STACK = new ThreadLocal<List<Disposer>>() {
        protected List<Disposer> initialValue() {
            return new ArrayList<Disposer>();
        }
    };

    private final List<Closeable> closeables = new ArrayList<Closeable>();
    private final List<File> files = new ArrayList<File>();

    /** The thread's current disposer; one is started if none is. */
    public static Disposer threadInstance() {
        List<Disposer> stack = STACK.get();
        if (stack.isEmpty()) {
            stack.add(new Disposer());
        }
        return stack.get(stack.size() - 1);
    }

    public static Disposer pushThreadInstance() {
        Disposer d = new Disposer();
        STACK.get().add(d);
        return d;
    }

    /** Disposes the thread's current disposer and removes it. */
    public static void popThreadInstance() {
        List<Disposer> stack = STACK.get();
        if (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).dispose();
        }
    }

    public void add(Closeable c) {
        closeables.add(c);
    }

    public void closeOnDispose(Closeable c) {
        closeables.add(c);
    }

    public void deleteFileOnDispose(File f) {
        files.add(f);
    }

    /** Closes everything added, newest first, then deletes the files. */
    public void dispose() {
        for (int i = closeables.size() - 1; i >= 0; i--) {
            try {
                closeables.get(i).close();
            } catch (IOException e) {
                Logs.APP_LOG.debug("close failed on dispose", e);
            }
        }
        closeables.clear();
        for (File f : files) {
            if (f.exists() && !f.delete()) {
                f.deleteOnExit();
            }
        }
        files.clear();
    }
}
