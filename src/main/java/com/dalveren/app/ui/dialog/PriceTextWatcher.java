/*
 * Reformats a PriceInputView's text as the user types and refreshes its discount label shortly
 * after. beforeTextChanged records the old text, the cursor and whether only the currency prefix
 * was present, and cancels any pending discount update. afterTextChanged then keeps at least the
 * prefix, reverses deletions of separators, parses and reformats the amount, restores the cursor
 * and posts the update 200 ms later. Each rewrite removes the watcher before setText and adds it
 * back afterwards, so its own edits do not call it again. The prefix is read from the view's
 * currency once, at construction.
 */
package com.dalveren.app.ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.helper.BsCurrencyHelper;
import com.dalveren.es.R;

public class PriceTextWatcher implements TextWatcher {
	
	public final Handler mainHandler;
	public final PriceInputView priceView;
	public final String prefillText;
	public final SettingConfigStore settingStore;

	public boolean isPrefilling = false;
	public final Runnable updateRunnable;
	public String lastText = "";
	public String previousText = null;
	public int previousSelection = 0;
	
	public PriceTextWatcher(PriceInputView priceView, SettingConfigStore settingStore) {
		this.priceView = priceView;
		this.settingStore = settingStore;
		this.prefillText = BsCurrencyHelper.getCurrencyPrefix(priceView.currency);
		// Main-looper handler, so the discount update runs on the UI thread. It only ever carries
		// updateRunnable.
		mainHandler = new Handler(Looper.getMainLooper());
		
		updateRunnable = new Runnable() {
			
			@Override
			public void run() {
				String text = priceView.editText.getText().toString();
				if (text.equals(prefillText)) {
					priceView.showDiscount("-");
				} else {
					long price = priceView.getPrice();
					long originalPrice = priceView.originalPrice;
					
					// Example: an original of 2000 and an entered 1500 give (500 / 2000) * 100 =
					// 25, shown as "25.0". A price above the original, or an original of 0, hides
					// the label instead.
					if(price <= originalPrice && originalPrice > 0){
						float discount = (float) (originalPrice - price) / (float) originalPrice * 100;
						priceView.showDiscount(String.format("%.1f", discount));
					}else{
						priceView.discountLabel.setVisibility(View.GONE);
					}				
				}
			}
			
		};
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		int length = priceView.editText.getText().length();
		// Deleting into the prefix on an enabled field resets the text to the bare prefix, with
		// the cursor after it.
		if (length <= prefillText.length() && priceView.editText.isEnabled()) {
			priceView.editText.removeTextChangedListener(this);
			priceView.editText.setText(prefillText);
			priceView.editText.setSelection(prefillText.length());
			priceView.editText.addTextChangedListener(this);
			lastText = prefillText;

			mainHandler.postDelayed(updateRunnable, 200);
			return;
		}

		if (lastText != null && lastText.equals(s.toString())) return;
		priceView.editText.removeTextChangedListener(this);

		BsCurrencyHelper.CurrencyFormat currencyFormat = BsCurrencyHelper.getCurrencyFormat(priceView.currency);

		String original = s.toString();

		int cursor = priceView.editText.getSelectionStart();

		// Example with prefix "$" and grouping ",": backspace right after the comma in "$1,234"
		// leaves "$1234" with cursor 2. The digit before the gap is then removed, giving "$234",
		// since reformatting would only put the comma back. The checks cursor > prefix length and
		// cursor <= previousSelection keep previousSelection - 1 inside previousText.
		if (cursor > prefillText.length()) {
			// we check if the cursor position is after the separator, then we check if it was a deletion
			if(cursor <= previousSelection
					&& previousText.charAt(previousSelection - 1) == currencyFormat.groupingSeparator) {
				StringBuilder builder = new StringBuilder(original);
				builder.deleteCharAt(cursor - 1);
				original = builder.toString();
				length--;
				cursor--;
			}
		}

		// Backspace over the decimal separator moves it left instead of deleting it. "$12.34" with
		// the cursor after "." becomes "$1234"; the separator is then reinserted and the digit
		// before it dropped, giving "$1.34".
		if (cursor > prefillText.length() && cursor < original.length()) {
			if (cursor <= previousSelection
					&& previousText.charAt(previousSelection - 1) == currencyFormat.decimalSeparator) {
				StringBuilder builder = new StringBuilder(original);
				builder.insert(cursor, currencyFormat.decimalSeparator);
				builder.deleteCharAt(cursor - 1);
				original = builder.toString();
				if (cursor == prefillText.length() + 1) {
					cursor = prefillText.length();
				}

			}
		}

		// True when a character was just typed into a field holding only the prefix and the
		// prefill setting is on; that amount is then multiplied by 1000.
		boolean addedFirstNumberDigit = isPrefilling && original.length() == prefillText.length()+1 && settingStore.getPrefillPrice();
		// Counted on the raw text, before reformatting can drop trailing zeros, so those zeros can
		// be added back below.
		int decimals = BsCurrencyHelper.countDecimals(original);

		Long price = BsCurrencyHelper.parseAmount(original, priceView.currency);

		if (addedFirstNumberDigit && price != null) {
			price *= 1000L;
		}

		if (price != null) {
			String number = BsCurrencyHelper.formatAmountFlags(price, priceView.currency, true, false);
			String decimalSeparator = String.valueOf(currencyFormat.getDecimalFormat(true).getDecimalFormatSymbols().getDecimalSeparator());
			// Keeps a just-typed trailing separator, as in "12.", when the currency allows it, so
			// the user can go on typing decimals.
			if (original.endsWith(decimalSeparator) && currencyFormat.allowTrailingDecimal) {
				number += decimalSeparator;
			}
			if (decimals == 1) {
				if (number.contains(decimalSeparator)) {
					int currentDecimals = number.length() - number.indexOf(decimalSeparator) - 1;

					if (currentDecimals < 1) {
						number += "0";
					}
				} else {
					number += decimalSeparator + "0";
				}
			} else if (decimals == 2) {
				if (number.contains(decimalSeparator)) {
					int currentDecimals = number.length() - number.indexOf(decimalSeparator) - 1;
					if (currentDecimals < 1) {
						number += "00";
					} else if (currentDecimals < 2) {
						number += "0";
					}
				} else {
					number += decimalSeparator + "00";
				}
			}

			priceView.editText.setText(number);
		} else {
			// Text that does not parse is written back unchanged.
			priceView.editText.setText(original);
		}

		int lengthNew = priceView.editText.getText().length();
		if (addedFirstNumberDigit && priceView.editText.getText().length() >= (prefillText.length() + 4)) {
			if (AppTools.getBoolean(R.bool.isRightToLeft)) {
				priceView.editText.setSelection(prefillText.length() + 1);
			} else {
				priceView.editText.setSelection(priceView.editText.getText().length() - 4);
			}
		} else {
			// Keeps the cursor the same distance from the end. Typing "4" into "$123" gives length
			// 5 and cursor 5; the formatted "$1,234" has length 6, so the cursor goes to 6.
			int position = lengthNew - length + cursor;

			// The cursor must land after the prefix and inside the text, and not right after a
			// leading "0"; otherwise it goes to the end.
			if (position > prefillText.length() && position <= priceView.editText.getText().length()
					&& (position > prefillText.length()+1 || priceView.editText.getText().charAt(position - 1) != '0')) {
				priceView.editText.setSelection(position);
			} else {
				priceView.editText.setSelection(priceView.editText.getText().length());
			}
		}

		lastText = priceView.editText.getText().toString();

		priceView.editText.addTextChangedListener(this);

		// Because beforeTextChanged removes pending posts, the discount is recomputed only 200 ms
		// after the last edit.
		mainHandler.postDelayed(updateRunnable, 200);
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		isPrefilling = prefillText.equals(s.toString());
		previousText = String.valueOf(s);
		previousSelection = priceView.editText.getSelectionStart();
		mainHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
