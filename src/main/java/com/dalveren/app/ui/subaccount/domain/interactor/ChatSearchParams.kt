package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.domain.interactor.base.CallbackInteractor.RequestData
import com.dalveren.app.ui.subaccount.data.viewmodel.ChatResultViewModel

/** One sub-account chat search: the typed text, the page (of 20), the filter and the page before. */
class ChatSearchParams(
    val keyword: String?,
    val page: Int,
    val filter: SearchFilter,
    val prevResult: ChatResultViewModel?,
    val bizId: Int
) : RequestData("SAChatSearchInteractor", "SAChatSearchInteractor")
