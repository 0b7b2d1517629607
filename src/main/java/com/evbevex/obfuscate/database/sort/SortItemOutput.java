package com.evbevex.obfuscate.database.sort;

import com.evbevex.obfuscate.idbkgl3td._ItemOutput;

/**
 * Base class for item outputs that collect items for sorting.
 */
abstract class SortItemOutput extends _ItemOutput {
}
