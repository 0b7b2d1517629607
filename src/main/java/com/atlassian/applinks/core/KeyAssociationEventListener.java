/*
 * Callbacks that KeyAssociations fires after an association is added, removed or made primary,
 * once the change has been saved.
 */
package com.atlassian.applinks.core;

public interface KeyAssociationEventListener
{
    void associationAdded(KeyAssociationEvent keyAssociationEvent);

    void associationRemoved(KeyAssociationEvent keyAssociationEvent);

    void associationMadePrimary(KeyAssociationEvent keyAssociationEvent);
}
