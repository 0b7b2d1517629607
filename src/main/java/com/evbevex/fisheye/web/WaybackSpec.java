package com.evbevex.fisheye.web;

import com.evbevex.fisheye.search.query.AndClause;
import com.evbevex.fisheye.search.query.AuthorsClause;
import com.evbevex.fisheye.search.query.Clause;
import com.evbevex.fisheye.search.query.DateRangeClause;
import com.evbevex.fisheye.search.query.OnBranchClause;
import com.evbevex.fisheye.search.query.PathClause;
import com.evbevex.fisheye.search.query.TaggedExactClause;
import com.evbevex.fisheye.util.ISO8601DateHelper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * The "wayback" constraint of a browse request: the branch, author, tag, extension and date range
 * the view is limited to. It comes from the URL command (~br=B,author=A,...) or from the form
 * parameters wbbr, wbauthor, wbtag, wbextn, wbdate1, wbdate2, and goes back into links as
 * urlCommand.
 */
public class WaybackSpec {
    private static final String[][] KEYS = {
            {"br", "wbbr"}, {"author", "wbauthor"}, {"tag", "wbtag"}, {"extn", "wbextn"}, {"date1", "wbdate1"}, {"date2", "wbdate2"}
    };

    private final Map<String, String> values = new LinkedHashMap<String, String>();
    private boolean line;
    private boolean pie;

    public WaybackSpec() {
    }

    /** The constraint of a request: form parameters win over the URL command's parameters. */
    public static WaybackSpec parse(HttpServletRequest req, Map<String, String> commandParams) {
        WaybackSpec wb = new WaybackSpec();
        for (String[] k : KEYS) {
            String v = req.getParameter(k[1]);
            if (v == null) v = commandParams.get(k[0]);
            wb.set(k[0], v);
        }
        wb.line = req.getParameter("line") != null;
        wb.pie = req.getParameter("pie") != null;
        return wb;
    }

    /** The constraint written by {@link #getUrlCommandParams2()}, e.g. "br=B,author=A". */
    public static WaybackSpec fromUrlCommandParams(String params) {
        WaybackSpec wb = new WaybackSpec();
        for (String part : params.split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                wb.set(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        return wb;
    }

    /**
     * The revisions this constraint lets through, as a search clause: on the branch (modified
     * there), by the author, tagged, with the extension and, with withDates, within the dates.
     */
    public Clause getEyeQLWhereClause(boolean withDates) {
        AndClause and = new AndClause();
        if (getBranch() != null) {
            and.addClause(new OnBranchClause(getBranch(), true, false, false));
        }
        if (getAuthor() != null) {
            and.addClause(new AuthorsClause(getAuthors()));
        }
        if (getTag() != null) {
            and.addClause(new TaggedExactClause(getTag()));
        }
        if (getExtn() != null) {
            and.addClause(new PathClause("**/*." + getExtn(), true, false));
        }
        if (withDates && (getDate1Str() != null || getDate2Str() != null)) {
            DateRangeClause dates = new DateRangeClause();
            if (getDate1Str() != null) {
                dates.setMin(ISO8601DateHelper.parse(getDate1Str()));
                dates.setMinInclusive(true);
            }
            if (getDate2Str() != null) {
                dates.setMax(ISO8601DateHelper.parse(getDate2Str()));
                dates.setMaxInclusive(true);
            }
            and.addClause(dates);
        }
        return and;
    }

    private void set(String key, String value) {
        if (value == null || value.trim().length() == 0) {
            values.remove(key);
        } else {
            values.put(key, value.trim());
        }
    }

    public boolean isConstrained() {
        return !values.isEmpty();
    }

    public String getBranch() {
        return values.get("br");
    }

    public void setBranch(String branch) {
        set("br", branch);
    }

    public String getAuthor() {
        return values.get("author");
    }

    public void setAuthor(String author) {
        set("author", author);
    }

    public List<String> getAuthors() {
        return getAuthor() == null ? Collections.<String>emptyList() : Collections.singletonList(getAuthor());
    }

    public String getTag() {
        return values.get("tag");
    }

    public void setTag(String tag) {
        set("tag", tag);
    }

    public String getExtn() {
        return values.get("extn");
    }

    public String getDate1Str() {
        return values.get("date1");
    }

    public String getDate2Str() {
        return values.get("date2");
    }

    public String getDate2String() {
        return getDate2Str();
    }

    public boolean isLine() {
        return line;
    }

    public boolean isPie() {
        return pie;
    }

    /**
     * The URL command for this constraint as a path segment put after a servlet path, e.g.
     * "/~br=B,author=A" (giving /rsscfg/~br=B,author=A/rep/path); "" when unconstrained.
     */
    public String getUrlCommand() {
        return values.isEmpty() ? "" : "/~" + getUrlCommandParams2();
    }

    /** The constraint as command parameters, e.g. "br=B,author=A". */
    public String getUrlCommandParams2() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (sb.length() > 0) sb.append(',');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public boolean equals(Object o) {
        return o instanceof WaybackSpec && values.equals(((WaybackSpec) o).values);
    }

    public int hashCode() {
        return values.hashCode();
    }

    public String toString() {
        return getUrlCommand();
    }
}
