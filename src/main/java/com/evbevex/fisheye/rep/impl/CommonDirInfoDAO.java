/*
 * Stores and reads per-directory records in the database, keyed by the numeric id the path string
 * table gives a directory path. The add methods append a child's path id to its parent directory's
 * record. listDirs and listFiles read those ids back as paths, and load and exists check the
 * directory's own record. Path keys come from getPath(caseSensitive). When caseSensitive is false,
 * addDirToParent also stores the id of the path as written, so listDirs can return that spelling.
 */
package com.evbevex.fisheye.rep.impl;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.infinitydb.EavEntityCu;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.infinitydb.UniqueStringTable;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import it.unimi.dsi.fastutil.longs.LongList;

import java.io.IOException;
import java.util.Collection;
import java.util.Locale;
import java.util.TreeSet;

public class CommonDirInfoDAO {
    private final InfinityDbHandle dbh;
    private final CommonStringTables stringTables;
    private final boolean caseSensitive;

    public CommonDirInfoDAO(InfinityDbHandle dbh, CommonStringTables stringTables, boolean caseSensitive) {
        this.dbh = dbh;
        this.stringTables = stringTables;
        this.caseSensitive = caseSensitive;
    }

    /**
     * Returns null for a null key or when no record exists for the path. The id comes from
     * pathDB.add, unlike exists and listChildren, which use find. The stored min/max pair replaces
     * the new object's date range, and that default range is also passed in as the fallback.
     */
    public CommonDirInfo load(Path key) throws DbException {
        if (key == null) return null;

        try {
            String path = key.getPath(caseSensitive);
            long dirid = stringTables.pathDB.add(path);

            EavEntityCu eav = makeEav(dirid);
            if (!eav.exists()) return null;

            CommonDirInfo di = new CommonDirInfo();
            di.setPath(key);
            di.setSubTreeDateRange(eav.getMinMaxLongRange(CommonSchema.DirInfo.A_SUBTREE_DATERANGE, di.getSubTreeDateRange()));

            return di;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * In case-insensitive mode, listDirs reads the preserved-case id list instead of A_CHILD_DIRS,
     * so directory names come back as they were written.
     */
    public Collection<Path> listDirs(Path dir) throws DbException {
        if (caseSensitive)
            return listChildren(dir, CommonSchema.DirInfo.A_CHILD_DIRS, stringTables.pathDB);
        else
            return listChildren(dir, CommonSchema.DirInfo.A_CHILDPRESERVED_ID, stringTables.pathDB);

    }

    /**
     * Files have only one list. In case-insensitive mode addFileToParent stores paths lowercased
     * with Locale.US, so those lowercased paths are what this returns.
     */
    public Collection<Path> listFiles(Path dir) throws DbException {
        return listChildren(dir, CommonSchema.DirInfo.A_CHILD_FILES, stringTables.pathDB);
    }

    /**
     * Resolves the directory's id with find, reads every id stored under attr on its record, and
     * maps each id through table to a Path. The TreeSet returns the paths in Path order and
     * collapses equal ones. IOException from the table or database is wrapped in DbException.
     */
    private Collection<Path> listChildren(Path dir, _Attribute attr, UniqueStringTable table) throws DbException {
        try {
            String path = dir.getPath(caseSensitive);
            long dirid = stringTables.pathDB.find(path);

            EavEntityCu eav = makeEav(dirid);
            LongList ids = eav.getLongs(attr);

            TreeSet<Path> result = new TreeSet<Path>();
            for (int i = 0; i < ids.size(); i++) {
                long strid = ids.getLong(i);
                String str = table.get(strid);
                result.add(new Path(str));
            }
            return result;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Takes the database from the handle on every call instead of keeping it in a field.
     */
    private EavEntityCu makeEav(long dirid) throws DbException {
        _ItemSpace db = dbh.get();
        return new EavEntityCu(db, CommonSchema.DirInfo.ENTITY, dirid);
    }

    /**
     * The root has no parent, so nothing is recorded for it. Both child and parent paths are
     * registered in pathDB before the child's id is added to the parent's A_CHILD_DIRS.
     * IOException propagates unwrapped here, unlike in load and the list methods.
     */
    public void addDirToParent(Path dir) throws IOException, DbException {
        if (dir.isRoot()) return;

        String childDir = dir.getPath(caseSensitive);
        String parent = dir.getParent().getPath(caseSensitive);

        long childDirid = stringTables.pathDB.add(childDir);
        long parentid = stringTables.pathDB.add(parent);

        EavEntityCu parentEav = makeEav(parentid);
        parentEav.addLong(CommonSchema.DirInfo.A_CHILD_DIRS, childDirid);

        // The preserved-case id comes from getPath() without the flag; this is the list listDirs
        // reads in case-insensitive mode.
        if (!caseSensitive) {
            long preservedId = stringTables.pathDB.add(dir.getPath());
            parentEav.addLong(CommonSchema.DirInfo.A_CHILDPRESERVED_ID, preservedId);
        }
    }

    public void addFileToParent(Path file) throws IOException, DbException {
        long childFileid, parentid;
        // Files are case-folded here directly with Locale.US rather than through
        // getPath(caseSensitive).
        if (caseSensitive) {
            childFileid = stringTables.pathDB.add(file.getPath());
            parentid = stringTables.pathDB.add(file.getParent().getPath());

        } else {
            childFileid = stringTables.pathDB.add(file.getPath().toLowerCase(Locale.US));
            parentid = stringTables.pathDB.add(file.getParent().getPath().toLowerCase(Locale.US));
        }

        EavEntityCu parentEav = makeEav(parentid);
        parentEav.addLong(CommonSchema.DirInfo.A_CHILD_FILES, childFileid);
    }

    /**
     * Gets the id with find, as listChildren does, then only checks whether a DirInfo record
     * exists for it.
     */
    public boolean exists(Path key) throws DbException {
        try {
            long pathID = stringTables.pathDB.find(key.getPath(caseSensitive));
            _ItemSpace db = dbh.get();
            EavEntityCu ecu = new EavEntityCu(db, CommonSchema.DirInfo.ENTITY, pathID);
            return ecu.exists();
        } catch (IOException e) {
            throw new DbException(e);
        }
    }
}
