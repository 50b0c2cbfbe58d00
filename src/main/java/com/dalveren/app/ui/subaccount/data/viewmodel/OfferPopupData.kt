package com.dalveren.app.ui.subaccount.data.viewmodel

import com.dalveren.app.ui.subaccount.data.viewmodel.cell.ChatOfferCell

/** The offer of an offer card in a sub-account chat window, for its popup. */
class OfferPopupData(message: ChatOfferCell, hideButtons: Boolean) : OfferSelectionModel(message, hideButtons)
