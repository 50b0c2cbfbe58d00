package com.dalveren.app.ui.actionbox2.notifolder.seller

/** One of the seller's notification folders, as its header row knows it: the folder's id. */
class SellerFolderInfo(val folderId: Int)
