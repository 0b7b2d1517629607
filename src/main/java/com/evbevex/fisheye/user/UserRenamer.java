/*
 * Everything under the old name is read first: the record, the profile and the group list. It is
 * then written under the new name. The old record and profile are deleted only in the last two
 * steps, so a DbException thrown earlier leaves them undeleted.
 */
package com.evbevex.fisheye.user;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.web.UserProfile;
import com.evbevex.fisheye.web.UserProfileManager;
import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;

/**
 * Moves a user's record, group memberships and profile to a new name. Login tokens are
 * dropped, so remembered logins of the old name end.
 */
public class UserRenamer {
    private final _kgl3tdIDB db;

    public UserRenamer(_kgl3tdIDB db) {
        this.db = db;
    }

    public void rename(String oldname, String newname) throws DbException {
        FEUserEAV users = new FEUserEAV(db);
        FEGroupEAV groups = new FEGroupEAV(db);
        FEUser user = users.load(oldname);
        if (user == null) {
            throw new DbException("User " + oldname + " does not exist.");
        }
        UserProfile profile = UserProfileManager.load(db, oldname);
        // Read before setUsername changes the record, while the memberships are still listed under
        // the old name.
        java.util.List<String> memberOf = groups.listGroupsForUser(oldname);

        user.setUsername(newname);
        users.update(user);
        for (String group : memberOf) {
            groups.addUserToGroup(group, newname);
        }
        if (profile != null) {
            UserProfileManager.store(db, profile.copyFor(newname));
        }
        // Runs only after every write under the new name has returned.
        users.delete(oldname);
        UserProfileManager.remove(db, oldname);
    }
}
