/*
 * Builds a paged color picker from ColorPalette. The constructor splits the palette into
 * ColorRowView rows of up to nine ColorItemView swatches, and each row becomes one page of a
 * WrapContentHeightViewPager. Selection is tracked by a row's itemSelected flag together with each
 * swatch's selected state; clearSelection, setColorItemSelect and ColorItemClickListener each
 * clear before flagging, so at most one row is flagged afterwards. The adapter is attached to the
 * pager only in setPagerIndicator, so that call is needed before any pages show. Touch handling
 * stops parents from intercepting gestures, keeping swipes inside the pager.
 */
package com.dalveren.sz.mediasdk.ui.view.colorpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.viewpager.WrapContentHeightViewPager;
import com.dalveren.sz.mediasdk.widget.PagerIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends LinearLayout {
  /**
   * Created at the end of the constructor over the same list that rows holds.
   */
  public ColorPagerAdapter pagerAdapter;
  public WrapContentHeightViewPager pager;
  /**
   * ColorItemClickListener casts this to TextStickerListener to apply colors; while it is null, a
   * tap only selects the swatch.
   */
  public ColorPickerCallback callback;
  public View inflatedView;

  public List<ColorRowView> rows;

  public ColorPickerView(Context context) {
    super(context, null, 0);
    inflatedView =
        LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_view_color_picker, this, true);
    pager = (WrapContentHeightViewPager) inflatedView.findViewById(R.id.vp_color_picker);

    ArrayList<ColorRowView> rows = new ArrayList<>();
    int colorLength = ColorPalette.colors.length;
    // Ceiling division: 27 colors give 27/9 = 3 with remainder 0, so 3 rows, while 28 would give 3
    // + 1 = 4.
    int rowNum = (colorLength / 9) + (colorLength % 9 == 0 ? 0 : 1);
    for (int curRowNum = 0; curRowNum < rowNum; curRowNum++) {
      ColorRowView rowView = new ColorRowView(getContext());

      int[] currentIntColorArray = new int[9];
      // The last row copies only the remaining colors; with 28 colors, row 3 copies 28 - 27 = 1
      // entry and its other 8 slots stay 0.
      int length = (curRowNum * 9 + 9) > colorLength ? (colorLength - curRowNum * 9) : 9;
      System.arraycopy(ColorPalette.colors, curRowNum * 9, currentIntColorArray, 0, length);

      for (int i = 0; i < 9; i++) {
        // A 0 marks the unused tail of a short row, so building stops there; a palette entry whose
        // lookup gave 0 would also end its row early.
        if (currentIntColorArray[i] == 0) {
          break;
        }

        ColorItemView item = new ColorItemView(rowView.getContext());
        final int setColor = AppTools.getColor(currentIntColorArray[i]);
        item.setColorId(setColor);

        // Bound to rowView and given the row's index, which ColorItemClickListener uses to find
        // the page again.
        ColorItemView.ColorItemCallback callback = rowView.new RowColorItemCallback(rowView, curRowNum);
        item.setColorPickerItemCallback(callback);

        // Weight 1 spreads the swatches evenly across the row's width.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        rowView.addView(item, params);
      }

      // Holds the picker weakly, so rows and their swatches do not keep it alive.
      ColorRowView.RowCallback callback = new WeakRowCallback(this);
      rowView.setColorPickerViewCallback(callback);
      rows.add(rowView);
    }
    this.rows = rows;
    pagerAdapter = new ColorPagerAdapter(rows);
  }

  public int getCurrentPageIndex() {
    return pager.getCurrentItem();
  }

  public void setColorPickerCallback(ColorPickerCallback callback) {
    this.callback = callback;
  }

  /**
   * Clears first, then finds the first palette index whose color equals colorRGB; index 13 lands
   * on page 13/9 = 1, and that row is flagged. A color that is not in the palette only clears the
   * selection.
   */
  public void setColorItemSelect(int colorRGB) {
    clearSelection();
    int matchColorIndex = -1;
    int length = ColorPalette.colors.length;
    for (int i = 0; i < length; i++) {
      int tempColorRGB = AppTools.getColor(ColorPalette.colors[i]);
      if (colorRGB == tempColorRGB) {
        matchColorIndex = i;
        break;
      }
    }
    if (-1 == matchColorIndex) {
      return;
    }
    if (pagerAdapter == null) {
      return;
    }
    int pageIndex = matchColorIndex / 9;
    pager.setCurrentItem(pageIndex);
    ColorRowView row = pagerAdapter.rows.get(pageIndex);
    row.setItemSelected(true);
    row.setSelectColor(colorRGB);
  }

  /**
   * The adapter is attached here rather than in the constructor, so pages appear only after this
   * is called with a non-null indicator; the indicator gets one dot per row, with 8dp padding and
   * a 3dp radius.
   */
  public void setPagerIndicator(PagerIndicator pagerIndicator) {
    if (pagerIndicator == null) {
      return;
    }

    final PagerIndicator indicator = pagerIndicator;
    indicator.setItemCount(rows.size());
    indicator.setPadding(FeatureToggle2.dpToPx(getContext(), 8.0F));
    indicator.setRadius(FeatureToggle2.dpToPx(getContext(), 3.0F));

    pager.setAdapter(pagerAdapter);
    // Feeds the page and offset into the indicator on every scroll step so its marker follows the
    // drag; page-selected and state-change events are not used.
    pager.addOnPageChangeListener(
        new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(final int i, final float v, final int i1) {
            indicator.currentPosition = i;
            indicator.positionOffset = v;
            indicator.requestLayout();
          }

          @Override
          public void onPageScrollStateChanged(final int i) {}

          @Override
          public void onPageSelected(final int i) {}
        });
  }

  /**
   * Clears only the first flagged row, relying on at most one row being flagged; it unflags that
   * row and deselects every swatch in it.
   */
  public final void clearSelection() {
    if (pagerAdapter == null) {
      return;
    }

    int selectRowId = -1;
    List<ColorRowView> rows = pagerAdapter.rows;

    for (int i = 0; i < rows.size(); i++) {
      if (rows.get(i).itemSelected) {
        selectRowId = i;
        break;
      }
    }

    if (-1 == selectRowId) {
      return;
    }
    ColorRowView row = rows.get(selectRowId);
    row.setItemSelected(false);
    int childCount = row.getChildCount();
    for (int index = 0; index < childCount; index++) {
      row.getChildAt(index).setSelected(false);
    }
  }

  /**
   * Lets a row reach its picker through pickerRef without holding a strong reference.
   */
  public static class WeakRowCallback implements ColorRowView.RowCallback {
    public final WeakReference<ColorPickerView> pickerRef;

    public WeakRowCallback(ColorPickerView pickerView) {
      pickerRef = new WeakReference<>(pickerView);
    }
  }

  /**
   * Asks the parent not to intercept on every event, so a scrolling parent does not take swipes
   * meant for the pager; this needs a non-null parent.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    getParent().requestDisallowInterceptTouchEvent(true);
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Claims down, up and other non-move events that reach the picker itself, and reports moves as
   * unhandled.
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_MOVE) {
      return false;
    }
    return true;
  }

  /**
   * Each row view is its own page key, which is why isViewFromObject compares by identity.
   */
  public static class ColorPagerAdapter extends PagerAdapter {
    public final List<ColorRowView> rows;

    public ColorPagerAdapter(List<ColorRowView> rows) {
      this.rows = rows;
    }

    @Override
    public int getCount() {
      return rows == null ? 0 : rows.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      return o == view;
    }

    /**
     * Adds the prebuilt row instead of inflating one, with 8dp left and 20dp right padding set
     * each time it is added.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      ColorRowView row = rows.get(position);
      LinearLayout.LayoutParams lp =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      row.setPadding(FeatureToggle2.dpToPx(container.getContext(), 8.0F), 0,
          FeatureToggle2.dpToPx(container.getContext(), 20.0F), 0);
      container.addView(row, lp);
      return row;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // The row stays in rows after removal, so it is added back with its selection state
      // unchanged.
      container.removeView((View) object);
    }
  }

  /**
   * Has no methods; ColorItemClickListener casts the instance to TextStickerListener.
   */
  public interface ColorPickerCallback {}
}
