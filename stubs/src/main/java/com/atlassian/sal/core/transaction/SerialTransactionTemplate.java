// Stand-in for the maker's SAL transaction template implementation (outside code): runs one callback at a time,
// so the read-modify-write of plug-in settings inside a callback is not interleaved with another.
package com.atlassian.sal.core.transaction;

import com.atlassian.sal.api.transaction.TransactionCallback;
import com.atlassian.sal.api.transaction.TransactionTemplate;

public class SerialTransactionTemplate implements TransactionTemplate
{
    public synchronized Object execute(TransactionCallback callback)
    {
        return callback.doInTransaction();
    }
}
