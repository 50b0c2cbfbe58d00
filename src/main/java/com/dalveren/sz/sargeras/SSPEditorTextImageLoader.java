/*
 * Draws a list of text items onto a caller-supplied bitmap and measures the bounds of one text
 * item. loadTextImage clears the bitmap and draws each item through doDraw. doDraw lays the text
 * out with StaticLayout, rebuilds rounded background shapes through recycleBlocks, calcBlocks and
 * drawBlocks, and then draws the text over them. Below API 30, a large item containing a char
 * outside isEmojiCharacter's ranges is drawn smaller into a session temp bitmap and scaled back
 * up. Canvases, paints, the matrix, the rect pool and the block list are static and shared by
 * every call, so each call overwrites what the previous one left.
 */
package com.dalveren.sz.sargeras;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.util.Pools;

import com.dalveren.sz.sargeras.background.TextBackgroundBlock;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sspeditor.SSPEditorTextParameter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SSPEditorTextImageLoader {

    private static final String TAG = "SSPEditorTextImageLoader";
    private static final int MAX_FONTSIZE = 200;
    /**
     * Reused across loadTextImage calls and pointed at each new target bitmap with setBitmap, not
     * rebuilt.
     */
    private static Canvas sCanvas;
    /**
     * Reused the same way for the session's temp bitmap on the reduced-size drawing path.
     */
    private static Canvas tmpCanvas;
    /**
     * Holds each text's background color during doDraw and also paints the temp bitmap back onto
     * the target.
     */
    private static final Paint PAINT;
    private static final TextPaint TEXT_PAINT;
    private final static PaintFlagsDrawFilter PAINT_DRAW_FILTER;
    /**
     * Background blocks of the text being drawn: calcBlocks appends, drawBlocks draws them all,
     * and recycleBlocks empties the list.
     */
    private static final List<TextBackgroundBlock> BG_BLOCKS = new ArrayList<>();
    /**
     * Keeps at most 10 released RectF objects for obtainRectF.
     */
    private static final Pools.Pool<RectF> RECTF_POOL = new Pools.SimplePool<>(10);

    /**
     * Shared result of getTextRect, overwritten on every call.
     */
    private static final Rect TEXT_RECT = new Rect();

    private static Matrix MATRIX = new Matrix();

    static {
        PAINT = new Paint();
        TEXT_PAINT = new TextPaint();
        // Once set on a canvas, adds anti-aliasing and bitmap filtering to every draw on it.
        PAINT_DRAW_FILTER = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);;
    }

    /**
     * Returns the shared TEXT_RECT, which the next call overwrites, so copy it if it must be kept.
     * Font size, padding and the limit width are scaled by scalePre * scaleX, as doDraw's canvas
     * scale scales the whole layout.
     */
    public static Rect getTextRect(SSPEditorTextParameter sspEditorTextParameter, int scalePre, int offsetY) {
        // Only scaleX is read, so the measured size uses the horizontal scale for both axes.
        double scaleX = sspEditorTextParameter.getTransform().scaleX;
        double fontSize = sspEditorTextParameter.getTextFontSize() * scalePre * scaleX;
        // parseColor throws IllegalArgumentException on an unparseable string, and nothing here
        // catches it.
        int textColor = android.graphics.Color.parseColor(sspEditorTextParameter.getTextColorString());
        // TEXT_PAINT is shared with doDraw, so each setting below replaces whatever the last draw
        // left.
        TextPaint paint = SSPEditorTextImageLoader.TEXT_PAINT;
        paint.setColor(textColor);
        paint.setTextSize((float) fontSize);
        paint.setStyle(Paint.Style.FILL);
        String fontPath = sspEditorTextParameter.getTextFontPath();
        // An empty font path measures with the default typeface, as doDraw draws it.
        if (!TextUtils.isEmpty(fontPath)) {
            Typeface textFontType = Typeface.createFromFile(fontPath);
            paint.setTypeface(textFontType);
        } else {
            paint.setTypeface(Typeface.DEFAULT);
        }
        paint.setFakeBoldText(sspEditorTextParameter.getFakeBold());
        sspEditorTextParameter.getHorizontalMargin();
        double mHorizontalPadding = sspEditorTextParameter.getHorizontalPadding() * scalePre * scaleX;
        double mVerticalPadding = sspEditorTextParameter.getVerticalPadding() * scalePre * scaleX;
        double textLimitWidth = sspEditorTextParameter.getLimitWidth() * scalePre * scaleX;
        StaticLayout layout;
        // Both branches center the lines, add no extra line spacing and no font padding, so the
        // measured layout matches the one doDraw builds.
        if (Build.VERSION.SDK_INT < 28) {
            layout = new StaticLayout(sspEditorTextParameter.getText(), paint, (int) textLimitWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
        } else {
            layout = StaticLayout.Builder.obtain(sspEditorTextParameter.getText(), 0,
                    sspEditorTextParameter.getText().length(), paint, (int)textLimitWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0.0f, 1.0f)
                    .setUseLineSpacingFromFallbacks(true)
                    .setIncludePad(false)
                    .build();;
        }

        // Uses the widest line rather than layout.getWidth(), which equals the limit width, so the
        // rect fits the text itself.
        float maxLineWidth = 0;
        int lines = layout.getLineCount();
        for (int i = 0; i < lines; i++) {
            float width = layout.getLineWidth(i);
            maxLineWidth = Math.max(width, maxLineWidth);
        }
        int height = layout.getHeight();
        TEXT_RECT.set(0, 0, (int)(maxLineWidth + 1 + 2 * mHorizontalPadding), (int)(height + 1 + 2 * mVerticalPadding));
        return TEXT_RECT;
    }
    /**
     * Returns false for an empty list (the bitmap is left uncleared) or after any exception, and
     * true otherwise, including for a zero-sized bitmap that is left untouched.
     */
    public static Boolean loadTextImage(Bitmap bitmap, ArrayList<SSPEditorTextParameter> textList) {
        if (textList.isEmpty()) {
            return false;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width <= 0 || height <= 0) {
                return true;
            }
            if (sCanvas == null) {
                sCanvas = new Canvas(bitmap);
            } else {
                sCanvas.setBitmap(bitmap);
            }
            sCanvas.setDrawFilter(PAINT_DRAW_FILTER);
            // Clears every pixel first, so the bitmap ends up holding only the texts in this list.
            sCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Iterator<SSPEditorTextParameter> iterator = textList.iterator();
            while(iterator.hasNext()) {
                SSPEditorTextParameter sspEditorTextParameter = iterator.next();
                // True when any char falls outside isEmojiCharacter's ranges, such as one half of
                // a surrogate pair.
                boolean containsEmoji = containsEmoji(sspEditorTextParameter.getText());
                // The temp path is used only when all three hold: such a char is present, font
                // size times scaleX exceeds MAX_FONTSIZE, and the API level is below 30.
                boolean tmpDraw = containsEmoji && sspEditorTextParameter.getTextFontSize() * sspEditorTextParameter.getTransform().scaleX > MAX_FONTSIZE && Build.VERSION.SDK_INT < 30;
                // 字体>200先画到bitmap再绘制
                if (tmpDraw) {
                    SSPEditorSession session = SSPEditorSessionManager.getInstance().currentSession();
                    double scale = sspEditorTextParameter.getTransform().scaleX;
                    double fontSize = sspEditorTextParameter.getTextFontSize();
                    // Shrinks the effective size to 200; e.g. font 100 at scale 4 gives rate 0.5,
                    // so the temp bitmap is half the size and the text is drawn at an effective
                    // 200 before being scaled back by 2.
                    double rate = 200 / (scale * fontSize);
                    int tmpWidth = (int)(width * rate);
                    int tmpHeight = (int)(height * rate);
                    // If the session or the temp bitmap is missing, this item is logged and
                    // skipped, but the loop goes on and the call still returns true.
                    if (session != null) {
                        Bitmap tmpBitmap = session.getTmpBitmap(tmpWidth, tmpHeight);
                        if (tmpBitmap != null) {
                            if (tmpCanvas == null) {
                                tmpCanvas = new Canvas(tmpBitmap);
                            } else {
                                tmpCanvas.setBitmap(tmpBitmap);
                            }
                            tmpCanvas.setDrawFilter(PAINT_DRAW_FILTER);
                            tmpCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            // Positions in doDraw are fractions of the canvas size, so the item
                            // lands at the same relative spot on the smaller canvas.
                            doDraw(tmpCanvas, sspEditorTextParameter, rate);
                            sCanvas.save();
                            MATRIX.reset();
                            MATRIX.setScale((float) (1 / rate), (float) (1 / rate));
                            // doDraw has just left a background color in PAINT, so its alpha is
                            // reset to opaque or the temp bitmap would be blended at that color's
                            // alpha.
                            PAINT.setAlpha(255);
                            // The 1/rate matrix stretches the temp bitmap back to the target's
                            // size.
                            sCanvas.drawBitmap(tmpBitmap, MATRIX, PAINT);
                            sCanvas.restore();
                        } else {
                            SSPEditorLogger.e(TAG, "loadTextImage tmpBitmap is null");
                        }
                    } else {
                        SSPEditorLogger.e(TAG, "loadTextImage currentSession is null");
                    }
                } else {
                    doDraw(sCanvas, sspEditorTextParameter, 1);
                }
            }
            return true;
        } catch (Exception e) {
            SSPEditorLogger.e(TAG, "loadTextImage exeception: ", e);
        }
        return false;
    }

    /**
     * Applies the item's transform, then draws its merged background shapes and finally the text,
     * all inside one save/restore pair so the canvas is unchanged afterward; extraFactor
     * multiplies the item's scale.
     */
    private static void doDraw(Canvas canvas, SSPEditorTextParameter sspEditorParameter, double extraFactor) {
        canvas.save();
        // Moves the origin to the item's anchor, given as fractions of the canvas width and
        // height, so rotation and scaling happen about that point.
        canvas.translate((float) sspEditorParameter.getTransform().positionX * canvas.getWidth(), (float)sspEditorParameter.getTransform().positionY * canvas.getHeight());
        canvas.rotate((float) sspEditorParameter.getTransform().rotateAngle);
        // The session's frame scale applies only when a session exists; getTextRect does not
        // include it.
        if (SSPEditorSessionManager.getInstance().currentSession() != null) {
            canvas.scale((float)SSPEditorSessionManager.getInstance().currentSession().textFrameScale(), (float)SSPEditorSessionManager.getInstance().currentSession().textFrameScale());
        }
        canvas.scale((float)(sspEditorParameter.getTransform().scaleX * extraFactor), (float)(sspEditorParameter.getTransform().scaleY * extraFactor));

        int bgColor = android.graphics.Color.parseColor(sspEditorParameter.getTextBgColorString());
        Paint paint = PAINT;
        paint.setColor(bgColor);
        // Font size, padding and limit width stay unscaled here because the canvas scale above
        // already enlarges everything drawn.
        float fontSize = (float) sspEditorParameter.getTextFontSize();
        paint.setTextSize(fontSize);
        int textColor = android.graphics.Color.parseColor(sspEditorParameter.getTextColorString());
        TextPaint textPaint = TEXT_PAINT;
        textPaint.setColor(textColor);
        textPaint.setTextSize(fontSize);
        textPaint.setStyle(Paint.Style.FILL);
        String fontPath = sspEditorParameter.getTextFontPath();
        if (!TextUtils.isEmpty(fontPath)) {
            Typeface textFontType = Typeface.createFromFile(fontPath);
            textPaint.setTypeface(textFontType);
        } else {
            textPaint.setTypeface(Typeface.DEFAULT);
        }
        textPaint.setFakeBoldText(sspEditorParameter.getFakeBold());
        int shadowColor = android.graphics.Color.parseColor(sspEditorParameter.getShadowColorString());
        // The shadow is set on the text paint only, so it affects the text and not the background
        // blocks.
        textPaint.setShadowLayer((float) sspEditorParameter.getShadowRadius(), (float) sspEditorParameter.getShadowOffsetX(), (float) sspEditorParameter.getShadowOffsetY(), shadowColor);
        double mHorizontalPadding = sspEditorParameter.getHorizontalPadding();
        double mVerticalPadding = sspEditorParameter.getVerticalPadding();
        double textLimitWidth = sspEditorParameter.getLimitWidth();

        StaticLayout layout;
        if (Build.VERSION.SDK_INT < 28) {
            layout = new StaticLayout(sspEditorParameter.getText(), textPaint, (int) textLimitWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
        } else {
            layout = StaticLayout.Builder.obtain(sspEditorParameter.getText(), 0,
                    sspEditorParameter.getText().length(), textPaint, (int)textLimitWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0.0f, 1.0f)
                    .setUseLineSpacingFromFallbacks(true)
                    .setIncludePad(false)
                    .build();;
        }
        // Centers the layout on the anchor point.
        canvas.translate(-layout.getWidth() / 2.0f, -layout.getHeight() / 2.0f);
        // Must run before calcBlocks, which only appends to BG_BLOCKS; otherwise drawBlocks would
        // also redraw earlier items' backgrounds under this item's transform.
        recycleBlocks();
        // Padding and shadow width are truncated to int, e.g. a padding of 7.8 becomes 7.
        calcBlocks(layout, (int) mHorizontalPadding, (int) mVerticalPadding, bgColor, (int) sspEditorParameter.getHighlightShadowWidth());
        canvas.save();
        // Cancels the padding offset that calcBlocks adds, so the shapes extend past the text on
        // every side.
        canvas.translate(-(float) mHorizontalPadding, -(float) mVerticalPadding);
        drawBlocks(canvas);
        canvas.restore();
        // Drawn after the backgrounds so the text sits on top of them.
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Groups consecutive lines into blocks separated by empty or newline-only lines and builds one
     * padded rect per non-empty line; a block joins BG_BLOCKS when its last line is reached.
     */
    private static void calcBlocks(Layout layout, int mHorizontalPadding, int mVerticalPadding, int bgColor, int highlightShadowWidth) {
        TextBackgroundBlock lastBgBlock = null;
        for (int i = 0; i < layout.getLineCount(); i++) {
            boolean startNewBlock;
            CharSequence str;
            // A line starts a new block when it is the first line or the previous line is empty or
            // only "\n".
            if (i - 1 >= 0) {
                str = layout.getText().subSequence(layout.getLineStart(i - 1), layout.getLineEnd(i - 1));
            } else {
                str = null;
            }
            if (TextUtils.isEmpty(str) || TextUtils.equals("\n", str)) {
                startNewBlock = true;
            } else {
                startNewBlock = false;
            }
            boolean endBlock;
            // A line ends the current block when it is the last line or the next line is empty or
            // only "\n".
            if (i + 1 < layout.getLineCount()) {
                str = layout.getText().subSequence(layout.getLineStart(i + 1), layout.getLineEnd(i + 1));
            } else {
                str = null;
            }
            if (TextUtils.isEmpty(str) || TextUtils.equals("\n", str)) {
                endBlock = true;
            } else {
                endBlock = false;
            }
            if (startNewBlock || lastBgBlock == null) {
                lastBgBlock = new TextBackgroundBlock();
            }
            lastBgBlock.paint.setColor(bgColor);

            int end = layout.getLineEnd(i);
            // Rows inside a block get top and bottom insets equal to the vertical padding, which
            // the later translate by -padding cancels, so adjacent rows touch. With vPad 10 and
            // shadow width 2, the first row's top sits 8 above the line top and the last row's
            // bottom 8 below the line bottom.
            float topRate = startNewBlock ? highlightShadowWidth : mVerticalPadding;
            float bottomRate = endBlock ? (2 * mVerticalPadding - highlightShadowWidth) : mVerticalPadding;
            float rightRate = 2 * mHorizontalPadding - highlightShadowWidth;
            float leftRate = highlightShadowWidth;
            RectF rectF = obtainRectF();
            rectF.set(layout.getLineLeft(i) + leftRate,
                    layout.getLineTop(i) + topRate,
                    layout.getLineRight(i) + rightRate,
                    layout.getLineBottom(i) + bottomRate);
            // Empty or newline-only lines add no rect, but they can still end a block.
            CharSequence lineStr = layout.getText().subSequence(layout.getLineStart(i), end);
            if (!TextUtils.isEmpty(lineStr) && !TextUtils.equals("\n", lineStr)) {
                // adjustedRects copies the raw rect so its width can be changed while rects keeps
                // the original geometry.
                RectF adjustRectF = lastBgBlock.rectPool.acquire();
                if (adjustRectF == null) {
                    adjustRectF = new RectF();
                } else {
                    adjustRectF.setEmpty();
                }
                adjustRectF.set(rectF);
                lastBgBlock.adjustedRects.add(adjustRectF);
                RectF lastRectF = rectF;
                // Walks upward from the newest row; at this point adjustedRects holds one entry
                // more than rects, so lastIndex picks the row above in both lists.
                for (int lastIndex = lastBgBlock.rects.size() - 1; lastIndex >= 0; lastIndex--) {
                    RectF last = lastBgBlock.rects.get(lastIndex);
                    RectF lastAdjustRectF = lastBgBlock.adjustedRects.get(lastIndex);
                    // Rows whose widths differ by less than two corner radii are widened to the
                    // larger width, each keeping its own left; e.g. with radius 3, widths 100 and
                    // 104 differ by 4, which is under 6, so both become 104.
                    if (Math.abs(lastAdjustRectF.width() - adjustRectF.width()) < 2 * lastBgBlock.cornerRadius) {
                        float width = Math.max(lastAdjustRectF.width(), adjustRectF.width());
                        lastAdjustRectF.set(last.left, last.top, last.left + width, last.bottom);
                        adjustRectF.set(lastRectF.left, lastRectF.top, lastRectF.left + width, lastRectF.bottom);
                    }
                    adjustRectF = lastAdjustRectF;
                    lastRectF = last;
                }
                // Added after the loop so that rects and adjustedRects again have the same size.
                lastBgBlock.rects.add(rectF);
            }
            if (endBlock) {
                BG_BLOCKS.add(lastBgBlock);
            }
        }
    }

    /**
     * Builds one closed rounded path per row of each block, unions them, and fills the result with
     * the block's paint.
     */
    private static void drawBlocks(Canvas canvas) {
        for (TextBackgroundBlock block : BG_BLOCKS) {
            RectF lastRectF = null;
            int size = block.adjustedRects.size();
            for (int i = 0; i < size; i++) {
                Path path = block.pathPool.acquire();
                if (path == null) {
                    path = new Path();
                } else {
                    path.reset();
                }
                block.paths.add(path);
                RectF rectF = block.adjustedRects.get(i);
                // The last row has no next row, and the first row has no previous row.
                RectF nextRectF = (i == size - 1) ? null : block.adjustedRects.get(i + 1);
                int topLeft, bottomLeft, bottomRight, topRight;
                if (lastRectF != null) {
                    // A corner code is chosen from how this row's edge compares with its
                    // neighbor's. Code 5 means the edges are equal or isNear holds. The other
                    // codes depend on which row reaches further out. Fixed codes are used where
                    // there is no neighbor.
                    topLeft = (lastRectF.left == rectF.left || block.isNear(lastRectF, rectF, true, 1, 0)) ? 5 : (lastRectF.left > rectF.left) ? 1 : 4;
                } else {
                    topLeft = 1;
                }
                if (nextRectF != null) {
                    bottomLeft = (nextRectF.left == rectF.left || block.isNear(nextRectF, rectF, true, 1, 0)) ? 5 : (nextRectF.left > rectF.left) ? 3 : 2;
                } else {
                    bottomLeft = 3;
                }
                if (nextRectF != null) {
                    bottomRight = (nextRectF.right == rectF.right || block.isNear(nextRectF, rectF, false, 1, 0)) ? 5 : (nextRectF.right > rectF.right) ? 3 : 2;
                } else {
                    bottomRight = 2;
                }
                if (lastRectF != null) {
                    topRight = (lastRectF.right == rectF.right || block.isNear(lastRectF, rectF, false, 1, 0)) ? 5 : (lastRectF.right > rectF.right) ? 1 : 4;
                } else {
                    topRight = 4;
                }

                // Copies the previous row's edge when isNear reports them close, so stacked edges
                // line up.
                if (lastRectF != null && block.isNear(lastRectF, rectF, false, 1, 0)) {
                    rectF.right = lastRectF.right;
                }
                if (lastRectF != null && block.isNear(lastRectF, rectF, true, 1, 0)) {
                    rectF.left = lastRectF.left;
                }

                if (nextRectF != null && block.isNear(nextRectF, rectF, true, 2, 1)) {
                    //相差不足两个圆角半径时，补成两个半径
                    SSPEditorLogger.d("a", "draw: left rate 2");
                    // Sets the gap to exactly two corner radii; e.g. with radius 3 and lefts 4
                    // apart, diff is 2, so the edge moves 2 further out to a gap of 6.
                    float mDiff = Math.abs(rectF.left - nextRectF.left);
                    float diff = 2 * block.cornerRadius - mDiff;
                    if (rectF.left < nextRectF.left) {
                        rectF.left -= diff;
                    } else {
                        rectF.left += diff;
                    }
                }
                if (nextRectF != null && block.isNear(nextRectF, rectF, false, 2, 1)) {
                    SSPEditorLogger.d("a", "draw: right rate 2");
                    float mDiff = Math.abs(rectF.right - nextRectF.right);
                    float diff = 2 * block.cornerRadius - mDiff;
                    if (rectF.right > nextRectF.right) {
                        rectF.right += diff;
                    } else {
                        rectF.right -= diff;
                    }
                }
                // Traces the outline starting just after the top-left corner: down the left side,
                // along the bottom, up the right side and back along the top, with drawCorner
                // filling in each corner.
                path.moveTo(rectF.left + block.cornerRadius, rectF.top);
                boolean topLeftStartFlag = (lastRectF == null || (lastRectF.left > rectF.left));
                block.drawCorner(path, topLeft, rectF.left, rectF.top, rectF.left, rectF.top + block.cornerRadius, topLeftStartFlag);
                path.lineTo(rectF.left, rectF.bottom - block.cornerRadius);
                boolean bottomLeftStartFlag = (nextRectF == null || (nextRectF.left > rectF.left));
                block.drawCorner(path, bottomLeft, rectF.left, rectF.bottom, rectF.left + block.cornerRadius, rectF.bottom, bottomLeftStartFlag);
                // When bottomRight is 3 (the next row reaches further right), the bottom edge runs
                // a corner radius past the right edge.
                if (bottomRight == 3) {
                    path.lineTo(rectF.right + block.cornerRadius, rectF.bottom);
                } else {
                    path.lineTo(rectF.right - block.cornerRadius, rectF.bottom);
                }

                boolean bottomRightStartFlag = (nextRectF == null || (nextRectF.right < rectF.right));
                block.drawCorner(path, bottomRight, rectF.right, rectF.bottom, rectF.right, rectF.bottom - block.cornerRadius, bottomRightStartFlag);
                path.lineTo(rectF.right, rectF.top + block.cornerRadius);
                boolean topRightStartFlag = (lastRectF == null || (lastRectF.right < rectF.right));
                block.drawCorner(path, topRight, rectF.right, rectF.top, rectF.right - block.cornerRadius, rectF.top, topRightStartFlag);
                path.lineTo(rectF.left + block.cornerRadius, rectF.top);
                path.close();
                lastRectF = rectF;
            }
            // Each later path is unioned into the first pooled path, so that path is modified in
            // place and the whole block is drawn in one call.
            Path result = null;
            for (Path path : block.paths) {
                if (result == null) {
                    result = path;
                } else {
                    result.op(result, path, Path.Op.UNION);
                }
            }
            if (result != null) {
                canvas.drawPath(result, block.paint);
            }
        }
    }

    /**
     * Returns a pooled RectF cleared to empty, or a new one when the pool is empty.
     */
    private static RectF obtainRectF() {
        RectF result = RECTF_POOL.acquire();
        if (result == null) {
            result = new RectF();
        } else {
            result.setEmpty();
        }
        return result;
    }

    /**
     * Returns each block's rects and paths to that block's own pools, then empties BG_BLOCKS.
     */
    private static void recycleBlocks() {
        for (TextBackgroundBlock block : BG_BLOCKS) {
            for (RectF rectF : block.rects) {
                block.rectPool.release(rectF);
            }
            block.rects.clear();
            for (RectF rectF : block.adjustedRects) {
                block.rectPool.release(rectF);
            }
            block.adjustedRects.clear();
            for (Path path : block.paths) {
                block.pathPool.release(path);
            }
            block.paths.clear();
        }
        BG_BLOCKS.clear();
    }

    /**
     * Returns true as soon as one char fails isEmojiCharacter, and false for an empty string.
     */
    private static boolean containsEmoji(String str) {
        int len = str.length();
        for (int i = 0;i < len; i++) {
            char ch = str.charAt(i);
            if (!isEmojiCharacter(ch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts NUL, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000 to 0xFFFD; surrogate
     * halves, other control chars, 0xFFFE and 0xFFFF fail.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000)
                        && (codePoint <= 0x10FFFF));
    }


}
