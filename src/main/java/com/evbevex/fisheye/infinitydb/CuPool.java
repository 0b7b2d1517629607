package com.evbevex.fisheye.infinitydb;

import com.evbevex.obfuscate.idbkgl3td._Cu;

/** Hands out cursors from the store's cursor pool and takes them back. */
public class CuPool {
    public static _Cu alloc() {
        return _Cu.alloc();
    }

    /** Returns cu to the pool; null is ignored. */
    public static void free(_Cu cu) {
        if (cu != null) {
            _Cu.dispose(cu);
        }
    }
}
