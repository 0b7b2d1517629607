/*
 * Describes one node of a menu tree, with label, URL, id and selection state.
 */
package com.atlassian.studio.navbar.api.admin;

import java.util.List;

public interface MenuItem
{
    List<MenuItem> getChildren();
    String getLabel();
    String getUrl();
    boolean isSelected();
    String getId();
}
