package com.evbevex.fisheye.mail;

import java.util.ArrayList;
import java.util.List;

/**
 * One mail to send through the {@link Mailer}: sender (null for the configured one), recipients,
 * subject and a body of one content type.
 */
public class MailMessage {
    private String from;
    private final List<String> recipients = new ArrayList<String>();
    private String subject;
    private String contentType = "text/plain; charset=UTF-8";
    private String body = "";

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void addRecipient(String address) {
        recipients.add(address);
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContentType() {
        return contentType;
    }

    public String getBodyText() {
        return body;
    }

    public void setBodyText(String contentType, String body) {
        this.contentType = contentType;
        this.body = body;
    }
}
