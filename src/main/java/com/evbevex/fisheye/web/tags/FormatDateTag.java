package com.evbevex.fisheye.web.tags;

import com.evbevex.fisheye.AppConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Writes a date with a SimpleDateFormat pattern in the user's time zone (the server's for
 * anonymous users). Nothing is written for a null date.
 */
public class FormatDateTag extends TagSupport {
    private Date value;
    private String pattern;

    public void setValue(Date value) {
        this.value = value;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public int doEndTag() throws JspException {
        if (value != null) {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            df.setTimeZone(AppConfig.getUserTimeZone((HttpServletRequest) pageContext.getRequest()));
            try {
                pageContext.getOut().write(df.format(value));
            } catch (IOException e) {
                throw new JspException(e);
            }
        }
        return EVAL_PAGE;
    }

    public void release() {
        super.release();
        value = null;
        pattern = null;
    }
}
