package com.dalveren.app.ui.income

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dalveren.app.data.store.income.IncomeStore
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R

/**
 * The seller's income: the income entries stored on the device (from the transaction history),
 * newest first, each as its amount, currency and order.
 */
class MyIncomeActivity_ : BaseActivity2() {

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        // A route may pass its own title (a string resource id), as the pending income route does.
        config?.titleResId = intent.getIntExtra("title", R.string.sp_label_my_income)
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        val transactions = IncomeStore().transactionDao.dao.queryForAll().sortedByDescending { it.ctime }
        val rows = transactions.map { "${it.amount} ${it.currency ?: ""} · #${it.orderId}" }
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
        setContentLayout(list)
    }
}
