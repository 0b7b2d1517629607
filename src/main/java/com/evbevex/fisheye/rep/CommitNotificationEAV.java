/*
 * Loads and stores a repository's commit notification progress as one entity keyed by the
 * repository name. Its attributes hold the last check time, the last revision sent, and the cache
 * serial number that revision was seen under. Each call appends the name to a freshly allocated
 * _Cu, which is disposed in finally whether or not the call fails. Saving commits the database
 * itself.
 */
package com.evbevex.fisheye.rep;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.config.DB0EAV;
import com.evbevex.fisheye.infinitydb.EavEntityCu;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;

import java.io.IOException;

public class CommitNotificationEAV {

    // Very simple EAV utils class

    public static final _EntityClass ENTITY = DB0EAV.COMMIT_NOTIFICATION;

    /**
     * These attribute ids locate values already stored, so changing one makes earlier saved values
     * unreachable under the new id.
     */
    public static final _Attribute A_CSN = new _Attribute(0x0aL);
    public static final _Attribute A_LAST_CHECKED = new _Attribute(0x0cL);
    public static final _Attribute A_LAST_REV = new _Attribute(0x0dL);
    public static final _Attribute A_LAST_REV_PATH = new _Attribute(0x0eL);

    private final _kgl3tdIDB db;


    public CommitNotificationEAV(_kgl3tdIDB db) {
        this.db = db;
    }

    public CommitNotification getCommitNotification(String repName) throws DbException {
        _Cu cu = _Cu.alloc();
        try {
            cu.append(repName);
            EavEntityCu ecu = new EavEntityCu(db, ENTITY, cu);
            // A missing entity yields a fresh notification with default state rather than null, so
            // callers always get an object back.
            if (ecu.exists()) {
                // populate the object
                CommitNotification commitNotification = new CommitNotification(repName);

                commitNotification.setLastChecked( ecu.getLong(A_LAST_CHECKED, 0L) );
                // A serial number of 1 is assumed when none was stored.
                commitNotification.setCacheSerialOfLastRevision( ecu.getLong(A_CSN, 1L) );
                String lastRevPath = ecu.getString(A_LAST_REV_PATH, null);
                // The last revision is restored only when a path was stored. Saving writes the
                // path and rev together.
                if (lastRevPath!=null) {
                    String rev = ecu.getString(A_LAST_REV, null);
                    RevInfoKey rik = new RevInfoKey(new Path(lastRevPath), rev);
                    commitNotification.setLastRevision(rik);
                    
                }
                return commitNotification;
            } else {
                // create object
                return new CommitNotification(repName);
            }
        } catch (IOException e) {
            // Storage IOExceptions reach callers only as DbException.
            throw new DbException(e);
        } finally {
            cu.dispose();
        }
    }

    public void saveCommitNotification(CommitNotification commitNotification) throws DbException {
        _Cu cu = _Cu.alloc();
        try {
            cu.append( commitNotification.getRep() );
            EavEntityCu ecu = new EavEntityCu(db, ENTITY, cu);
            // The entity is created if absent, so the attribute updates below have a row to write
            // to.
            ecu.createPK();

            ecu.updateLong(A_LAST_CHECKED, commitNotification.getLastChecked());
            RevInfoKey lastRevision = commitNotification.getLastRevision();
            // With no last revision set, any previously stored path and rev are left in place
            // rather than cleared.
            if (lastRevision!=null) {
                ecu.updateString(A_LAST_REV_PATH, lastRevision.getPath().getPath());
                ecu.updateString(A_LAST_REV, lastRevision.getRev());
            }
            ecu.updateLong(A_CSN, commitNotification.getCacheSerialOfLastRevision());
            db.commit();
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            cu.dispose();
        }

    }
}
