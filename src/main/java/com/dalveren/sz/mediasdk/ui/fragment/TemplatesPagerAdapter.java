package com.dalveren.sz.mediasdk.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;

import java.util.List;

/**
 * The templates page's pager: one page per template of the fragment's list, showing the
 * template's cover. The list is the fragment's own, so a reload shows after notifyDataSetChanged.
 */
public class TemplatesPagerAdapter extends PagerAdapter {

    public final List<TemplatesModelWrapper> templates;

    public TemplatesPagerAdapter(List<TemplatesModelWrapper> templates) {
        this.templates = templates;
    }

    @Override
    public int getCount() {
        return templates == null ? 0 : templates.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return o == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView cover = new ImageView(container.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = templates.get(position).getTemplateModel().getCoverUrl();
        if (!TextUtils.isEmpty(url)) {
            MediaPicasso.getPicasso(container.getContext()).load(url).into(cover, null);
        }
        container.addView(cover, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return cover;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after a reload, as the list may hold other templates now.
        return POSITION_NONE;
    }
}
