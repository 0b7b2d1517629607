package com.evbevex.crucible.hibernate;

import com.evbevex.fisheye.logging.Logs;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Holds the review store: one Hibernate session factory over an HSQLDB file database, and one
 * session per thread. The server calls {@link #init(File)} with the instance's var/data dir before
 * the first session is asked for.
 */
public class HibernateUtil {
    /** The mapping files, in the order their entities refer to each other. */
    private static final String[] MAPPINGS = {
            "com/evbevex/crucible/model/Project.hbm.xml",
            "com/evbevex/crucible/upload/UploadItem.hbm.xml",
            "com/evbevex/crucible/model/Review.hbm.xml",
            "com/evbevex/crucible/fisheye/CrucibleReindexMessage.hbm.xml",
    };

    private static final ThreadLocal<Session> SESSION = new ThreadLocal<Session>();
    private static SessionFactory sessionFactory;
    private static File dataDir;

    /**
     * Opens (creating or updating its schema) the review database under dataDir/crucible.
     */
    public static synchronized void init(File dataDir) {
        if (sessionFactory != null) {
            shutdown();
        }
        File dbDir = new File(dataDir, "crucible");
        dbDir.mkdirs();
        Configuration cfg = new Configuration();
        cfg.setProperty("hibernate.connection.driver_class", "org.hsqldb.jdbc.JDBCDriver");
        cfg.setProperty("hibernate.connection.url", "jdbc:hsqldb:file:" + new File(dbDir, "crucible").getAbsolutePath() + ";hsqldb.tx=mvcc");
        cfg.setProperty("hibernate.connection.username", "SA");
        cfg.setProperty("hibernate.connection.password", "");
        cfg.setProperty("hibernate.connection.pool_size", "10");
        cfg.setProperty("hibernate.dialect", "org.hibernate.dialect.HSQLDialect");
        cfg.setProperty("hibernate.hbm2ddl.auto", "update");
        cfg.setProperty("hibernate.cache.provider_class", "org.hibernate.cache.NoCacheProvider");
        for (String mapping : MAPPINGS) {
            cfg.addResource(mapping, HibernateUtil.class.getClassLoader());
        }
        sessionFactory = cfg.buildSessionFactory();
        HibernateUtil.dataDir = dataDir;
        Logs.APP_LOG.info("Review store opened in " + dbDir);
    }

    public static synchronized boolean isOpen() {
        return sessionFactory != null;
    }

    public static File getDataDir() {
        if (dataDir == null) {
            throw new HibernateException("The review store has not been initialised");
        }
        return dataDir;
    }

    public static SessionFactory getSessionFactory() {
        if (sessionFactory == null) {
            throw new HibernateException("The review store has not been initialised");
        }
        return sessionFactory;
    }

    /**
     * The session bound to this thread, opened on first use.
     */
    public static Session currentSession() throws HibernateException {
        Session s = SESSION.get();
        if (s == null || !s.isOpen()) {
            s = getSessionFactory().openSession();
            SESSION.set(s);
        }
        return s;
    }

    public static void closeSession() throws HibernateException {
        Session s = SESSION.get();
        SESSION.set(null);
        if (s != null && s.isOpen()) {
            s.close();
        }
    }

    /**
     * Closes the session factory and writes the database files out.
     */
    public static synchronized void shutdown() {
        if (sessionFactory == null) {
            return;
        }
        closeSession();
        Session s = sessionFactory.openSession();
        try {
            Connection c = s.connection();
            Statement st = c.createStatement();
            st.execute("SHUTDOWN");
            st.close();
        } catch (Exception e) {
            Logs.APP_LOG.warn("Review store shutdown failed", e);
        } finally {
            try {
                s.close();
            } catch (HibernateException e) {
                // the database is already shut down
            }
            sessionFactory.close();
            sessionFactory = null;
        }
    }
}
