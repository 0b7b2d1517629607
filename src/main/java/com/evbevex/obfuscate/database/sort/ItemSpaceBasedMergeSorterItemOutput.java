/*
 * Sorts items through ExternalSorter while keeping every run inside a temporary _ItemSpace instead
 * of files. All temporary data lives under baseKey, which holds the optional key given to the
 * constructor. Each pass key adds its pass number to baseKey, and each run key adds its run number
 * to that, so one run's data is the _ItemSubspace at baseKey, pass, run. Deleting the subspace at
 * baseKey removes every pass at once, which is how setup, final cleanup and close() clear old
 * data.
 */
package com.evbevex.obfuscate.database.sort;

import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemInput;
import com.evbevex.obfuscate.idbkgl3td._ItemOutput;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;
import com.evbevex.obfuscate.idbkgl3td._ItemSpaceScannerItemInput;
import com.evbevex.obfuscate.idbkgl3td._ItemSubspace;

import java.io.IOException;

/**
 * An _ItemOutput that sorts the items it receives by merging,
 * using a subspace of an _ItemSpace object as temporary storage.
 */
public class ItemSpaceBasedMergeSorterItemOutput extends ExternalSorter {
    private _ItemSpace space;
    /**
     * Owned by this object and disposed only in close(); keys built from it with mergePass and
     * fileKey are allocated fresh and disposed by their callers.
     */
    private _Cu baseKey = _Cu.alloc();

    public ItemSpaceBasedMergeSorterItemOutput(_ItemSpace temporaryItemSpace, long maxMemoryUsageBytes) throws IOException {
        this(temporaryItemSpace, null, maxMemoryUsageBytes);
    }

    public ItemSpaceBasedMergeSorterItemOutput(_ItemSpace temporaryItemSpace, Object key, long maxMemoryUsageBytes) throws IOException {
        super(maxMemoryUsageBytes);
        space = temporaryItemSpace;
        if (key != null) {
            baseKey.append(key);
        }
        if (space == null) {
            throw new IllegalArgumentException("temporaryItemSpace == null");
        }
        mergePass(0);
        prepare();
    }

    protected _ItemInput[] createItemInputs(int nFile, int nRuns, long msize) throws IOException {
        _ItemInput[] result = new _ItemInput[nRuns];
        for (int run = 0; run < nRuns; run++) {
            _Cu fileKey = fileKey(nFile, run);
            // Each input scans the subspace of one run; the closed flag keeps dispose() from
            // running twice when close() is called again.
            result[run] = new _ItemSpaceScannerItemInput(new _ItemSubspace(space, fileKey)) {
                boolean closed;

                public void close() throws IOException {
                    if (!closed) {
                        closed = true;
                        dispose();
                    }
                }
            };
            fileKey.dispose();
        }
        return result;
    }

    /**
     * The subspace itself is the output, so items written for run `run` of pass nFile land under
     * the same key that createItemInputs later scans.
     */
    protected _ItemOutput createItemOutput(int nFile, int run, long msize) throws IOException {
        _Cu fileKey = fileKey(nFile, run);
        _ItemSubspace result = new _ItemSubspace(space, fileKey) {
            public void close() {
                this.dispose();
            }
        };
        fileKey.dispose();
        return result;
    }

    protected void createTemporaryDataSpaceAndLock() throws IOException {
        //ok to delete if none exist
        space.deleteSubspace(baseKey);
    }

    /**
     * One deleteSubspace call removes every run of the pass, since all of them share the key
     * prefix baseKey plus pass.
     */
    protected void deleteTemporaryDataForPass(int pass) throws IOException {
        _Cu mergePass = mergePass(pass);
        space.deleteSubspace(mergePass);
        mergePass.dispose();
    }

    protected void deleteAllTemporaryDataAndUnlock() throws IOException {
        space.deleteSubspace(baseKey);
    }

    public long getMemoryUsageBytes() {
        return 10000;
    }

    private _Cu mergePass(int pass) {
        return _Cu.alloc(baseKey).append(pass);
    }

    /**
     * Here file is the run number; e.g. fileKey(2, 5) is baseKey followed by 2 and then 5.
     */
    private _Cu fileKey(int pass, int file) {
        return mergePass(pass).append(file);
    }

    public void flush() throws IOException {
        super.flush();
    }

    public void close() throws IOException {
        // A second close() neither deletes the subspace again nor disposes baseKey twice.
        if(!super.isClosed()){
          super.close();
          space.deleteSubspace(baseKey);
          baseKey.dispose();
        }
    }
}
