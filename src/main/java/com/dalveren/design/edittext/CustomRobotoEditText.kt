/*
 * Builds a composite input field inside a ConstraintLayout. The constructor reads the styled
 * attributes and then adds child views one by one: an optional forgot link with a divider at the
 * top right, optional show/hide and clear icons, the EditText, an underline and a hidden error
 * label. After each addView, the shared constraintSet is cloned from the layout, given the new
 * child's connections and applied. This chains the horizontal row from right to left and keeps
 * every child above the underline. Children are created only when attrs is non-null; otherwise
 * every child field stays null. validate runs the added validators in order, and setError switches
 * the underline's color and height and shows or hides the error label.
 */
package com.dalveren.design.edittext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import com.dalveren.design.util.TypefaceUtil
import com.dalveren.es.R

class CustomRobotoEditText(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(
    context, attrs, 0,
) {
    /**
     * Shared by all layout steps; each step clones the current layout first, so it includes the
     * child just added, and then applies the result back.
     */
    val constraintSet = ConstraintSet()

    private var forgotTextView: TextView? = null
    private var forgotDivider: View? = null
    /**
     * Null unless attrs is non-null and a clear icon resource was given; it starts GONE.
     */
    var clearImageView: ImageView? = null
    private var showHideImageView: ImageView? = null
    private var underlineView: View? = null
    private var errorTextView: TextView? = null
    /**
     * Null when the view is built without attrs.
     */
    var editText: EditText? = null

    private var underlineHeight = 0
    private var underlineErrorHeight = 0
    private var underlineColor = 0
    private var underlineErrorColor = 0

    private var errorTextSize = 0f
    private var errorTextMarginTop = 0f
    private var errorTextColor = 0

    private var boxHeight = 0f
    private var textSize = 0f
    private var textColor = 0
    private var inputType = 0
    /**
     * Not null after init with attrs, because a missing hint becomes an empty string.
     */
    private var hint: String? = ""
    private var hintColor = 0
    /**
     * Read in init to build the EditText's length filter; assigning it later leaves the installed
     * filter unchanged.
     */
    var maxLength = 0
    private var textAlignment = 0
    private var textDirection = 0

    private var drawableStartRes = 0
    private var drawablePadding = 0f

    /**
     * -1 means no explicit font id, in which case fontFamily and fontStyle pick the typeface.
     */
    private var fontId = -1
    private var fontStyle = 0
    private var fontFamily = 0

    private var clearIconRes = 0
    /**
     * Icon shown while the text is masked; the show/hide button exists only if this and
     * showIconRes are both non-zero.
     */
    var hideIconRes = 0
    var showIconRes = 0

    private var iconHeight = 0
    private var iconWidth = 0
    private var iconMargin = 0

    private var showForgot = false
    private var dividerColor = 0
    private var dividerWidth = 0
    private var dividerMargin = 0f
    private var forgotText: String? = ""
    private var forgotTextColor: ColorStateList? = null
    private var forgotTextSize = 0f

    /**
     * Starts false, matching the hide icon the toggle is created with; PasswordToggleListener
     * flips it on each click.
     */
    var passwordVisible = false

    /**
     * Checked in insertion order by validate, which stops at the first failure.
     */
    private var validators: MutableList<Validator> = ArrayList<Validator>()
    var autoValidate = false
    var validateOnFocusLost = false

    /**
     * Holds the listener given to setOnFocusChangeListener instead of registering it on this
     * container.
     */
    var focusChangeListener: OnFocusChangeListener? = null
    var clickListener: OnClickListener? = null
    var eyeButtonListener: EyeButtonListener? = null
    var clearButtonClickListener: OnClickListener? = null

    /**
     * Left padding of the EditText in pixels, applied once in init.
     */
    var editTextPaddingLeft: Float = 0f

    /**
     * Every attribute read and every child creation happens inside this check, so a null attrs
     * leaves the layout with no children.
     */
    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.CustomRobotoEditText, 0, 0,
            )

            // The pixel-size getters round to whole pixels for layout heights, while getDimension
            // keeps fractions for text sizes and margins.
            underlineHeight = a.getDimensionPixelSize(
                R.styleable.CustomRobotoEditText_cretUnderlineHeight,
                resources.getDimensionPixelSize(R.dimen.default_underline_height),
            )
            underlineErrorHeight = a.getDimensionPixelSize(
                R.styleable.CustomRobotoEditText_cretUnderlineErrorHeight,
                resources.getDimensionPixelSize(R.dimen.default_underline_height_error),
            )

            underlineColor = a.getColor(
                R.styleable.CustomRobotoEditText_cretUnderlineColor,
                DEFAULT_UNDERLINE_COLOR,
            )
            underlineErrorColor = a.getColor(
                R.styleable.CustomRobotoEditText_cretUnderlineErrorColor,
                DEFAULT_ERROR_UNDERLINE_COLOR,
            )

            errorTextSize = a.getDimension(
                R.styleable.CustomRobotoEditText_cretErrorTextSize,
                resources.getDimension(R.dimen.default_error_text_size),
            )
            errorTextMarginTop = a.getDimension(
                R.styleable.CustomRobotoEditText_cretErrorTextMarginTop,
                resources.getDimension(R.dimen.default_error_text_margin_top),
            )
            errorTextColor = a.getColor(
                R.styleable.CustomRobotoEditText_cretErrorTextColor,
                DEFAULT_ERROR_TEXT_COLOR,
            )
            boxHeight = a.getDimension(
                R.styleable.CustomRobotoEditText_cretBoxHeight,
                resources.getDimension(R.dimen.default_edit_text_box_height),
            )

            // Int.MAX_VALUE when unset, so the length filter then sets no practical limit.
            maxLength = a.getInt(R.styleable.CustomRobotoEditText_android_maxLength, Int.MAX_VALUE)

            textSize = a.getDimension(
                R.styleable.CustomRobotoEditText_android_textSize,
                resources.getDimension(R.dimen.default_edit_text_text_size),
            )
            textColor = a.getColor(
                R.styleable.CustomRobotoEditText_android_textColor,
                DEFAULT_TEXT_COLOR,
            )
            textAlignment = a.getInt(R.styleable.CustomRobotoEditText_android_textAlignment, View.TEXT_ALIGNMENT_VIEW_START)
            textDirection = a.getInt(R.styleable.CustomRobotoEditText_android_textDirection, View.TEXT_DIRECTION_LOCALE)

            hint = a.getString(R.styleable.CustomRobotoEditText_android_hint)
            if (hint == null) hint = ""
            hintColor = a.getColor(
                R.styleable.CustomRobotoEditText_android_textColorHint,
                DEFAULT_HINT_COLOR,
            )

            fontStyle = a.getInt(R.styleable.CustomRobotoEditText_android_textStyle, Typeface.NORMAL)
            fontFamily = a.getInt(R.styleable.CustomRobotoEditText_cretFontFamily, 0)
            fontId = a.getInt(R.styleable.CustomRobotoEditText_cretFontId, -1)

            drawableStartRes = a.getResourceId(R.styleable.CustomRobotoEditText_cretDrawableStart, 0)
            drawablePadding = a.getDimension(
                R.styleable.CustomRobotoEditText_cretDrawablePadding,
                resources.getDimension(R.dimen.default_edit_text_drawable_padding),
            )

            inputType = a.getInt(
                R.styleable.CustomRobotoEditText_android_inputType,
                InputType.TYPE_CLASS_TEXT,
            )

            editTextPaddingLeft = a.getDimension(
                R.styleable.CustomRobotoEditText_cretPaddingLeft,
                resources.getDimension(R.dimen.default_edit_text_padding_left),
            )

            clearIconRes = a.getResourceId(R.styleable.CustomRobotoEditText_cretClearIcon, 0)
            hideIconRes = a.getResourceId(R.styleable.CustomRobotoEditText_cretHideIcon, 0)
            showIconRes = a.getResourceId(R.styleable.CustomRobotoEditText_cretShowIcon, 0)

            // WRAP_CONTENT is the fallback, so without these attributes the icons size themselves
            // to their drawables.
            iconHeight = a.getDimensionPixelSize(R.styleable.CustomRobotoEditText_cretIconHeight, LayoutParams.WRAP_CONTENT)
            iconWidth = a.getDimensionPixelSize(R.styleable.CustomRobotoEditText_cretIconWidth, LayoutParams.WRAP_CONTENT)
            iconMargin = a.getDimensionPixelSize(R.styleable.CustomRobotoEditText_cretIconMargin, 0)

            showForgot = a.getBoolean(R.styleable.CustomRobotoEditText_cretShowForgot, false)
            dividerColor = a.getColor(R.styleable.CustomRobotoEditText_cretDividerColor, DEFAULT_DIVIDER_COLOR)
            dividerWidth = a.getDimensionPixelSize(
                R.styleable.CustomRobotoEditText_cretDividerWidth,
                resources.getDimensionPixelSize(R.dimen.default_forgot_divider_width),
            )
            dividerMargin = a.getDimension(
                R.styleable.CustomRobotoEditText_cretDividerMargin,
                resources.getDimension(R.dimen.default_divider_top_bottom_margin),
            )
            a.getDimension(R.styleable.CustomRobotoEditText_cretDividerHeight, 0f)

            forgotText = a.getString(R.styleable.CustomRobotoEditText_cretForgotText)
            // A missing forgot text falls back to the built-in English label.
            if (forgotText == null) forgotText = "Forgot?"

            forgotTextColor = a.getColorStateList(R.styleable.CustomRobotoEditText_cretForgotTextColor)
            // Falls back to a single-color state list when the attribute is absent.
            if (forgotTextColor == null) forgotTextColor = DEFAULT_FORGOT_TEXT_COLOR_STATE
            forgotTextSize = a.getDimension(
                R.styleable.CustomRobotoEditText_cretForgotTextSize,
                resources.getDimension(R.dimen.default_forgot_text_size),
            )

            // Recycled once every attribute has been read; the TypedArray must not be used after
            // this.
            a.recycle()

            // The forgot link is pinned to the parent's top end and becomes the rightmost item of
            // the row.
            if (showForgot) {
                forgotTextView = TextView(getContext())

                val forgotTextLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                forgotTextView?.apply {
                    text = forgotText
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, forgotTextSize)
                    setId(R.id.cret_forgot_text)
                    layoutParams = forgotTextLayoutParams
                    gravity = Gravity.CENTER
                    setTextColor(forgotTextColor)
                    setTypeface(TypefaceUtil.getCachedTypeface(0))
                }
                addView(forgotTextView)

                // Cloning again after addView starts from the layout's current constraints,
                // including those of the child just added.
                constraintSet.clone(this)
                forgotTextView?.apply {
                    constraintSet.connect(this.id, END, PARENT_ID, END)
                    constraintSet.connect(this.id, TOP, PARENT_ID, TOP)
                }
                constraintSet.applyTo(this)

                forgotDivider = View(
                    getContext(),
                )
                // Height 0 means match constraints, so the divider runs from its top margin down
                // to the underline, with the same margin at the bottom set later.
                val dividerLayoutParams = LayoutParams(dividerWidth, 0)
                forgotDivider?.apply {
                    setId(R.id.cret_forgot_text_divider_view)
                    setBackground(ColorDrawable(dividerColor))
                    layoutParams = dividerLayoutParams
                }
                addView(forgotDivider)

                constraintSet.clone(this)
                forgotDivider?.apply {
                    // Places the divider iconMargin to the left of the forgot text.
                    forgotTextView?.let { constraintSet.connect(this.id, END, it.id, START, iconMargin) }
                    constraintSet.connect(this.id, TOP, PARENT_ID, TOP, dividerMargin.toInt())
                }

                constraintSet.applyTo(this)
            }

            // Requires both icons; the button starts with the hide icon, matching passwordVisible
            // being false.
            if (hideIconRes != 0 && showIconRes != 0) {
                val showHideLayoutParams = LayoutParams(iconWidth, iconHeight)
                showHideImageView = ImageView(getContext())
                showHideImageView?.apply {
                    setImageResource(hideIconRes)
                    setBackgroundResource(rippleBackgroundResourceId)
                    setId(R.id.cret_show_hide_text_image_view)
                    layoutParams = showHideLayoutParams
                    // Inside apply, this is the ImageView, so the owner is passed with the
                    // qualified this.
                    setOnClickListener(PasswordToggleListener(this, this@CustomRobotoEditText, showHideLayoutParams))
                }
                addView(showHideImageView)

                constraintSet.clone(this)
                showHideImageView?.apply {
                    // Anchors to the divider when the forgot link exists, otherwise to the parent
                    // end.
                    when {
                        forgotDivider != null -> constraintSet.connect(this.id, END, forgotDivider!!.id, START, iconMargin)
                        else -> constraintSet.connect(this.id, END, PARENT_ID, END)
                    }
                    constraintSet.connect(this.id, TOP, PARENT_ID, TOP)
                }
                constraintSet.applyTo(this)
            }

            // The clear button starts GONE; nothing in init makes it visible.
            if (clearIconRes != 0) {
                val clearLayoutParams = LayoutParams(iconWidth, iconHeight)
                clearImageView = ImageView(getContext()).also {
                    it.setId(R.id.cret_clear_text_image_view)
                    it.setImageResource(clearIconRes)
                    it.setBackgroundResource(rippleBackgroundResourceId)
                    it.layoutParams = clearLayoutParams
                    it.visibility = View.GONE
                    // Inside also the receiver is unchanged, so this here is the
                    // CustomRobotoEditText, not the ImageView.
                    it.setOnClickListener(ClearButtonListener(this, clearLayoutParams))
                }
                addView(clearImageView)

                constraintSet.clone(this)
                clearImageView?.apply {
                    // Attaches to the nearest existing item on its right: first the show/hide
                    // icon, then the divider, then the parent end.
                    when {
                        showHideImageView != null -> constraintSet.connect(this.id, END, showHideImageView!!.id, START, iconMargin)
                        forgotDivider != null -> constraintSet.connect(this.id, END, forgotDivider!!.id, START, iconMargin)
                        else -> constraintSet.connect(this.id, END, PARENT_ID, END)
                    }
                    constraintSet.connect(this.id, TOP, PARENT_ID, TOP)
                }
                constraintSet.applyTo(this)
            }

            editText = EditText(
                getContext(),
            )
            // Width 0 is match constraints, so the EditText stretches from the parent start to the
            // first item on its right; its height is boxHeight truncated to whole pixels.
            val editTextLayoutParams = LayoutParams(0, boxHeight.toInt())
            editText?.apply {
                setId(R.id.cret_edit_text)
                // Qualified names are needed because EditText has its own hint, inputType,
                // textSize, alignment and direction properties, which would shadow these fields
                // inside apply.
                hint = this@CustomRobotoEditText.hint
                setInputType(this@CustomRobotoEditText.inputType)
                layoutParams = editTextLayoutParams
                // Removes the default background so that the separate underlineView is the only
                // underline.
                background = null
                setPadding(editTextPaddingLeft.toInt(), 0, 0, 0)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@CustomRobotoEditText.textSize)
                setTextColor(textColor)
                setCompoundDrawablesWithIntrinsicBounds(drawableStartRes, 0, 0, 0)
                setCompoundDrawablePadding(drawablePadding.toInt())
                // Default value is '2147483647', i.e. 'Integer.MAX_VALUE'
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                textAlignment = this@CustomRobotoEditText.textAlignment
                textDirection = this@CustomRobotoEditText.textDirection
                setHintTextColor(hintColor)

                // A fontId other than -1 takes priority; otherwise the typeface is resolved from
                // fontFamily and fontStyle.
                setTypeface(
                    if (fontId != -1) {
                        TypefaceUtil.getCachedTypeface(fontId)
                    } else TypefaceUtil.resolveTypeface(fontFamily, fontStyle),
                )
            }

            // Each of these listeners receives this container rather than the EditText.
            editText?.addTextChangedListener(ValidationTextWatcher(this@CustomRobotoEditText))
            editText?.onFocusChangeListener = EditTextFocusListener(this)
            editText?.setOnClickListener(EditTextClickListener(this))

            addView(editText)

            constraintSet.clone(this)
            editText?.apply {
                // Picks the nearest existing item on the right; with every option on, the row
                // reads EditText, clear, show/hide, divider, forgot text, parent end, with
                // iconMargin between the first four gaps.
                when {
                    clearImageView != null -> constraintSet.connect(this.id, END, clearImageView!!.id, START, iconMargin)
                    showHideImageView != null -> constraintSet.connect(this.id, END, showHideImageView!!.id, START, iconMargin)
                    forgotDivider != null -> constraintSet.connect(this.id, END, forgotDivider!!.id, START, iconMargin)
                    else -> constraintSet.connect(this.id, END, PARENT_ID, END)
                }
                constraintSet.connect(this.id, TOP, PARENT_ID, TOP)
                constraintSet.connect(this.id, START, PARENT_ID, START)
            }
            constraintSet.applyTo(this)

            underlineView = View(
                getContext(),
            )
            // Width 0 with start and end on the parent makes the underline span the full width.
            val underlineViewLayoutParams = LayoutParams(0, underlineHeight)
            underlineView?.apply {
                setId(R.id.cret_underline_view)
                setBackground(ColorDrawable(underlineColor))
                layoutParams = underlineViewLayoutParams
            }
            addView(underlineView)

            constraintSet.clone(this)
            underlineView?.apply {
                constraintSet.connect(this.id, END, PARENT_ID, END)
                constraintSet.connect(this.id, START, PARENT_ID, START)
                // The EditText and underline are connected both ways, forming a vertical chain
                // that starts at the parent top.
                editText?.let { constraintSet.connect(this.id, TOP, it.id, BOTTOM) }
                editText?.let { constraintSet.connect(it.id, BOTTOM, this.id, TOP) }
                // Each row item has its top on the parent and its bottom on the underline, so it
                // is centered vertically in the space above the underline.
                clearImageView?.let { constraintSet.connect(it.id, BOTTOM, this.id, TOP) }
                showHideImageView?.let { constraintSet.connect(it.id, BOTTOM, this.id, TOP) }
                // Uses dividerMargin at the bottom as well as the top, so the divider is inset
                // equally at both ends.
                forgotDivider?.let {
                    constraintSet.connect(
                        it.id,
                        BOTTOM,
                        this.id,
                        TOP,
                        dividerMargin.toInt(),
                    )
                }
                forgotTextView?.let { constraintSet.connect(it.id, BOTTOM, this.id, TOP) }
            }
            constraintSet.applyTo(this)

            errorTextView = TextView(
                getContext(),
            )
            // Starts GONE, so it takes no space until setError shows it; its top margin separates
            // it from the underline.
            val errorTextLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            errorTextLayoutParams.topMargin = errorTextMarginTop.toInt()
            errorTextView?.apply {
                setId(R.id.cret_error_message_text_view)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTextSize)
                layoutParams = errorTextLayoutParams
                setTextColor(errorTextColor)
                visibility = View.GONE
                setTypeface(TypefaceUtil.getCachedTypeface(0))
            }
            addView(errorTextView)

            constraintSet.clone(this)
            errorTextView?.apply {
                constraintSet.connect(this.id, START, PARENT_ID, START)
                underlineView?.let { constraintSet.connect(this.id, TOP, it.id, BOTTOM) }
            }

            constraintSet.applyTo(this)
        }
    }

    /**
     * Reads the current text, then stops at the first validator that fails and shows that
     * validator's message. If every validator passes, or none were added, it clears the error and
     * returns true. For example, with validators A and B where A fails, B is never called and A's
     * message is shown.
     */
    fun validate(): Boolean {
        val s = editText?.text.toString()
        val isEmpty = s.isEmpty()
        var isValid = true
        for (validator in validators) {
            isValid = isValid && validator.isValid(s, isEmpty)
            if (!isValid) {
                setError(validator.errorMessage)
                break
            }
        }
        if (isValid) {
            setError(null)
        }
        return isValid
    }

    /**
     * A null or empty message restores the normal underline color and height and hides the label.
     * Any other message applies the error color and height and shows the text. The height is
     * written into the existing layout params rather than replacing them.
     */
    fun setError(errorMessage: String?) {
        if (errorMessage == null || errorMessage.length == 0) {
            underlineView?.apply {
                setBackground(ColorDrawable(underlineColor))
                layoutParams?.height = underlineHeight
            }
            errorTextView?.apply {
                setVisibility(View.GONE)
            }
        } else {
            underlineView?.apply {
                setBackground(ColorDrawable(underlineErrorColor))
                layoutParams?.height = underlineErrorHeight
            }
            errorTextView?.text = errorMessage
            errorTextView?.visibility = View.VISIBLE
        }
    }

    fun setOnClearButtonClickListener(clickListener: OnClickListener) {
        this.clearButtonClickListener = clickListener
    }

    /**
     * Stores the listener in clickListener instead of registering it with View, so taps on the
     * container itself do not call it.
     */
    override fun setOnClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }

    fun setOnEyeButtonClickListener(eyeClickListener: EyeButtonListener) {
        this.eyeButtonListener = eyeClickListener
    }

    /**
     * As with clicks, the listener is stored in focusChangeListener rather than registered on the
     * container.
     */
    override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        this.focusChangeListener = onFocusChangeListener
    }

    /**
     * Does nothing when the forgot link was not created.
     */
    fun setForgotClickListener(clickListener: OnClickListener) {
        forgotTextView?.setOnClickListener(clickListener)
    }

    fun addValidator(validator: Validator) {
        validators.add(validator)
    }

    /**
     * Every instance gives its children the same ids, so their state is kept inside this view's
     * own state rather than in the shared container, where instances would overwrite each other.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) = dispatchFreezeSelfOnly(container)

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) = dispatchThawSelfOnly(container)

    /**
     * Saves each child's hierarchy state into a private SparseArray keyed by child id, and stores
     * it in a Bundle next to the superclass state.
     */
    override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putParcelable(SUPER_STATE, super.onSaveInstanceState())
        putSparseParcelableArray(CHILD_STATE, SparseArray<Parcelable>().also { for (i in 0 until childCount) getChildAt(i).saveHierarchyState(it) })
    }

    @Suppress("DEPRECATION")
    override fun onRestoreInstanceState(state: Parcelable?) {
        // The state must be the Bundle produced by onSaveInstanceState; any other Parcelable fails
        // this cast.
        val bundle = state as Bundle
        super.onRestoreInstanceState(bundle.getParcelable(SUPER_STATE))
        val childState = bundle.getSparseParcelableArray<Parcelable>(CHILD_STATE)
        // Restores the children from the same id-keyed array they were saved into.
        for (i in 0 until childCount) getChildAt(i).restoreHierarchyState(childState)
    }

    /**
     * Called by PasswordToggleListener after each toggle with the new passwordVisible value.
     */
    interface EyeButtonListener {
        fun onToggle(visible: Boolean)
    }

    /**
     * Resolves the theme's selectable background to a resource id, using the borderless variant on
     * Lollipop and later. A result of 0 makes setBackgroundResource clear the background.
     */
    private val rippleBackgroundResourceId: Int
        @Suppress("DEPRECATION")
        get() {
            try {
                val outValue = TypedValue()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackgroundBorderless,
                        outValue,
                        true,
                    )
                } else {
                    context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackground,
                        outValue,
                        true,
                    )
                }

                return outValue.resourceId
            } catch (e: Exception) {
                return 0
            }
        }

    companion object {
        /**
         * Keys of the Bundle built in onSaveInstanceState.
         */
        private const val SUPER_STATE = "superState"

        private const val CHILD_STATE = "childState"

        private val DEFAULT_HINT_COLOR = Color.parseColor("#42000000")

        private val DEFAULT_TEXT_COLOR = Color.parseColor("#DE000000")

        private val DEFAULT_FORGOT_TEXT_COLOR_STATE = ColorStateList.valueOf(0xFF508BE3.toInt())

        private val DEFAULT_UNDERLINE_COLOR = Color.parseColor("#42000000")

        private val DEFAULT_ERROR_UNDERLINE_COLOR = Color.parseColor("#EE2C4A")

        private val DEFAULT_ERROR_TEXT_COLOR = Color.parseColor("#EE2C4A")

        private val DEFAULT_DIVIDER_COLOR = Color.parseColor("#33000000")
    }
}
