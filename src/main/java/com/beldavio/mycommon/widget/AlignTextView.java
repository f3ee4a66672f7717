/*
 * Text view that draws its own text so that lines are justified: the spare width on a line is
 * spread between its characters until the line fills the space between the paddings. The line
 * breaks and baselines come from getLayout, and onDraw only repositions the glyphs. Plain String
 * text goes through drawAlignedLine. Spanned text goes through drawAlignedSpanned, which styles
 * each char through getSpanPaint and draws ImageSpans in place. Any other text is drawn by the
 * parent. The overridden setTextColor methods keep the paint color in step, because the custom
 * drawing reads getPaint().
 */
package com.beldavio.mycommon.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import com.beldavio.mycommon.R;

/**
 * 类描述：文字对齐控件
 * alignOnlyOneLine: 只对齐只有一行的textView
 *
 */
public class AlignTextView extends CCustomTextView {

    private final String tag = AlignTextView.class.getSimpleName();

    /**
     * Read from mycommon_alignOnlyOneLine, false by default; when it is true and the layout has
     * one line, that line is justified instead of left-aligned.
     */
    private boolean alignOnlyOneLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Draws chars start to end-1 one at a time from the left padding, each with its own span
     * paint; with justify, the spare width divided by charCount is added after every char.
     * Example: measured width 300, paddings 10 and 10, textWidth 250 and four chars give d = 30 /
     * 4 = 7.5.
     */
    private void drawAlignedSpanned(Canvas canvas, Spanned text, int start, int end, float lineY, float textWidth, boolean justify) {
        int charCount = end - start;
        //这里假设宽度足够显示所有的字体(即不考虑截断情况)
        float x = getPaddingLeft();
        if (charCount < 0) {
            return;
        } else if (charCount == 0) {
            canvas.drawText(text, start, end, x, lineY, getSpanPaint(text, start));
            return;
        }

        float d = 0;
        if (justify) {
            d = (getMeasuredWidth() - textWidth - getPaddingLeft() - getPaddingRight()) / (charCount);
        }
        for (int i = 0; i < charCount; i++) {
            // An image span is drawn once in place of the chars it covers, with its bottom on the
            // line's baseline, and advances by its own width.
            ImageSpan[] imageSpans = text.getSpans(i + start, i + start + 1, ImageSpan.class);
            if (imageSpans.length > 0) {
                // The end is clamped to the line end, so an image span that runs past this line is
                // drawn only up to the line end.
                int imageEnd = Math.min(text.getSpanEnd(imageSpans[0]), end);
                imageSpans[0].draw(canvas, text, i + start, imageEnd, x, 0, 0, (int) lineY, getSpanPaint(text, i + start));
                x += imageSpans[0].getSize(getSpanPaint(text, i + start), text, i + start, imageEnd, null) + d;
                // Moves i to the last char the image covers, so the loop's increment resumes just
                // after the span.
                i = imageEnd - start - 1;
                continue;
            }
            // Width is measured with the same span paint used to draw, so a styled char, for
            // example a larger one, advances by its own width.
            float cw = StaticLayout.getDesiredWidth(text, i + start, i + start + 1, getSpanPaint(text, i + start));
            canvas.drawText(text, i + start, i + start + 1, x, lineY, getSpanPaint(text, i + start));
            x += cw + d;
        }
    }

    /**
     * Justifies one plain line by adding the spare width divided by lastIndex after each char, so
     * the gaps fall only between chars and the last char ends at the right padding. Example: width
     * 300, paddings 10 and 10, textWidth 250 and four chars give d = 30 / 3 = 10.
     */
    private void drawAlignedLine(Canvas canvas, String line, float lineY, float textWidth) {
        int lineWordCount = line.length();
        int lastIndex = line.length() - 1;
        if (lineWordCount < 1) {
            return;
        }
        char lastCharAtLastLine = line.charAt(lastIndex);
        boolean lastIsEnterCharacterAtLastLine = lastCharAtLastLine == '\n';
        float x = getPaddingLeft();
        /*
         * 由于换行的行属于最后一行数据，但是却没有占满整行，故不需做拉伸处理
         * 因为lineWordCount < 1和lineWordCount == 1两种情况下，
         * !lastIsEnterCharacterAtLastLine无视条件的成立与否都会canvas.drawText一个数据
         * 故简化为一个确定实际情况并且完整有效的整条件判断
         * */
        if (lastIsEnterCharacterAtLastLine || lastIndex == 0) {
            // A line that ends in a newline, or a single char whose lastIndex of zero would make
            // the divisor below zero, is drawn as it is from the left padding.
            canvas.drawText(line, x, lineY, getPaint());
        } else {
            float d = (getMeasuredWidth() - textWidth - getPaddingLeft() - getPaddingRight()) / (lastIndex);
            for (int i = 0; i < line.length(); i++) {
                String c = String.valueOf(line.charAt(i));
                float cw = StaticLayout.getDesiredWidth(c, getPaint());
                canvas.drawText(c, x, lineY, getPaint());
                x += cw + d;
            }
        }
    }

    /**
     * Copies the view's paint and lets every CharacterStyle covering the char at start update the
     * copy, so color, size and similar spans style that char without changing the shared paint.
     */
    private TextPaint getSpanPaint(Spanned spanned, int start) {
        TextPaint textPaint = new TextPaint();
        textPaint.set(getPaint());

        CharacterStyle[] characterStyles = spanned.getSpans(start, start + 1, CharacterStyle.class);
        int len = characterStyles.length;
        if (len > 0) {
            for (int i=0;i<len;i++) {
                characterStyles[i].updateDrawState(textPaint);
            }
        }

        return textPaint;
    }

    /**
     * Runs after the parent constructor. A missing android:textColor becomes gray, and the
     * setTextColor override also copies the color into the paint that onDraw uses.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.mycommon_AlignTextView);
        alignOnlyOneLine = a.getBoolean(R.styleable.mycommon_AlignTextView_mycommon_alignOnlyOneLine, false);
        ColorStateList textColorList = a.getColorStateList(R.styleable.mycommon_AlignTextView_android_textColor);
        if (null == textColorList){
            textColorList = ColorStateList.valueOf(Color.GRAY);
        }
        setTextColor(textColorList);
        a.recycle();
    }

    /**
     * Baselines come from the layout and are shifted by the top padding, because the layout's
     * coordinates start inside the padding.
     */
    @Override
    public void onDraw(Canvas canvas) {
        CharSequence charSequence = getText();
        if (charSequence instanceof String) {
            String text = (String) charSequence;
            Layout mLayout = getLayout();
            for (int lineNum = 0; lineNum < mLayout.getLineCount(); lineNum++) {
                int lineY = mLayout.getLineBaseline(lineNum)
                        + getPaddingTop();
                int lineStart = mLayout.getLineStart(lineNum);
                int lineEnd = mLayout.getLineEnd(lineNum);
                if (alignOnlyOneLine && mLayout.getLineCount() == 1) {
                    //只有一行且要求只对齐只有一行的情况
                    drawAlignedLine(canvas, text.substring(lineStart, lineEnd),
                            lineY,
                            StaticLayout.getDesiredWidth(text, lineStart,
                                    lineEnd, getPaint()));
                } else {
                    //否则对齐所有行 或 只有最后一行
                    if (lineNum == mLayout.getLineCount() - 1) {
                        //最后一行不需要对齐处理，保证左对齐
                        canvas.drawText(text.substring(lineStart),
                                getPaddingLeft(), lineY, getPaint());
                        break;
                    } else {
                        drawAlignedLine(canvas, text.substring(lineStart, lineEnd),
                                lineY,
                                StaticLayout.getDesiredWidth(text, lineStart,
                                        lineEnd, getPaint()));
                    }
                }
            }
        } else if (charSequence instanceof Spanned) {
            Spanned text = (Spanned) charSequence;
            Layout mLayout = getLayout();
            for (int lineNum = 0; lineNum < mLayout.getLineCount(); lineNum++) {
                int lineY = mLayout.getLineBaseline(lineNum)
                        + getPaddingTop();
                int lineStart = mLayout.getLineStart(lineNum);
                int lineEnd = mLayout.getLineEnd(lineNum);

                ImageSpan[] imageSpans = text.getSpans(lineStart, lineEnd, ImageSpan.class);
                int imageNum = imageSpans.length;
                // A line with an image is drawn left-aligned, its images in place of their chars.
                if (imageNum > 0) {
                    drawAlignedSpanned(canvas, text, lineStart, lineEnd, lineY,
                            StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint()), false);
                } else if (alignOnlyOneLine && mLayout.getLineCount() == 1) {
                    //只有一行且要求只对齐只有一行的情况
                    drawAlignedSpanned(canvas, text, lineStart, lineEnd, lineY,
                            StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint()), true);
                } else {
                    //否则对齐所有行 或 只有最后一行
                    if (lineNum == mLayout.getLineCount() - 1) {
                        //最后一行不需要对齐处理，保证左对齐
                        drawAlignedSpanned(canvas, text, lineStart, lineEnd, lineY,
                                StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint()), false);
                        break;
                    } else {
                        float textLineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                        // A line that ends in a newline closes a paragraph, so it is left-aligned
                        // like a last line.
                        boolean lastIsEnterCharacterAtLastLine = text.charAt(lineEnd - 1) == '\n';
                        if (lastIsEnterCharacterAtLastLine) {
                            drawAlignedSpanned(canvas, text, lineStart, lineEnd, lineY, textLineWidth, false);
                        } else {
                            drawAlignedSpanned(canvas, text, lineStart, lineEnd, lineY, textLineWidth, true);
                        }
                    }
                }
            }
        } else {
            // Text that is neither a String nor a Spanned keeps the normal TextView drawing.
            super.onDraw(canvas);
        }
    }

    /**
     * The custom drawing paints with getPaint(), so that paint gets the color directly as well as
     * the parent's text color.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        getPaint().setColor(color);
    }

    /**
     * Only the default color of the list reaches the paint, so the custom-drawn text keeps that
     * one color in every view state.
     */
    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        getPaint().setColor(colors.getDefaultColor());
    }
}
