package com.evbevex.fisheye.web.tags;

import java.io.IOException;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Writes the time from a date (birth) to now (the current time unless given) in its largest whole
 * unit, e.g. "3 days" or "1 hour". Nothing is written for a null date.
 */
public class AgeTag extends TagSupport {
    private static final long[] UNIT_MILLIS = {365L * 86400000L, 30L * 86400000L, 7L * 86400000L, 86400000L, 3600000L, 60000L, 1000L};
    private static final String[] UNITS = {"year", "month", "week", "day", "hour", "minute", "second"};

    private Date birth;
    private Date now;

    public void setBirth(Date birth) {
        this.birth = birth;
    }

    public void setNow(Date now) {
        this.now = now;
    }

    public int doEndTag() throws JspException {
        if (birth != null) {
            long age = Math.max(0, (now == null ? System.currentTimeMillis() : now.getTime()) - birth.getTime());
            int u = 0;
            while (u < UNITS.length - 1 && age < UNIT_MILLIS[u]) {
                u++;
            }
            long n = age / UNIT_MILLIS[u];
            try {
                pageContext.getOut().write(n + " " + ExpressionUtil.pluralise(UNITS[u], UNITS[u] + "s", (int) n));
            } catch (IOException e) {
                throw new JspException(e);
            }
        }
        return EVAL_PAGE;
    }

    public void release() {
        super.release();
        birth = null;
        now = null;
    }
}
