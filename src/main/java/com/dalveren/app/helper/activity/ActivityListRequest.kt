package com.dalveren.app.helper.activity

import com.dalveren.app.domain.interactor.BaseInteractor.InteractorData

/**
 * Asks for a group's activities (group -1: the whole list, 4: the comments): the stored ones, and
 * unless local, the group's newest page from the server too.
 */
class ActivityListRequest(val local: Boolean, val groupId: Int) : InteractorData()
