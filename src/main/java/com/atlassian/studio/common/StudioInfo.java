package com.atlassian.studio.common;

public interface StudioInfo {
    /**
     * System property name holding the path to the Studio home directory.
     */
    public static final String STUDIO_HOME_DIR_KEY = "studio.home";
    /**
     * File name for the Studio license; this code only declares it and does not read it.
     */
    public static final String STUDIO_LICENSE_FILE_NAME = "studio.license";

    /**
     * Returns the base studio URL
     */
    String getStudioBaseUrl();

    /**
     * Returns the base URL of the current application.
     */
    String getCurrentAppBaseUrl();

    /**
     * Returns the location of the Studio home directory.
     * @return the path to the home directory
     */
    String getStudioHomeDir();    
}
