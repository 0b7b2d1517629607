package com.atlassian.studio.navbar.api.navigation;

/**
 * Logo sizes are strings so they can be written straight into markup.
 */
public interface StudioLogo
{

    /**
     *
     * @return  the URL of the logo
     */
    public String getLogoUrl();

    /**
     *
     * @return the height of the logo
     */
    public String getLogoHeight();


    /**
     *
     * @return the width of the logo
     */
    public String getLogoWidth();

    /**
     *
     * @return  the logo title
     */
    public String getTitle();
}
