package com.evbevex.fisheye.logging;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.WriterAppender;
import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * The program's named log4j loggers and their set-up.
 */
public class Logs {
    public static final String PATTERN = "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%t] %c{1} - %m%n";

    public static final Logger APP_LOG = Logger.getLogger("fisheye.app");
    public static final Logger PERF_LOG = Logger.getLogger("fisheye.perf");
    public static final Logger MAIL_LOG = Logger.getLogger("fisheye.app.mail");
    public static final Logger CONSOLE = Logger.getLogger("fisheye.console");

    /**
     * Sends the program's logs to files under logDir (and the console logger to stdout).
     */
    public static void configure(File logDir) throws IOException {
        logDir.mkdirs();
        Logger root = Logger.getRootLogger();
        root.removeAllAppenders();
        root.setLevel(Level.INFO);
        root.addAppender(new RollingFileAppender(new PatternLayout(PATTERN), new File(logDir, "fisheye.out").getPath()));
        PERF_LOG.setAdditivity(false);
        PERF_LOG.addAppender(new RollingFileAppender(new PatternLayout(PATTERN), new File(logDir, "fisheye-perf.log").getPath()));
        CONSOLE.addAppender(new ConsoleAppender(new PatternLayout("%m%n")));
    }

    /**
     * An appender that writes to out only the events logged while the given NDC is on the logging thread's stack.
     * @param layout the layout, or null for the program's pattern
     */
    public static Appender makeTestAppender(Writer out, final String ndc, Layout layout) {
        WriterAppender appender = new WriterAppender(layout == null ? new PatternLayout(PATTERN) : layout, out);
        appender.setImmediateFlush(true);
        appender.addFilter(new Filter() {
            public int decide(LoggingEvent event) {
                String eventNdc = event.getNDC();
                return eventNdc != null && eventNdc.contains(ndc) ? NEUTRAL : DENY;
            }
        });
        return appender;
    }
}
