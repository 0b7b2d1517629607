package com.evbevex.obfuscate.database.sort;

import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemInput;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;
import com.evbevex.obfuscate.idbkgl3td._VolatileItemSpace;

import java.io.IOException;

/*
 Merges sorted inputs. Each pending entry holds an item, appended
 using the appendStringFromPlainText() method, followed by the index
 of the input it was read from.
 */

class MergingItemInput extends _ItemInput {
  /**
   * The input index after the item makes equal items from different inputs distinct rows. Pending
   * holds at most one row per input.
   */
  _VolatileItemSpace pending = new _VolatileItemSpace();
  _ItemInput[] inputs;
  _Cu readBuffer = _Cu.alloc();
  _Cu headItem = _Cu.alloc();
  long itemsRead;
  boolean started;
  boolean closed;

  /**
   * Create a new _ItemInput from a group of separate _ItemInput merge sources.
   */
  public MergingItemInput(_ItemInput[] mergeInputs) {
    inputs = mergeInputs;
    itemsRead = 0;
  }

  /**
   * Read the smallest pending item, then refill from the input it came from.
   * On the first call the first item of each input is read.
   */
  public boolean readItem(_Cu item) throws IOException {
    if (closed) throw new IOException("is closed");
    if (!started) {
      // No input is read until the first readItem call.
      insertFirstItems(inputs, pending);
      started = true;
    }

    // Pending is empty only when every input has returned false. Inputs are closed here and again
    // in close(), so their close must tolerate a repeat call.
    if (!pending.next(headItem)) {
      //end of run
      for (int i = 0; i < inputs.length; i++) {
        inputs[i].close();
      }
      return false;
    }

    int pos = headItem.skipString(0); //past the item
    int mount = (int) headItem.longAt(pos);  //index of the input
    headItem.stringAtAsPlainText(0, item);
    itemsRead++;

    //get the next item from the input where the last one came from
    pending.delete(headItem);
    if (inputs[mount].readItem(readBuffer)) {
      headItem.clear();
      headItem.appendStringFromPlainText(readBuffer);
      headItem.append(mount);
      pending.insert(headItem);
                       
    }
    headItem.clear();
    return true;
  }

  private void insertFirstItems(_ItemInput slices[], _ItemSpace buffer) throws IOException {
    _Cu key = _Cu.alloc();
    _Cu row = _Cu.alloc();
    try {
      for (int i = 0; i < slices.length; i++) {
        // An input that is empty from the start never enters pending.
        if (slices[i].readItem(key)) {
          row.clear();
          row.appendStringFromPlainText(key);
          row.append(i);
          buffer.insert(row);
        }
      }
    }
    finally {
      key.dispose();
      row.dispose();
    }
  }

  public void close() throws IOException {
    // The closed flag makes a second close a no-op, and any later readItem throws.
    if (!closed) {
      closed = true;
      headItem.dispose();
      readBuffer.dispose();
      for (int i = 0; i < inputs.length; i++) {
        inputs[i].close();
      }
    }
  }
}
