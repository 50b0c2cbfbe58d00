/*
 * Constraint layout that inflates its product discount tag layout in the constructor and exposes
 * the product image. It also shows or hides the discount tag image and text together.
 */
package com.dalveren.app.ui.ar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.es.R;

public class ProductDiscountTagView extends ConstraintLayout {

    public ProductDiscountTagView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.product_discount_tag_view, this);
    }

    public ImageView getProductImageView() {
        // Looked up on each call rather than cached.
        return (ImageView) findViewById(R.id.productImageView);
    }

    public void setDiscountTagVisible(boolean visible) {
        // GONE removes both tag views from layout instead of only hiding them, so the constraints
        // around them can collapse.
        findViewById(R.id.productDiscountTagImageView).setVisibility(visible ? VISIBLE : GONE);
        findViewById(R.id.discountTagTextView).setVisibility(visible ? VISIBLE : GONE);
    }

}
