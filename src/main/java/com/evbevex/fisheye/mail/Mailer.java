/*
 * Takes SMTP settings from configuration through reload and sends each MailMessage through
 * JavaMail, building a new Session for every message. reload, isConfigured and isDebug share the
 * instance lock with the copy of the settings at the start of sendMessage. A send therefore uses
 * one consistent set of settings even while reload runs, and the network work runs without the
 * lock. Failures are logged to the mail logger and returned as false, not thrown.
 */
package com.evbevex.fisheye.mail;

import com.evbevex.fisheye.config1.SmtpType;
import com.evbevex.fisheye.logging.Logs;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends mail through the SMTP server named by config.xml's &lt;smtp host port from username password debug/&gt;.
 * What it does is logged to {@link Logs#MAIL_LOG}.
 */
public class Mailer {
    /** Connect and read time-out of the SMTP connection, in milliseconds. */
    private static final String TIMEOUT = "60000";

    private String host;
    private int port = 25;
    private String from;
    private String username;
    private String password;
    private boolean debug;

    /** Takes the SMTP settings; null (no &lt;smtp&gt; element) leaves mail unconfigured. */
    public synchronized void reload(SmtpType smtp) {
        // A host that is blank after trimming counts as none. For example, a host of "  " gives
        // null, so isConfigured is false and every send returns false.
        host = smtp != null && smtp.isSetHost() && smtp.getHost().trim().length() > 0 ? smtp.getHost().trim() : null;
        port = smtp != null ? smtp.getPort() : 25;
        from = smtp != null && smtp.isSetFrom() ? smtp.getFrom() : null;
        username = smtp != null && smtp.isSetUsername() ? smtp.getUsername() : null;
        password = smtp != null ? smtp.getPassword() : null;
        debug = smtp != null && smtp.getDebug();
    }

    public synchronized boolean isConfigured() {
        return host != null;
    }

    public synchronized boolean isDebug() {
        return debug;
    }

    /**
     * @return true when the SMTP server took the message; false (the reason logged) otherwise
     */
    public boolean sendMessage(MailMessage msg) {
        // Local copies are taken under the lock, so a reload during the send cannot mix old and
        // new settings.
        String host, from, username, password;
        int port;
        boolean debug;
        synchronized (this) {
            host = this.host;
            port = this.port;
            from = this.from;
            username = this.username;
            password = this.password;
            debug = this.debug;
        }
        if (host == null) {
            Logs.MAIL_LOG.warn("Mail \"" + msg.getSubject() + "\" not sent: no SMTP server is configured");
            return false;
        }
        Properties props = new Properties();
        props.setProperty("mail.smtp.host", host);
        props.setProperty("mail.smtp.port", String.valueOf(port));
        props.setProperty("mail.smtp.connectiontimeout", TIMEOUT);
        props.setProperty("mail.smtp.timeout", TIMEOUT);
        // SMTP authentication is switched on only when a username is set, and the same test below
        // picks the Transport.send call that passes credentials.
        if (username != null) {
            props.setProperty("mail.smtp.auth", "true");
        }
        Session session = Session.getInstance(props);
        session.setDebug(debug);
        try {
            MimeMessage m = new MimeMessage(session);
            // The message's own sender wins unless it is null or blank, in which case the
            // configured from is used. With neither, setFrom() with no argument falls back to
            // JavaMail's default local address.
            String sender = msg.getFrom() != null && msg.getFrom().trim().length() > 0 ? msg.getFrom() : from;
            if (sender != null) {
                m.setFrom(new InternetAddress(sender));
            } else {
                m.setFrom();
            }
            for (String to : msg.getRecipients()) {
                m.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
            }
            m.setSubject(msg.getSubject(), "UTF-8");
            m.setContent(msg.getBodyText(), msg.getContentType());
            m.setSentDate(new Date());
            Logs.MAIL_LOG.debug("Sending \"" + msg.getSubject() + "\" to " + msg.getRecipients() + " through " + host + ":" + port);
            if (username != null) {
                Transport.send(m, username, password);
            } else {
                Transport.send(m);
            }
            Logs.MAIL_LOG.debug("Mail to " + msg.getRecipients() + " accepted by " + host + ":" + port);
            return true;
        } catch (MessagingException e) {
            Logs.MAIL_LOG.error("Could not send \"" + msg.getSubject() + "\" to " + msg.getRecipients() + " through "
                    + host + ":" + port + ": " + e.getMessage(), e);
            return false;
        }
    }
}
