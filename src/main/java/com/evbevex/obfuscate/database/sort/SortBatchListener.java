/*
 * Callback that receives one finished sorted batch as an item input.
 */
package com.evbevex.obfuscate.database.sort;

import com.evbevex.obfuscate.idbkgl3td._ItemInput;

import java.io.IOException;

interface SortBatchListener {

    void sortBatchDone(_ItemInput itemInput) throws IOException;
}
