/*
 * Background task that records an avatar click. It writes the avatar id, together with the current
 * time, as a DBShopeeVideoAvatar row through the owner's store DAO.
 */
package com.dalveren.app.ui.home.bottom;

import com.ixtefen.android.appkit.database.dao.ChatDaoHolder;
import com.dalveren.app.data.store.VideoAvatarStore;
import com.dalveren.app.database.orm.bean.DBShopeeVideoAvatar;

import java.util.Date;
import java.util.Objects;

public class SaveAvatarClickTask extends org.androidannotations.api.BackgroundExecutor.Task {

  public final VideoBottomTabView owner;
  public final String avatarId;

  public SaveAvatarClickTask(VideoBottomTabView owner, String idbasic, long id, String tag,
      String avatarId) {
    super(idbasic, id, tag);
    this.owner = owner;
    this.avatarId = avatarId;
  }

  @Override
  public void execute() {
    VideoAvatarStore store = owner.databaseStore;
    String clickedAvatarId = avatarId;
    // The time is taken when the task executes, not when the click happened.
    Date clickTime = new Date();
    ChatDaoHolder dao = store.videoAvatarDao;
    // A missing DAO throws NullPointerException here, outside the try block, so that error is not
    // swallowed.
    Objects.requireNonNull(dao);
    try {
      dao.getDao().create(new DBShopeeVideoAvatar(clickedAvatarId, clickTime));
    } catch (Exception e) {
      // failures are ignored
    }
  }
}
