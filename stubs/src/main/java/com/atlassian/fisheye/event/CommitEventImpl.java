// Stand-in for the maker's plug-in API commit event (outside code): a new changeset in a repository, published
// to plug-ins through the event manager.
package com.atlassian.fisheye.event;

public class CommitEventImpl
{
    private final String repositoryName;
    private final String changeSetId;

    public CommitEventImpl(String repositoryName, String changeSetId)
    {
        this.repositoryName = repositoryName;
        this.changeSetId = changeSetId;
    }

    public String getRepositoryName()
    {
        return repositoryName;
    }

    public String getChangeSetId()
    {
        return changeSetId;
    }

    public String toString()
    {
        return "commit " + changeSetId + " in " + repositoryName;
    }
}
