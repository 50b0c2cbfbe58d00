package com.dalveren.app.ui.subaccount.domain.interactor.base

/**
 * Base of the sub-account chat requests and results; holds the chat they belong to.
 */
open class BaseSubaccountInteractor(val chatId: Int = 0)
