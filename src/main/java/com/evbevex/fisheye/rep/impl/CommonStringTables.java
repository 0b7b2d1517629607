/*
 * Opens the store's four unique string tables, one per CommonSchema entity, all on the same
 * handle. The fields are public and final, so each table is bound once here and shared by whoever
 * holds this object.
 */
package com.evbevex.fisheye.rep.impl;

import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.infinitydb.UniqueStringTable;

/**
 * The string tables every repository's store holds.
 */
public class CommonStringTables {
    public final UniqueStringTable pathDB;
    public final UniqueStringTable tagDB;
    public final UniqueStringTable commentDB;
    public final UniqueStringTable lcfilenameDB;

    public CommonStringTables(InfinityDbHandle dbh) {
        pathDB = new UniqueStringTable(dbh, CommonSchema.E_PATHS);
        tagDB = new UniqueStringTable(dbh, CommonSchema.E_TAGS);
        commentDB = new UniqueStringTable(dbh, CommonSchema.E_COMMENTS);
        lcfilenameDB = new UniqueStringTable(dbh, CommonSchema.E_LCFILENAMES);
    }
}
