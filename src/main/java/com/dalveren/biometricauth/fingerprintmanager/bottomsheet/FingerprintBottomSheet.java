package com.dalveren.biometricauth.fingerprintmanager.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.biometricauth.AuthRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The sheet shown while the sensor reads: the request's title, subtitle and description, a hint
 * line, and the negative button that cancels. onClose runs once the sheet goes away.
 */
public final class FingerprintBottomSheet extends BottomSheetDialog {
  public View.OnClickListener positiveClickListener;
  public View.OnClickListener negativeClickListener;
  public final Function0<Unit> onClose;
  private final TextView hint;

  public FingerprintBottomSheet(Context context, AuthRequest request, Function0<Unit> onClose) {
    super(context);
    this.onClose = onClose;
    int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setPadding(pad, pad, pad, pad);
    addText(root, request.getTitle(), 20f, Color.BLACK);
    addText(root, request.getSubtitle(), 16f, Color.DKGRAY);
    addText(root, request.getDescription(), 14f, Color.DKGRAY);
    hint = new TextView(context);
    hint.setGravity(Gravity.CENTER);
    hint.setPadding(0, pad, 0, pad);
    hint.setVisibility(View.GONE);
    root.addView(hint);
    Button negative = new Button(context);
    negative.setText(TextUtils.isEmpty(request.getNegativeText()) ? context.getString(android.R.string.cancel) : request.getNegativeText());
    negativeClickListener = v -> cancel();
    negative.setOnClickListener(v -> {
      if (negativeClickListener != null) {
        negativeClickListener.onClick(v);
      }
    });
    root.addView(negative);
    setContentView(root);
    setOnDismissListener(new SheetDismissListener(this));
    setOnCancelListener(new SheetCancelListener(this));
  }

  private static void addText(LinearLayout root, String text, float size, int color) {
    if (TextUtils.isEmpty(text)) {
      return;
    }
    TextView view = new TextView(root.getContext());
    view.setText(text);
    view.setTextSize(size);
    view.setTextColor(color);
    root.addView(view);
  }

  /** Shows that the reading needs another try: a hint from the sensor, or a failed match. */
  public void showHint(boolean help) {
    hint.setVisibility(View.VISIBLE);
    hint.setTextColor(help ? Color.DKGRAY : Color.RED);
    hint.setText(help ? "Hold your finger on the sensor." : "Fingerprint not recognised. Try again.");
  }

  /** Closes the sheet after a final result. */
  public void close() {
    if (isShowing()) {
      dismiss();
    }
  }
}
