package com.dalveren.app.domain.interactor.chat

/**
 * Plain stand-in: the chat translation service (its requests and settings) is in no file; a
 * conversation's translations are asked for again only through [RetryTranslationInteractor].
 */
class ChatTranslationInteractor {

    class Request(val bizId: Int, val convId: Long)

    var lastRequest: Request? = null
        private set

    fun execute(request: Request) {
        lastRequest = request
    }
}
