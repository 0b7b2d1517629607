/*
 * Carries the association that a KeyAssociations change concerns; when the primary is cleared, it
 * carries null.
 */
package com.atlassian.applinks.core;

public class KeyAssociationEvent
{
    private KeyAssociation keyAssociation;

    public KeyAssociationEvent(KeyAssociation keyAssociation)
    {
        this.keyAssociation = keyAssociation;
    }

    public KeyAssociation getKeyAssociation()
    {
        return keyAssociation;
    }
}
