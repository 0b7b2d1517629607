// Stand-in for the maker's SAL PluginUpgradeTask (outside code): one numbered upgrade step of a plug-in.
package com.atlassian.sal.api.upgrade;

import com.atlassian.sal.api.message.Message;

import java.util.Collection;

public interface PluginUpgradeTask
{
    int getBuildNumber();

    String getShortDescription();

    /** @return messages describing errors, or null/empty on success */
    Collection<Message> doUpgrade() throws Exception;

    String getPluginKey();
}
