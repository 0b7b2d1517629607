package com.evbevex.fisheye.cvsrep.cache;

import com.evbevex.fisheye.cvsrep.KeywordExpansion;
import com.evbevex.fisheye.rep.FileHistory;

/**
 * The history of a file of a CVS repository, which also knows the file's keyword expansion mode.
 */
public interface CvsFileHistory extends FileHistory {
    KeywordExpansion getExpand();
}
