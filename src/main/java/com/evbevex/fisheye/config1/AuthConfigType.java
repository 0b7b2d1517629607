package com.evbevex.fisheye.config1;

import org.w3c.dom.Element;

/**
 * Settings every external authenticator has: auto-add (import users on first login),
 * resync and resync-period (minutes). Others are read with {@link #getAttribute(String)}.
 */
public abstract class AuthConfigType extends ConfigElement {
    AuthConfigType(Element element) {
        super(element);
    }

    public boolean getAutoAdd() {
        return getBoolean("auto-add", false);
    }

    public boolean getResync() {
        return getBoolean("resync", false);
    }

    /** @return the resync period in milliseconds (attribute in minutes, default 60) */
    public long getResyncPeriod() {
        return getLong("resync-period", 60) * 60000L;
    }
}
