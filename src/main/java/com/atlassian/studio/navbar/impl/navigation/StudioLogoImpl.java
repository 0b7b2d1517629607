/*
 * Immutable value holder for a logo's URL, height and width, all kept as strings, plus its title,
 * set once by the constructor. The getters return the stored values unchanged, and toString prints
 * all four as a map.
 */
package com.atlassian.studio.navbar.impl.navigation;

import com.atlassian.studio.navbar.api.navigation.StudioLogo;

import java.util.HashMap;
import java.util.Map;

public class StudioLogoImpl implements StudioLogo
{

    private final String logoUrl;
    private final String logoHeight;
    private final String logoWidth;
    private final String title;


    /**
     * No argument is checked, so null values are stored and returned as they are.
     */
    public StudioLogoImpl(String logoUrl, String logoHeight, String logoWidth, String title)
    {
        this.logoUrl = logoUrl;
        this.logoHeight = logoHeight;
        this.logoWidth = logoWidth;
        this.title = title;
    }


    /**
     * @return the URL of the logo
     */
    @Override
    public String getLogoUrl()
    {
        return logoUrl;
    }

    /**
     * @return the height of the logo
     */
    @Override
    public String getLogoHeight()
    {
        return logoHeight;
    }

    /**
     * @return the width of the logo
     */
    @Override
    public String getLogoWidth()
    {
        return logoWidth;
    }

    /**
     * @return the logo title
     */
    @Override
    public String getTitle()
    {
        return title;
    }

    /**
     * Builds a HashMap keyed url, height, width and title and returns its toString, so entry order
     * is not fixed, e.g. {title=Home, url=/logo.png, ...}; null fields print as null.
     */
    @Override
    public String toString()
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("url", logoUrl);
        map.put("height", logoHeight);
        map.put("width", logoWidth);
        map.put("title", title);
        return map.toString();
    }
}
