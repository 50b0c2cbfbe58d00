package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

/**
 * Handed to the buyer chat view by its component with the rest of its dependencies. The view
 * holds it and reads nothing of it.
 */
class ActionFactory
