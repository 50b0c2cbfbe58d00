package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel

/** A message as a page of the chat's message list holds it (the app's ChatMessage is one). */
interface MessageViewModel
