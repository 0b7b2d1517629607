package com.evbevex.crucible.hibernate;

import org.hibernate.HibernateException;
import org.hibernate.Transaction;

/**
 * One transaction on the thread's session: begin, commit, and roll back on any path that did not
 * commit.
 */
public class TxHelper {
    private Transaction tx;
    private boolean committed;

    public void beginTx() throws HibernateException {
        tx = HibernateUtil.currentSession().beginTransaction();
        committed = false;
    }

    public void commitTx() throws HibernateException {
        if (tx != null) {
            tx.commit();
            committed = true;
        }
    }

    public void rollbackTxIfNotCommited() {
        if (tx != null && !committed && tx.isActive()) {
            tx.rollback();
            HibernateUtil.currentSession().clear();
        }
        tx = null;
    }

    public void closeSession() {
        HibernateUtil.closeSession();
    }
}
