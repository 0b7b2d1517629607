/*
 * Opens four UniqueStringTable instances on one InfinityDbHandle, each bound to its own SvnSchema
 * entity, so logical paths, property keys, property values and tag paths are kept in separate
 * tables that share the handle given to the constructor.
 */
package com.evbevex.fisheye.svn.db;

import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.infinitydb.UniqueStringTable;

/**
 * The string tables an SVN repository's store holds beside the common ones.
 */
public class SvnStringTables {
    public final UniqueStringTable logicalPathDB;
    public final UniqueStringTable propertyKeyDB;
    public final UniqueStringTable propertyValueDB;
    public final UniqueStringTable tagPathDB;

    public SvnStringTables(InfinityDbHandle dbh) {
        logicalPathDB = new UniqueStringTable(dbh, SvnSchema.E_LOGICAL_PATHS);
        propertyKeyDB = new UniqueStringTable(dbh, SvnSchema.E_PROP_KEYS);
        propertyValueDB = new UniqueStringTable(dbh, SvnSchema.E_PROP_VALUES);
        tagPathDB = new UniqueStringTable(dbh, SvnSchema.E_TAG_PATHS);
    }
}
