/*
 * Sends one plain-text test email and captures the mail log written while sending, so the admin
 * page can show it. doDefault fills in the recipient from the logged-in user's stored email.
 * execute checks the recipient, raises the mail logger to DEBUG, and attaches an appender that
 * writes into a buffer under a per-call NDC tag. It then reloads the SMTP settings, sends the
 * message, restores the logger, and exposes the captured text through getMaillog.
 */
package com.evbevex.fisheye.web.admin.actions;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.mail.MailMessage;
import com.evbevex.fisheye.mail.Mailer;
import com.evbevex.fisheye.user.FEUser;
import com.evbevex.fisheye.user.UserLogin;
import com.opensymphony.webwork.interceptor.ServletRequestAware;
import com.opensymphony.xwork.ActionSupport;

import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.NDC;

public class SendTestEmailAction extends ActionSupport implements ServletRequestAware {

    private String to;
    private String subject = "Test email from FishEye 1.6.6.1";
    private String message = "This is a test email from FishEye 1.6.6.1";
    private String from;
    private String maillog;
    private HttpServletRequest request;

    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }

    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }

    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public String getMaillog() { return maillog; }

    public String execute() throws Exception {
        // A null or whitespace-only recipient returns INPUT with a field error before any logging
        // state changes, so nothing needs undoing.
        if (nullOrEmpty(to)) {
            addFieldError("to", "Please enter a recipient address for the test email");
            return INPUT;
        }

        // set up a log appender to get details of the action
        StringWriter logBuffer = new StringWriter();
        // The millisecond timestamp gives each call its own tag, which is pushed as this thread's
        // NDC inside the try and popped in finally.
        String ndc = "test-email-" + System.currentTimeMillis();
        Appender appender = Logs.makeTestAppender(logBuffer, ndc, null);
        // Saved so finally can put back the logger's earlier level; in log4j this may be null,
        // meaning the level is inherited.
        Level currentLevel = Logs.MAIL_LOG.getLevel();
        try {
            NDC.push(ndc);
            Logs.MAIL_LOG.setLevel(Level.DEBUG);
            Logs.MAIL_LOG.addAppender(appender);

            // make sure we have up-to-date mail config available to mailer
            AppConfig.getsConfig().getMailer().reload(AppConfig.getsConfig().getConfig().getSmtp());

            // send the test message
            MailMessage msg = new MailMessage();
            msg.setFrom(from);
            msg.addRecipient(to);
            msg.setSubject(subject);
            msg.setBodyText("text/plain; charset=UTF-8", message);

            Mailer mailer = AppConfig.getsConfig().getMailer();
            // Only a true result adds the success line to the buffer. An exception skips it, runs
            // the cleanup and leaves execute, so maillog stays unset.
            if (mailer.sendMessage(msg)) {
                Logs.MAIL_LOG.info("Test mail sent successfully.");
            }
        }
        finally {
            // Undoes the setup steps: the appender comes off, the saved level is restored and the
            // tag is popped, whether or not sending succeeded.
            Logs.MAIL_LOG.removeAppender(appender);
            Logs.MAIL_LOG.setLevel(currentLevel);
            NDC.pop();
        }

        // Read only after the appender is removed, so the buffer gets no more writes.
        maillog = logBuffer.toString();
        return SUCCESS;
    }


    public String doDefault() throws Exception {
        // With no logged-in user, the recipient stays null and the form starts empty.
        UserLogin user = AppConfig.getsConfig().getUserManager().getCurrentUser(request);
        if (user != null) {
            FEUser feu = AppConfig.getsConfig().getUserManager().getUser(user.getUsername());
            this.to = feu.getEmail();
        }
        return SUCCESS;
    }

    private static boolean nullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }


    public void setServletRequest(HttpServletRequest httpServletRequest) {
        this.request = httpServletRequest;
    }
}
