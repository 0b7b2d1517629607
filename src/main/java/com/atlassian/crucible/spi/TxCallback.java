package com.atlassian.crucible.spi;

import org.springframework.transaction.TransactionStatus;

/**
 * Work run by {@link TxTemplate#execute} inside one transaction of the review store.
 */
public interface TxCallback<T> {
    T doInTransaction(TransactionStatus status) throws Exception;
}
