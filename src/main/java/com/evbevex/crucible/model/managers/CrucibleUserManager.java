/*
 * Reads and adds CrucibleUser rows through the current Hibernate session: lists of names, all
 * users and active users, each sorted by user name, plus a lookup by exact name. createUser
 * returns the existing user for a name already stored, and it works both inside and outside a
 * caller's transaction.
 */
package com.evbevex.crucible.model.managers;

import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.CrucibleUser;
import com.evbevex.fisheye.rep.DbException;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * The users of the review store. A user is added when the server's user manager creates them.
 */
public class CrucibleUserManager {
    public List<String> getUserNames() {
        return HibernateUtil.currentSession()
                .createQuery("select u.userName from CrucibleUser u order by u.userName").list();
    }

    public List<CrucibleUser> getUsers() {
        return HibernateUtil.currentSession().createQuery("from CrucibleUser u order by u.userName").list();
    }

    public List<CrucibleUser> getActiveUsers() {
        return HibernateUtil.currentSession()
                .createQuery("from CrucibleUser u where u.active = true order by u.userName").list();
    }

    /**
     * Same lookup as getUserByName, but a Hibernate failure comes back as a checked DbException
     * that names the user.
     */
    public CrucibleUser findUserByName(String userName) throws DbException {
        try {
            return getUserByName(userName);
        } catch (HibernateException e) {
            throw new DbException("Could not read user " + userName, e);
        }
    }

    /** The user of that name, or null. */
    public static CrucibleUser getUserByName(String userName) {
        return (CrucibleUser) HibernateUtil.currentSession()
                .createQuery("from CrucibleUser u where u.userName = :name")
                .setString("name", userName)
                .uniqueResult();
    }

    /**
     * Adds the user unless already there, in the running transaction or (outside one) in its own.
     */
    public static CrucibleUser createUser(String userName) {
        Session s = HibernateUtil.currentSession();
        // Only when no transaction is running does this method begin, commit and, on failure, roll
        // back its own; inside a caller's transaction it leaves the commit to the caller.
        boolean ownTx = !s.getTransaction().isActive();
        Transaction tx = ownTx ? s.beginTransaction() : null;
        try {
            CrucibleUser user = getUserByName(userName);
            if (user == null) {
                user = new CrucibleUser(userName);
                s.save(user);
            }
            if (ownTx) {
                tx.commit();
            }
            return user;
        } finally {
            // An own transaction is still active here only if the commit never happened, for
            // example because the save threw; after the rollback the session is cleared so the
            // unsaved user is not left in it.
            if (ownTx && tx.isActive()) {
                tx.rollback();
                s.clear();
            }
        }
    }
}
