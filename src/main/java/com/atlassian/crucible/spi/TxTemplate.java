package com.atlassian.crucible.spi;

import com.evbevex.crucible.filters.CrucibleFilter;
import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.Principal;

import org.hibernate.Session;
import org.hibernate.Transaction;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.SimpleTransactionStatus;

/**
 * Runs a callback in one transaction of the review store (joining the thread's transaction when
 * one is already running), committing on return and rolling back on an exception or when the
 * callback marks the status rollback-only. The effective principal is the user of the current
 * request, or anonymous outside a request.
 */
public class TxTemplate {
    private static final ThreadLocal<SimpleTransactionStatus> CURRENT = new ThreadLocal<SimpleTransactionStatus>();

    public <T> T execute(TxCallback<T> callback) {
        Session session = HibernateUtil.currentSession();
        Transaction running = session.getTransaction();
        if (running != null && running.isActive()) {
            SimpleTransactionStatus inner = new SimpleTransactionStatus(false);
            T innerResult = run(callback, inner);
            SimpleTransactionStatus outer = CURRENT.get();
            if (inner.isRollbackOnly() && outer != null) {
                outer.setRollbackOnly();
            }
            return innerResult;
        }
        Transaction tx = session.beginTransaction();
        SimpleTransactionStatus status = new SimpleTransactionStatus(true);
        CURRENT.set(status);
        boolean done = false;
        try {
            T result = run(callback, status);
            if (status.isRollbackOnly()) {
                tx.rollback();
                session.clear();
            } else {
                tx.commit();
            }
            done = true;
            return result;
        } finally {
            CURRENT.remove();
            if (!done && tx.isActive()) {
                tx.rollback();
                session.clear();
            }
        }
    }

    private static <T> T run(TxCallback<T> callback, TransactionStatus status) {
        try {
            return callback.doInTransaction(status);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Principal getEffectivePrincipal() {
        Principal p = CrucibleFilter.getCurrentPrincipal();
        return p == null ? Principal.Anonymous.ANON : p;
    }

    /**
     * The logged-in user of the current request, or null when nobody is logged in.
     */
    public Principal getEffectiveUserLogin() {
        Principal p = getEffectivePrincipal();
        return p == Principal.Anonymous.ANON ? null : p;
    }
}
