/*
 * Declares the operations on stored FBContact rows: reading all rows, only their ids, or a chosen
 * subset; fetching one row by user id; inserting or replacing single or many rows; and deleting
 * rows.
 */
package com.dalveren.friends.fbcontact.db.dao;

import com.dalveren.friends.fbcontact.db.bean.FBContact;

import java.util.List;

public interface FacebookDao {
    List<FBContact> getFBContactList();

    List<Integer> getFBContactIds();

    List<FBContact> getFBContactListByUid(List<Integer> contactUid);

    FBContact getFBContact(long contactUserId);

    void clearFBContacts();

    void deleteFBContact(List<Integer> contactUid);

    void addOrUpdateFBContact(FBContact contact);

    void addOrUpdateFBContact(List<FBContact> contact);
}
