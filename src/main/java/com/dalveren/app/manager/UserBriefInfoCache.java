/*
 * Lazily created holder of users' brief info: a list plus two maps keyed by user id. Lookups are
 * served only from usersById.
 */
package com.dalveren.app.manager;

import com.dalveren.app.data.viewmodel.UserBriefInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBriefInfoCache {
    public static UserBriefInfoCache instance;

    public List<UserBriefInfo> users = new ArrayList<>();

    public Map<Integer, UserBriefInfo> usersById = new HashMap<>();

    public Map<Integer, UserBriefInfo> cachedUsersById = new HashMap<>();

    public static UserBriefInfoCache getInstance() {
        if (instance == null)
            instance = new UserBriefInfoCache();
        return instance;
    }

    public UserBriefInfo getUserBriefInfo(int userId) {
        // Returns null for an id not in usersById. cachedUsersById and the list are not consulted.
        return usersById.get(userId);
    }
}
