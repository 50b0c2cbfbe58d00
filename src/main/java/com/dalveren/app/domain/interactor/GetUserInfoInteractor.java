/*
 * Resolves a batch of user ids into UserData entries and posts them on userInfoListEvent. For each
 * id with a stored DBUserInfo, it fills UserData from that record plus the matching contact and
 * sets the official and verified shop flags from the user brief. It also fills an empty user name
 * or portrait from the brief. Ids with no stored info record are skipped, so the posted list can
 * be shorter than the request. Before posting, it starts a friend-info refresh for the same ids
 * through either FriendsManager or GetFriendInfoInteractor.
 */
package com.dalveren.app.domain.interactor;

import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.store.UserInfoStore;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.friendcommon.phonecontact.db.bean.Contact;

import java.util.ArrayList;
import java.util.List;

public class GetUserInfoInteractor extends BaseInteractor {

    public final UserInfoStore userInfoStore;
    public final UserBriefStore userBriefStore;
    public final ChatP2PStore userSettingStore;
    public final GetFriendInfoInteractor contactSyncService;

    public GetUserInfoInteractor(EventBus eventBus, UserInfoStore store,
            UserBriefStore briefStore,
            GetFriendInfoInteractor contactSyncService,
            ChatP2PStore chatP2PStore) {
        super(eventBus);
        this.userInfoStore = store;
        this.userBriefStore = briefStore;
        this.userSettingStore = chatP2PStore;
        this.contactSyncService = contactSyncService;

    }

    @Override
    public String getName() {
        return "GetUserInfoInteractor";
    }

    @Override
    public void execute(BaseInteractor.InteractorData data) {
        // The cast assumes the caller passed a UserInfoRequest. Any other InteractorData subtype
        // throws ClassCastException here.
        GetUserInfoInteractor.UserInfoRequest request = (GetUserInfoInteractor.UserInfoRequest) data;

        final ArrayList<UserData> userList = new ArrayList<>();
        for (int userId : request.userIds) {

            DBUserInfo info = userInfoStore.getUserInfo(userId);
            Contact contact = FriendsManager.instance.getContact2(userId);
            if (info != null) {
                UserData userData = new UserData();
                AppTools.fillUserData(info, contact, userData);
                DBUserBrief brief = userBriefStore.getUserBrief(userId);

                userData.setIsOfficialShop(brief.isOfficialShop());
                // Verified is true only when the brief's flag equals exactly 1; 0 or any other
                // value gives false.
                userData.setIsVerifiedShop(brief.getShopeeVerified() == 1);

                // Brief values only fill gaps: a name already set from the info record is kept,
                // and an empty brief name never replaces it.
                if (TextUtils.isEmpty(userData.getUserName()) && !TextUtils
                        .isEmpty(brief.getUserName())) {
                    userData.setUserName(brief.getUserName());
                }

                if (TextUtils.isEmpty(userData.getPortrait()) && !TextUtils
                        .isEmpty(brief.getPortrait())) {
                    userData.setPortrait(brief.getPortrait());
                }

                userList.add(userData);
            }
        }
        // This flag picks which component refreshes friend info. Both paths receive null, the
        // requested ids and the chat user ids from ChatP2PStore.
        if (FriendsManager.instance.loadNewSdkFlag()) {
            FriendsManager.instance.getFriendInfo(null, request.userIds, userSettingStore.getChatUserIds());

        } else {
            contactSyncService
                    .refreshFriendInfo(null, request.userIds, userSettingStore.getChatUserIds());
        }

        EventBusEvent loadedUserInfoEvent = eventBus.getBus().userInfoListEvent;
        loadedUserInfoEvent.data = userList;
        loadedUserInfoEvent.post();
    }

    public static class UserInfoRequest extends BaseInteractor.InteractorData {

        public List<Integer> userIds;

        public UserInfoRequest(List<Integer> userIds) {
            // The key embeds the id list's string form, so ids [3, 7] give
            // GetUserInfoInteractor[3, 7]. A null list throws here before any field is set.
            super("GetUserInfoInteractor" + userIds.toString(), "use_case", 1000, true);
            this.userIds = userIds;
        }
    }

}
