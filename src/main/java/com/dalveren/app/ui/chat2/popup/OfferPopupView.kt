/*
 * Builds the body of an offer dialog in a chat: it shows the offer's status, unit price, discount,
 * optional tax and total, and wires buttons that send a new offer status or fire edit events.
 * Construction injects presenter, model, chatManager and user through the context's component, so
 * the context must be a ComponentProvider whose component is a ComponentInjector. The view fields
 * are not assigned in this class, and the methods that use them with !! need them bound first.
 * setDialog links the dialog, so that every listener can close it and so that closing it runs
 * onDismiss, which releases the model's event bus handle and presenter registration.
 */
package com.dalveren.app.ui.chat2.popup

import android.content.Context
import android.content.DialogInterface
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.app.helper.BsCurrencyHelper
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.chat2.ChatTracker
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R
import java.math.BigDecimal
import javax.inject.Inject

open class OfferPopupView(context: Context, @JvmField val popupConfig: ChatOfferDetail) : FrameLayout(context), DialogInterface.OnDismissListener {
	/**
	 * None of these view references is assigned here. setPriceFromOffer and the two button setters
	 * dereference several of them with !! and throw while they are still null.
	 */
	@JvmField protected var titleText: TextView? = null
	@JvmField protected var dividerView: View? = null
	@JvmField protected var iconView: ImageView? = null
	@JvmField protected var statusText: TextView? = null
	@JvmField protected var subtitleText: TextView? = null
	@JvmField protected var priceText: TextView? = null
	@JvmField protected var quantityText: TextView? = null
	@JvmField protected var discountText: TextView? = null
	@JvmField protected var taxText: TextView? = null
	@JvmField protected var taxRow: View? = null
	@JvmField protected var totalLabel: TextView? = null
	@JvmField protected var totalText: TextView? = null
	@JvmField protected var taxLabelText: TextView? = null
	@JvmField protected var taxDivider: View? = null
	@JvmField protected var positiveButton: TextView? = null
	@JvmField protected var negativeButton: TextView? = null
	@JvmField protected var topDivider: View? = null
	@JvmField protected var bottomDivider: View? = null
	@Inject
	lateinit var presenter: ActivityUtil
	@Inject
	lateinit var model: OfferPopupPresenter
	@Inject
	lateinit var chatManager: AppRouter
	/**
	 * Null until setDialog is called, and while it is null dismissDialog does nothing.
	 */
	private var dialog: com.dalveren.materialdialogs.MaterialDialog? = null
	@JvmField
	var productClickedListener: OnProductClickedListener? = null
	@Inject
	@JvmField
	var user: UserInfo? = null
	/**
	 * When true, the two edit listeners show a toast instead of sending their event, but they
	 * still close the dialog.
	 */
	var offerBlocked = false
	/**
	 * Makes this view the dialog's dismiss listener, so onDismiss cleanup runs however the dialog
	 * is closed.
	 */
	fun setDialog(dialog: com.dalveren.materialdialogs.MaterialDialog) {
		this.dialog = dialog
		dialog.setOnDismissListener(this)
	}

	fun setOnProductClickedListener(productClickedListener: OnProductClickedListener?) {
		this.productClickedListener = productClickedListener
	}

	companion object {
		@JvmStatic
		fun dismissDialog(popup: OfferPopupView) {
			// Does nothing if setDialog was never called.
			popup.dialog?.dismiss()
		}
	}

	/**
	 * Sends status 2, which showOffer titles as accepted, for the offer's item and shop. The user
	 * id passed is the other party in the offer. For example, with buyer 10 and seller 20, current
	 * user 10 sends 20, while current user 20, or any id other than 10, sends 10.
	 */
	var acceptListener = OnClickListener {
		val offerStatus = 2
		val userId = if (model.userInfo.userId == model.offer.buyerUserid) {
			model.offer.sellerUserid
		} else {
			model.offer.buyerUserid
		}
		model.itemInteractor.updateOfferStatus(
			0,
			model.offer.itemid,
			model.offer.shopid,
			userId,
			offerStatus,
			model.offerDetail
		)
		dismissDialog(this)
	}
	/**
	 * Makes the same call as acceptListener, with status 3, which showOffer titles as rejected.
	 */
	var rejectListener = OnClickListener {
		val offerStatus = 3
		val userId = if (model.userInfo.userId == model.offer.buyerUserid) {
			model.offer.sellerUserid
		} else {
			model.offer.buyerUserid
		}
		model.itemInteractor.updateOfferStatus(
			0,
			model.offer.itemid,
			model.offer.shopid,
			userId,
			offerStatus,
			model.offerDetail
		)
		dismissDialog(this)
	}
	/**
	 * Makes the same call with status 4, which showOffer titles as cancelled, then records a click
	 * on the pending offer popup's cancel button.
	 */
	var cancelListener = OnClickListener {
		val offerStatus = 4
		val userId = if (model.userInfo.userId == model.offer.buyerUserid) {
			model.offer.sellerUserid
		} else {
			model.offer.buyerUserid
		}
		model.itemInteractor.updateOfferStatus(
			0,
			model.offer.itemid,
			model.offer.shopid,
			userId,
			offerStatus,
			model.offerDetail
		)
		ChatTracker.instance.trackPage("click", "pending_offer_popup", "cancel_button")
		dismissDialog(this)
	}
	/**
	 * Sends the edit event with a Pair of item detail and offer as its data, only when both are
	 * non-null. The dialog closes in every case.
	 */
	var editListener = OnClickListener {
		if (offerBlocked) {
			ToastManager.instance.showToastResId(R.string.sp_offer_not_allowed)
		} else {
			if (model.itemDetail != null && model.offer != null) {
				val event = model.connectivityHelper.events().editEvent
				val eventPair = Pair(
					model.itemDetail,
					model.offer
				)
				event.data = eventPair
				event.send()
				ChatTracker.instance.trackPage("click", "pending_offer_popup", "edit_button")
			}
		}
		dismissDialog(this)
	}
	protected val deleteListener = OnClickListener {
		// Asks the router to open the cart, passing an empty string, then closes the dialog.
		chatManager.openCart("")
		dismissDialog(this)
	}
	/**
	 * Behaves like editListener but sends the edit-price event, carrying a Triple whose third
	 * value is null. It records no tracking event.
	 */
	protected val editPriceListener = OnClickListener {
		if (offerBlocked) {
			ToastManager.instance.showToastResId(R.string.sp_offer_not_allowed)
		} else {
			if (model.itemDetail != null && model.offer != null) {
				val event = model.connectivityHelper
					.events()
					.editPriceEvent
				val offerEditedItemDetail = Triple(
					model.itemDetail,
					model.offer,
					null
				)
				event.data = offerEditedItemDetail
				event.send()
			}
		}
		dismissDialog(this)
	}

	/**
	 * Injection runs during construction, so the lateinit fields are set before any listener can
	 * fire. The casts throw ClassCastException if the context or its component has the wrong type.
	 */
	init {
		((context as ComponentProvider).component as ComponentInjector).inject(this)
	}

	/**
	 * Writes the formatted prices into priceText, with black54 for the original price and black87
	 * for the offer price. For example, original 5000 with offer 4000 shows both prices, while
	 * 4000 with 4000, or an original of 0, shows only the offer price.
	 */
	fun buildPriceText(originalPrice: Long, offerPrice: Long, currency: String) {
		val builder = com.amulyakhare.textie.f(context)
		// the original price is shown before the offer price when they differ
		if (originalPrice > 0 && originalPrice != offerPrice) {
			val originalSpan = com.amulyakhare.textie.d.b(builder)
			originalSpan.f = AppUtil.formatNumber(originalPrice, currency)
			val originalStyle = originalSpan.b()
			originalStyle.c = com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.black54)
			originalStyle.e = true
			(originalStyle.a as com.amulyakhare.textie.d.b).a()
			builder.d("  ").a()
		}
		val offerSpan = com.amulyakhare.textie.d.b(builder)
		offerSpan.f = AppUtil.formatNumber(offerPrice, currency)
		val offerStyle = offerSpan.b()
		offerStyle.c = com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.black87)
		(offerStyle.a as com.amulyakhare.textie.d.b).a()
		builder.g(priceText)
	}

	fun setPositiveButton(text: String?, listener: OnClickListener?) {
		// Shows the button and sets its text, listener and secondary colour, and it throws if
		// positiveButton is still null.
		positiveButton!!.visibility = VISIBLE
		positiveButton!!.text = text
		positiveButton!!.setOnClickListener(listener)
		positiveButton!!.setTextColor(com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.secondary))
	}

	fun setNegativeButton(text: String?, listener: OnClickListener?) {
		// Unlike setPositiveButton, this reads its primary colour through resources.getColor.
		negativeButton!!.visibility = VISIBLE
		negativeButton!!.text = text
		negativeButton!!.setOnClickListener(listener)
		negativeButton!!.setTextColor(resources.getColor(R.color.primary))
	}

	/**
	 * Shows the offer's status as the title (1 pending, 2 accepted, 3 rejected, 4 cancelled) and
	 * its price. A pending offer gets its answer buttons: the seller accepts or declines it, the
	 * buyer may cancel it.
	 */
	fun showOffer(offer: VMOffer) {
		// Any status outside 1 to 4 leaves the title text as it was.
		when (offer.offerStatus) {
			1 -> titleText?.text = com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_offer_pending)
			2 -> titleText?.text = com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_offer_accepted)
			3 -> titleText?.text = com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_offer_rejected)
			4 -> titleText?.text = com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_offer_cancelled)
		}
		// Prices are filled for every status, and only status 1 goes on to add buttons.
		setPriceFromOffer(offer)
		if (offer.offerStatus == 1) {
			// Compares against model.userInfo, not the injected user field that setPriceFromOffer
			// checks.
			if (model.userInfo.userId == offer.sellerUserid) {
				setPositiveButton(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_accept_offer), acceptListener)
				setNegativeButton(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_decline_offer), rejectListener)
			} else {
				setNegativeButton(com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_cancel), cancelListener)
			}
		}
	}

	/**
	 * The component of the popup's context must implement this, because init casts to it.
	 */
	interface ComponentInjector {
		fun inject(popupView: OfferPopupView?)
	}

	interface OnProductClickedListener {
		fun onDismiss()
	}

	/**
	 * Releases what the model holds: it unregisters its event bus handle and removes it from
	 * presenter.
	 */
	override fun onDismiss(dialog: DialogInterface) {
		model.eventBusHandle.unregister()
		presenter.unregisterPresenter(model)
	}

	/**
	 * Fills the quantity, the discount line, the tax row and the total. The displayed price is the
	 * offer's offerPrice, or popupConfig.price when no offer is passed.
	 */
	fun setPriceFromOffer(offerDetail: VMOffer?) {
		quantityText!!.text = popupConfig.quantity.toString()
		var finalPrice: Long
		finalPrice = if (offerDetail == null) {
			popupConfig.price
		} else {
			offerDetail.offerPrice
		}
		// A discount is shown only when the original price is positive and not below the final
		// price. For example, 5000 and 4000 give (1000 / 5000) * 100 = 20.0, shown as "20.0" plus
		// the indicator. A final price of 5000 shows "0", a final price of 0 shows "100", and a
		// final price above the original shows the price alone.
		if (popupConfig.originalPrice > 0 && popupConfig.originalPrice >= finalPrice) {
			val discountPercentage =
				(popupConfig.originalPrice - finalPrice).toFloat() / popupConfig.originalPrice * 100.0f
			var discountPercentageString = String.format("%.1f", discountPercentage)
			// Comparing against String.format output for 0.0 and 100.0 keeps the match working
			// with whatever decimal separator the default locale uses.
			discountPercentageString = if (discountPercentageString == String.format("%.1f", 0.0f)) {
				"0"
			} else if (discountPercentageString == String.format("%.1f", 100.0f)) {
				"100"
			} else {
				discountPercentageString
			}
			val discountPercentageText =
				discountPercentageString + com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_offer_discount_percentage_indicator)
			discountText!!.text = AppUtil.formatNumber(
				finalPrice,
				popupConfig.currency
			) + " (" + discountPercentageText + ")"
		} else {
			discountText!!.text = AppUtil.formatNumber(finalPrice, popupConfig.currency)
		}
		// Only the seller, with a taxable offer whose taxValue is positive, sees the tax row. All
		// other cases hide the row, its divider and its label.
		if (user != null && offerDetail != null && user!!.userId == offerDetail.sellerUserid) {
			val priceText = "%s x "
			if (offerDetail.isTaxApplicable) {
				// Builds a format string like "%s x 3" for quantity 3, and the formatted tax then
				// fills the %s.
				val totalPriceText = "$priceText${popupConfig.quantity}"
				if (offerDetail.taxValue > 0) {
					taxRow!!.visibility = VISIBLE
					taxText!!.text = String.format(
						totalPriceText,
						AppUtil.formatNumber(offerDetail.taxValue, popupConfig.currency)
					)
					taxDivider!!.visibility = VISIBLE
					taxLabelText!!.visibility = VISIBLE
				} else {
					taxRow!!.visibility = GONE
					taxDivider!!.visibility = GONE
					taxLabelText!!.visibility = GONE
				}
			} else {
				taxRow!!.visibility = GONE
				taxDivider!!.visibility = GONE
				taxLabelText!!.visibility = GONE
			}
		} else {
			taxRow!!.visibility = GONE
			taxDivider!!.visibility = GONE
			taxLabelText!!.visibility = GONE
		}
		// The seller sees the amount they will receive. When tax applies and is positive, that is
		// offerPriceBeforeTax times quantity; otherwise it is popupConfig.price times quantity, so
		// the offer price is not used.
		if (user != null && offerDetail != null && user!!.userId == offerDetail.sellerUserid) {
			totalLabel!!.text = com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_amount_you_will_receive)
			val totalPrice: BigDecimal
			val newPrice: BigDecimal
			if (offerDetail.isTaxApplicable && offerDetail.taxValue > 0) {
				newPrice = BigDecimal(offerDetail.offerPriceBeforeTax)
				totalPrice = newPrice.multiply(BigDecimal(popupConfig.quantity))
			} else {
				newPrice = BigDecimal(popupConfig.price)
				totalPrice = newPrice.multiply(BigDecimal(popupConfig.quantity))
			}
			totalText!!.text = BsCurrencyHelper.buildCurrencyTextie(
				totalPrice,
				popupConfig.currency, true, true
			)
		} else {
			// Everyone else sees popupConfig.price times quantity as the total. For example, 4000
			// x 3 gives 12000, computed in BigDecimal, so the product of two large values does not
			// overflow.
			val price = BigDecimal(popupConfig.price)
			val totalPrice = price.multiply(BigDecimal(popupConfig.quantity))
			totalLabel!!.text = com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_offer_total_price)
			totalText!!.text = BsCurrencyHelper.buildCurrencyTextie(
				totalPrice,
				popupConfig.currency, true, true
			)
		}
	}
}
