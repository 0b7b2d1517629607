// Stand-in for the maker's SAL TransactionCallback (outside code).
package com.atlassian.sal.api.transaction;

public interface TransactionCallback
{
    Object doInTransaction();
}
