package com.evbevex.fisheye.config;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Holds the server's Spring context: the services defined in applicationContext.xml (on the
 * classpath), which web actions get by name and other code looks up with {@link #getComponent}.
 */
public class SpringContext {
    public static final String CONTEXT_FILE = "applicationContext.xml";

    private static ConfigurableApplicationContext context;

    /** Creates the services; called by the server start. */
    public static synchronized void start() {
        if (context == null) {
            context = new ClassPathXmlApplicationContext(CONTEXT_FILE);
        }
    }

    public static synchronized void stop() {
        if (context != null) {
            context.close();
            context = null;
        }
    }

    public static synchronized ApplicationContext getContext() {
        if (context == null) {
            throw new IllegalStateException("The services have not been started");
        }
        return context;
    }

    /** The service with this name. */
    public static Object getComponent(String name) {
        return getContext().getBean(name);
    }
}
