/*
 * Exposes the release number as a constant and through an instance getter.
 */
package com.evbevex.crucible;

public class CrucibleVersionInfo
{
    public static final String RELEASE_NUM = "1.6.6.1";

    public String getReleaseNum() { return RELEASE_NUM;  }


}
