/*
 * Keeps pending product uploads as a list of strings under "product_upload_list" and turns them
 * into ProductUploadItem objects on read.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.app.util.product.ProductUploadItem;
import com.dalveren.core.datastore.DataStore;

import java.util.ArrayList;
import java.util.List;

public class ProductUploadStore extends DataStoreHelper {

    public TypedDataStore<List<String>> uploadList;

    public ProductUploadStore(DataStore dataStore) {
        super(dataStore);
        uploadList = new TypedDataStore<>(dataStore, "product_upload_list",
                "[]", new TypeToken<List<String>>() {
        });

    }

    // Entries that can no longer be parsed are dropped from the stored list.
    public synchronized List<ProductUploadItem> getProductUploads() {
        List<ProductUploadItem> list = new ArrayList<>();
        List<String> idList = uploadList.get();
        List<String> newIdList = new ArrayList<>();
        for (String id : idList) {
            ProductUploadItem product = ProductUploadItem.parse(id);
            // The result and the saved list are filled in the same order, so index i of one
            // matches index i of the other.
            if (product != null) {
                list.add(product);
                newIdList.add(id);
            }
        }
        // Writes back on every call, even when nothing was dropped. The method is synchronized on
        // this store, so two calls cannot interleave their read and rewrite.
        uploadList.set(newIdList);
        return list;
    }
}
