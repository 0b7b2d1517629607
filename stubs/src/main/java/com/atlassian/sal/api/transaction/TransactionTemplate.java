// Stand-in for the maker's SAL TransactionTemplate (outside code).
package com.atlassian.sal.api.transaction;

public interface TransactionTemplate
{
    Object execute(TransactionCallback callback);
}
