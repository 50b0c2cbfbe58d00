package com.dalveren.app.domain.interactor.chat

/** The chat badge's updater, as the home search bar names it: [ChatInteractor]. */
typealias ChatBadgeUpdateInteractor = ChatInteractor
