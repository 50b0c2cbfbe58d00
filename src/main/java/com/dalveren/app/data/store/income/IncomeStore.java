/*
 * Exposes the transaction DAO, taken by its registry key from the database manager's DAO map at
 * construction.
 */
package com.dalveren.app.data.store.income;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.TransactionDao;

public class IncomeStore {
    public TransactionDao transactionDao;
    
    public IncomeStore() {
        transactionDao = (TransactionDao)DatabaseManager.getInstance().getDaoMap().get("TRANSACTION_DAO");
    }
}
