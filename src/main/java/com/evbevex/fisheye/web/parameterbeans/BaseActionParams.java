/*
 * Fixed values that every browse page shows of its repository: its name, its type and whether
 * watches are enabled. They are set once in the constructor and reached from the page beans
 * through getBaseParams.
 */
package com.evbevex.fisheye.web.parameterbeans;

/**
 * What every browse page shows of the repository it is in.
 */
public class BaseActionParams {
    private final String repname;
    private final String reptype;
    /**
     * A Boolean rather than a boolean, so it may be null.
     */
    private final Boolean watchesEnabled;

    public BaseActionParams(String repname, String reptype, Boolean watchesEnabled) {
        this.repname = repname;
        this.reptype = reptype;
        this.watchesEnabled = watchesEnabled;
    }

    public String getRepname() {
        return repname;
    }

    public String getReptype() {
        return reptype;
    }

    public Boolean getWatchesEnabled() {
        return watchesEnabled;
    }
}
