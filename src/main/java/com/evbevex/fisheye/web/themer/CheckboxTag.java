package com.evbevex.fisheye.web.themer;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.taglibs.standard.functions.Functions;

/**
 * A form choice: type "checkbox" or "radio" writes an input, type "option" writes an option of a
 * select with the body as its label. It is marked checked (selected) when isSelected says so;
 * without isSelected, when the request's parameter of that name has this value, or else when
 * defaultChecked is set and no such parameter was sent.
 */
public class CheckboxTag extends SimpleTagSupport {
    private String type = "checkbox";
    private String name;
    private String value = "";
    private Boolean isSelected;
    private boolean defaultChecked;

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    private boolean selected() {
        if (isSelected != null) {
            return isSelected;
        }
        ServletRequest req = ((PageContext) getJspContext()).getRequest();
        String[] sent = name == null ? null : req.getParameterValues(name);
        if (sent == null) {
            return defaultChecked;
        }
        for (String s : sent) {
            if (value.equals(s)) return true;
        }
        return false;
    }

    public void doTag() throws JspException, IOException {
        JspWriter out = getJspContext().getOut();
        boolean on = selected();
        if ("option".equals(type)) {
            out.write("<option value=\"" + Functions.escapeXml(value) + "\"" + (on ? " selected=\"selected\"" : "") + ">");
            if (getJspBody() != null) getJspBody().invoke(null);
            out.write("</option>");
        } else {
            out.write("<input type=\"" + Functions.escapeXml(type) + "\"" + (name == null ? "" : " name=\"" + Functions.escapeXml(name) + "\"")
                    + " value=\"" + Functions.escapeXml(value) + "\"" + (on ? " checked=\"checked\"" : "") + "/>");
            if (getJspBody() != null) getJspBody().invoke(null);
        }
    }
}
