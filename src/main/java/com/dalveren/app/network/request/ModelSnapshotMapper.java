/*
 * Adapts AppTools.toModelSnapshot to ObjectMapper, casting each input to DBModelSnapshot, so any
 * other input type fails with ClassCastException.
 */
package com.dalveren.app.network.request;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.database.orm.bean.DBModelSnapshot;
import com.dalveren.app.util.ObjectMapper;

public class ModelSnapshotMapper implements ObjectMapper {
  public ModelSnapshotMapper(ItemSnapshotLoadProcessor.ItemSnapshotDependencies dependencies) {}

  @Override
  public Object map(Object object) {
    return AppTools.toModelSnapshot((DBModelSnapshot) object);
  }
}
