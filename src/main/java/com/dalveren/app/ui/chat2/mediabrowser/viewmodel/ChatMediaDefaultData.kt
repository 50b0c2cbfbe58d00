package com.dalveren.app.ui.chat2.mediabrowser.viewmodel

/** A page of a message that is neither a picture nor a video, or whose content can't be read. */
class ChatMediaDefaultData : ChatMediaData()
