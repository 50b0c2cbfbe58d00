/*
 * Stand-in for the old support library's AppCompatEditText, the base class of the MaterialEditText
 * library (com.rengwuxian.materialedittext). The old support library can't be had beside AndroidX
 * (their resources define the same attributes with other formats), so this is AndroidX's widget
 * under the old name; MaterialEditText calls only its constructors and View's own methods.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatEditText extends androidx.appcompat.widget.AppCompatEditText {

    public AppCompatEditText(Context context) {
        super(context);
    }

    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
