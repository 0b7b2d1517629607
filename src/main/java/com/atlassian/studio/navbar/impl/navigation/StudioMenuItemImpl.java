/*
 * Immutable menu node holding a label, URL, id, selection flag and child items; leaf items get an
 * empty child list, while parent items carry the list passed in.
 */
package com.atlassian.studio.navbar.impl.navigation;

import com.atlassian.studio.navbar.api.admin.MenuItem;

import java.util.Collections;
import java.util.List;

public class StudioMenuItemImpl implements MenuItem
{
    private final List<MenuItem> children;
    private final String label;
    private final String url;
    private final String id;
    private final boolean selected;

    /**
     * Leaf constructor: children is Collections.emptyList(), which is immutable, so getChildren
     * never returns null for a leaf.
     */
    public StudioMenuItemImpl(String label,String url,String id,boolean selected)
    {
        this.children = Collections.emptyList();
        this.label = label;
        this.url = url;
        this.selected= selected;
        this.id = id;
    }

    /**
     * Stores the given list reference without copying, so later changes to it show through
     * getChildren, and a null list comes back as null.
     */
    public StudioMenuItemImpl(String label, String url, String id, boolean selected,List<MenuItem> children)
    {
        this.children = children;
        this.label = label;
        this.url = url;
        this.selected= selected;
        this.id = id;
    }

    @Override
    public List<MenuItem> getChildren()
    {
        return children;
    }

    @Override
    public String getLabel()
    {
        return label;
    }

    @Override
    public String getUrl()
    {
        return url;
    }

    @Override
    public boolean isSelected()
    {
        return selected;
    }

    @Override
    public String getId()
    {
        return id;
    }
}
