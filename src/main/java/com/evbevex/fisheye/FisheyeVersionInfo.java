/*
 * Holds build identification constants and serves them, with license data from the global
 * configuration, through instance getters for callers that need an object.
 */
package com.evbevex.fisheye;

import com.evbevex.fisheye.license.LicenseInfo;

public class FisheyeVersionInfo {

    /**
     * Evaluates to true; AppConfig's mode checks return it.
     */
    public static final boolean CRUCIBLE_MODE = Boolean.valueOf("true").booleanValue();

    public static final String RELEASE_NUM = "1.6.6.1";

    public static final String RELEASE_STREAM = "1.x";
    public static final String BUILD_DATE = "2009-03-16";
    public static final String BUILD_NUMBER = "build-380";
    public static final String BUILD_STAMP = "kgl3td";


    public static final String DOC_RELEASE_NUM = "@DOC_RELEASE_NUM@";

    public static final String DOC_ROOT = "http://www.vendor.example/crucible/doc/" + DOC_RELEASE_NUM;




    public String getReleaseNum() {
        return RELEASE_NUM;
    }

    public String getBuildDate() {
        return BUILD_DATE;
    }

    public String getBuildNumber() {
        return BUILD_NUMBER;
    }

    public LicenseInfo getLicense() {
        return AppConfig.getsConfig().getLicense();
    }

    /**
     * Reads the license through getConfig(), a different path from getLicense above.
     */
    public String getSid() {
        return AppConfig.getsConfig().getConfig().getLicense().getSID();
    }

    public String getDocReleaseNum() {
        return DOC_RELEASE_NUM;
    }
}
