/*
 * Gson model holding a name and a flag written under the key showSuccessToast. The flag is private
 * and is read through isShowSuccessToast.
 */
package com.dalveren.plugins.accountfacade.data.param;

import com.google.gson.annotations.SerializedName;
import com.dalveren.plugins.accountfacade.utils.BaseGsonModel;

public final class ShowSuccessToastParam extends BaseGsonModel {
   /**
    * With no annotation, Gson writes this under its field name.
    */
   public final String name;
   @SerializedName("showSuccessToast")
   private final boolean showSuccessToast;

   public ShowSuccessToastParam(String name, boolean showSuccessToast) {
      this.name = name;
      this.showSuccessToast = showSuccessToast;
   }

   public final boolean isShowSuccessToast() {
      return this.showSuccessToast;
   }
}
