package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

/**
   An indirectItemSpace which inhibits updates, either with exceptions or silently.
*/

public class _ReadOnlyItemSpace extends _IndirectItemSpace {
    private boolean throwOnUpdates;

    public _ReadOnlyItemSpace(_ItemSpace wrapped) {
        super(wrapped);
    }

    /**
       Throws an IOException if "throwOnUpdates" is true;
       otherwise does nothing.
     */
    public void insert(_Cu cu1) throws IOException {
        if (throwOnUpdates) {
            throw new IOException("Attempt to modify a read-only ItemSpace");
        }
    }

    /**
       Throws an IOException if "throwOnUpdates" is true;
       otherwise does nothing.
     */
    public void delete(_Cu cu1) throws IOException {
        if (throwOnUpdates) {
            throw new IOException("Attempt to modify a read-only ItemSpace");
        }
    }

    /**
       Throws an IOException if "throwOnUpdates" is true;
       otherwise does nothing.
     */
    public void update(_Cu cu1,int cb) throws IOException {
        if (throwOnUpdates) {
            throw new IOException("Attempt to modify a read-only ItemSpace");
        }
    }

    /**
       Throws an IOException if "throwOnUpdates" is true;
       otherwise does nothing.
     */
    public void deleteSubspace(_Cu cu1) throws IOException {
        if (throwOnUpdates) {
            throw new IOException("Attempt to modify a read-only ItemSpace");
        }
    }

    public boolean isWriteable() {
        // Always reports read-only, even when updates are being ignored silently.
        return false;
    }

    public boolean isThrowExceptionOnUpdates() {
        return throwOnUpdates;
    }

    public void setIsThrowingExceptionsOnUpdates(boolean b) {
        throwOnUpdates = b;
    }
}
