/*
 * Activity for React pages that reports a page type built from its bundle and page names for
 * tracking. It keeps the transition animation off for one page and overrides setupView with an
 * empty body.
 */
package com.dalveren.app.react;

import com.dalveren.luban.common.utils.page.PageInfo;
import com.dalveren.luban.common.utils.page.PageTracking;

public class ReactPageActivity extends ReactActivity {

    public PageTracking pageTracking = new PageTracking() {
        @Override
        public PageInfo getPageInfo() {
            String pageType;
            // With bundle "cart" and page "Main" the type is "cart/Main"; with no bundle name, a
            // fixed prefix is used instead.
            if (bundleName == null) {
                pageType = "shopee/" + pageName;
            } else {
                pageType = bundleName + "/" + pageName;
            }
            return new PageInfo(pageType, true);
        }
    };

    @Override
    public PageTracking getPageTracking() {
        return pageTracking;
    }

    @Override
    public void overridePendingTransition (int enterAnim, int exitAnim){
        if (!pageName.equals("TRANSFER_PAGE")) {
            super.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    public void setupView(){
    }
}
