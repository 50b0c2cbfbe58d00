/*
 * Converts a database model snapshot into a model snapshot for ObjectMapper callers; other input
 * types fail the cast.
 */
package com.dalveren.app.data.store.mapper;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.database.orm.bean.DBModelSnapshot;
import com.dalveren.app.util.ObjectMapper;

public class ModelSnapshotMapper implements ObjectMapper {
    @Override
    public Object map(Object input) {
        return AppTools.toModelSnapshot((DBModelSnapshot) input);
    }
}
