/*
 * Stores built-in groups and their members through EavItems, all under one entity class. A group
 * exists when its A_NAME item is present; members are separate A_MEMBER items under the same group
 * key. Each public write commits at once, while removeUserFromAll leaves committing to its caller.
 * The methods build their keys with EavItems.key and dispose them in finally blocks.
 */
package com.evbevex.fisheye.user;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Built-in groups in DB0: {@code ENTITY, group, A_NAME, group} marks a group and
 * {@code ENTITY, group, A_MEMBER, username} each member.
 */
public class FEGroupEAV {
    public static final _EntityClass ENTITY = new _EntityClass(2003L);

    public static final _Attribute A_NAME = new _Attribute(0x01L);
    public static final _Attribute A_MEMBER = new _Attribute(0x02L);

    private final EavItems items;

    public FEGroupEAV(_kgl3tdIDB db) {
        this.items = new EavItems(db);
    }

    public List<String> listGroups() throws DbException {
        _Cu prefix = EavItems.key(ENTITY);
        try {
            // Each group has several items under ENTITY that all begin with its name, and strings
            // keeps one of each, so every group is listed once, in key order.
            return items.strings(prefix);
        } finally {
            prefix.dispose();
        }
    }

    public boolean groupExists(String group) throws DbException {
        _Cu key = EavItems.key(ENTITY, group);
        try {
            return items.has(key, A_NAME);
        } finally {
            key.dispose();
        }
    }

    public void addGroup(String group) throws DbException {
        _Cu key = EavItems.key(ENTITY, group);
        try {
            items.put(key, A_NAME, group);
            items.commit();
        } finally {
            key.dispose();
        }
    }

    public void deleteGroup(String group) throws DbException {
        _Cu key = EavItems.key(ENTITY, group);
        try {
            // Deleting the whole subspace under the group key removes the name item and all member
            // items together.
            items.deleteAll(key);
            items.commit();
        } finally {
            key.dispose();
        }
    }

    /**
     * Adds the user to the group, creating the group if needed.
     */
    public void addUserToGroup(String group, String username) throws DbException {
        _Cu key = EavItems.key(ENTITY, group);
        try {
            // put replaces any existing name item, so writing it again does no harm, and it makes
            // the group visible to groupExists and listGroups.
            items.put(key, A_NAME, group);
            items.setMember(key, A_MEMBER, username, true);
            items.commit();
        } finally {
            key.dispose();
        }
    }

    public void removeUserFromGroup(String group, String username) throws DbException {
        _Cu key = EavItems.key(ENTITY, group);
        try {
            items.setMember(key, A_MEMBER, username, false);
            items.commit();
        } finally {
            key.dispose();
        }
    }

    public boolean isUserInGroup(String group, String username) throws DbException {
        _Cu key = EavItems.key(ENTITY, group);
        try {
            return items.hasMember(key, A_MEMBER, username);
        } finally {
            key.dispose();
        }
    }

    public List<String> listUsersForGroup(String group) throws DbException {
        _Cu key = EavItems.key(ENTITY, group);
        try {
            return items.members(key, A_MEMBER);
        } finally {
            key.dispose();
        }
    }

    public List<String> listGroupsForUser(String username) throws DbException {
        List<String> result = new ArrayList<String>();
        // Costs one listing plus one exact lookup per group, because items are keyed by group
        // first and user second.
        for (String group : listGroups()) {
            if (isUserInGroup(group, username)) {
                result.add(group);
            }
        }
        return result;
    }

    /**
     * Works on the caller's EavItems and does not commit, so the caller's own commit covers these
     * removals. It lists groups under the same ENTITY prefix and deletes the user's member item
     * from each.
     */
    static void removeUserFromAll(EavItems items, String username) throws DbException {
        _Cu prefix = EavItems.key(ENTITY);
        List<String> groups;
        try {
            groups = items.strings(prefix);
        } finally {
            prefix.dispose();
        }
        for (String group : groups) {
            _Cu key = EavItems.key(ENTITY, group);
            try {
                items.setMember(key, A_MEMBER, username, false);
            } finally {
                key.dispose();
            }
        }
    }
}
