package com.dalveren.app.data.viewmodel.chatP2P;

import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.ItemSnapshotInfo;

/**
 * One row of an offer list: the offer with the item as it was when offered (snapshot) or as it is
 * now (item detail), or a header row (type -2) that shows only its title.
 */
public class VMOfferHistory {
    private VMOffer offer;
    private ItemSnapshotInfo snapshot;
    private CplItemDetail itemDetail;
    private int type;
    private String title;

    public VMOffer getOffer() {
        return offer;
    }

    public void setOffer(VMOffer offer) {
        this.offer = offer;
    }

    public ItemSnapshotInfo getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(ItemSnapshotInfo snapshot) {
        this.snapshot = snapshot;
    }

    public CplItemDetail getItemDetail() {
        return itemDetail;
    }

    public void setItemDetail(CplItemDetail itemDetail) {
        this.itemDetail = itemDetail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
