/*
 * A TextView that loads an optional asset font and shortens long text behind a clickable more/less
 * label or a separate see-more view. setExpandableText stores the full text and shows only its
 * first CHARACTER_THRESHOLD characters. makeTextViewResizable then registers a one-shot global
 * layout listener that uses the shown text's length to append a colored clickable label, and each
 * click re-runs that listener to switch between the short and full forms. The thresholds are
 * static, set by the setNumberOfLines methods and read when text is set and at layout, so they are
 * shared by every instance. The addSeeMore methods instead cap the visible lines and give an
 * outside view that lifts the cap.
 */
package com.galretec.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LruCache;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.galretec.R;

public class ExpandableTextView extends TextView {

    private ClickableSpannable clickableSpannable;
    private TextView self;
    private String viewMoreText, viewLessText;
    private static int MAX_LINES = 4;
    /**
     * Static and non-final: setNumberOfLines rewrites CHARACTER_THRESHOLD and
     * CHARACTER_THRESHOLD_MAX for all instances, and the defaults 217 and 250 stand until then.
     */
    private static int CHARACTER_THRESHOLD = 217;
    private String textContent;
    /**
     * Length of the full text from setExpandableText; the layout listener compares the shown
     * length with it to tell the short form from the full one.
     */
    private int TEXT_LENGTH;
    /**
     * Flipped on each label click and forced to true by refreshText.
     */
    private boolean viewToggle = false;
    private ViewTreeObserver vto;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private static final int CHARACTER_THRESHOLD_PER_LINE = 54;
    private static final int  CHARACTER_THRESHOLD_PER_LINE_TEXT = 10;
    private static int CHARACTER_THRESHOLD_MAX = 250, CHARACTER_THRESHOLD_MAX_NAMETEXT=45,CHARACTER_THRESHOLD_NAMETEXT = 35;
    private static final int CHARACTER_THRESHOLD_MAX_PER_LINE = 62;
    private static final int  CHARACTER_THRESHOLD_MAX_PER_LINE_TEXT = 15;
    private int mNumberOfLines = MAX_LINES;
    private int mNumberOfLinesName = 1;
    private boolean IsSpannableAdded = false;

    /**
     * Shared by all instances and keyed by font name, so each asset font is loaded once until
     * evicted; it holds up to 12 typefaces.
     */
    private static LruCache<String, Typeface> sTypefaceCache =
            new LruCache<String, Typeface>(12);
    private Context mContext;

    /**
     * Leaves mContext, self and the view more/less labels unset; only the attribute-set
     * constructor assigns them.
     */
    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        viewLessText = mContext.getResources().getString(R.string.notice_board_view_less);
        viewMoreText = mContext.getResources().getString(R.string.notice_board_view_more);
        self = this;
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TextViewWithFont,
                0, 0);

        try {
            // Index 0 is the first attribute of the TextViewWithFont styleable, the font file name
            // under assets/fonts.
            String fontName = attributeArray.getString(0);
            if (isInEditMode() || TextUtils.isEmpty(fontName)) {
                // Returning inside try still runs the finally block, so the TypedArray is recycled
                // on this path too.
                return;
            }

            Typeface customFont = sTypefaceCache.get(fontName);
            if (customFont == null) {
                customFont = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", fontName));
                sTypefaceCache.put(fontName, customFont);
            }
            setTypeface(customFont);

            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        } finally {
            attributeArray.recycle();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    /**
     * Example with the default threshold 217: a 300-character text stores TEXT_LENGTH 300 and
     * shows characters 0 to 216; makeTextViewResizable must follow to add the label.
     */
    public void setExpandableText(String text) {
        textContent = text;
        TEXT_LENGTH = textContent.length();
        if (textContent.length() > CHARACTER_THRESHOLD) {
            super.setText(textContent.substring(0, CHARACTER_THRESHOLD));
        } else {
            super.setText(textContent);
        }
    }

    public void setNumberOfLines(int numLines) {
        mNumberOfLines = numLines;
        // Example: 3 lines gives 54*3 = 162 shown characters and 62*3 = 186 as the upper limit
        // used by isTextNeedsMore and addSeeMore.
        CHARACTER_THRESHOLD = CHARACTER_THRESHOLD_PER_LINE * mNumberOfLines;
        CHARACTER_THRESHOLD_MAX = CHARACTER_THRESHOLD_MAX_PER_LINE * mNumberOfLines;
    }

    public void setNumberOfLinestext(int numnameLines) {
        mNumberOfLinesName = numnameLines;
        // Example: 2 lines gives 10*2 = 20 and 15*2 = 30, the limits addSeeMoreTextName(tv) uses.
        CHARACTER_THRESHOLD_NAMETEXT = CHARACTER_THRESHOLD_PER_LINE_TEXT * mNumberOfLinesName;
        CHARACTER_THRESHOLD_MAX_NAMETEXT =CHARACTER_THRESHOLD_MAX_PER_LINE_TEXT * mNumberOfLinesName;
    }

    public void setNumberOfLines(int numLines, int perLineThreshold, int maxThreshold) {
        mNumberOfLines = numLines;
        CHARACTER_THRESHOLD = perLineThreshold * mNumberOfLines;
        CHARACTER_THRESHOLD_MAX = maxThreshold * mNumberOfLines;
    }

    /*
     * Colors the suffix "query" of "fullText" and, if present,
     * makes it clickable to toggle the text*/
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned fullText, final String query) {
        // The color span always covers the last query.length() characters, which callers fill with
        // the appended label; the click span is added only if query occurs in the text.
        final String str = fullText.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
        ForegroundColorSpan fcsBlack = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.notice_board_spannable_more_color));
        ssb.setSpan(fcsBlack, str.length() - query.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (str.contains(query)) {
            clickableSpannable =
                    new ClickableSpannable(false) {
                        @Override
                        public void onClick(View view) {
                            /*
                             * Check if the view has been toggled by the spannable click
                             * Hide or show the text accordingly
                             * */
                            if (viewToggle == false) {
                                // Both branches run the same steps: show the whole current string,
                                // flip viewToggle and register the layout listener again, which
                                // then picks the next form from the string's length.
                                self.setLayoutParams( self.getLayoutParams());
                                self.setText(str, BufferType.SPANNABLE);
                                self.invalidate();
                                viewToggle = !viewToggle;
                                makeTextViewResizable();
                            } else {
                                self.setLayoutParams(self.getLayoutParams());
                                self.setText(str, BufferType.SPANNABLE);
                                self.invalidate();
                                viewToggle = !viewToggle;
                                makeTextViewResizable();
                            }
                        }
                    };

            ssb.setSpan(clickableSpannable, str.length() - query.length(), str.length(), 0);
        }
        return ssb;
    }

    public void makeTextViewResizable() {
        IsSpannableAdded = true;
        self =  this;
        vto = getViewTreeObserver();
        layoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Worked cycle with threshold 217, TEXT_LENGTH 300 and a 9-character
                        // label: 217 shown characters take the first branch and gain a space plus
                        // the more label (227). A click on that makes the second branch show the
                        // full text plus the less label (310). A click on that makes the third
                        // branch go back to 217 characters plus the more label.
                        int lineEndIndex = self.getText().length();
                        ViewTreeObserver obs = self.getViewTreeObserver();
                        // Removed before the text changes, because the setText calls below cause
                        // another layout pass that would otherwise run this listener again.
                        obs.removeGlobalOnLayoutListener(this);
                        String text;
                        if (lineEndIndex == CHARACTER_THRESHOLD
                                && lineEndIndex < TEXT_LENGTH) {
                            text =
                                     self.getText().toString()
                                            + " "
                                            + viewMoreText;
                            self.setText(text);
                            // LinkMovementMethod passes touches on the text to the ClickableSpan;
                            // without it the label does not respond to taps.
                            self.setMovementMethod(
                                    LinkMovementMethod.getInstance());
                            self.setText(
                                    addClickablePartTextViewResizable(
                                            new SpannableString(text),
                                            viewMoreText),
                                    BufferType.SPANNABLE);
                        } else if (lineEndIndex > CHARACTER_THRESHOLD
                                && lineEndIndex < TEXT_LENGTH) {
                            // Reached when the shown text is longer than the threshold but shorter
                            // than the full text, as with the short text plus its more label, so
                            // the full text is shown.
                            text =
                                    textContent
                                            + " "
                                            + viewLessText;
                            self.setText(text);
                            self.setMovementMethod(
                                    LinkMovementMethod.getInstance());
                            self.setText(
                                    addClickablePartTextViewResizable(
                                            new SpannableString(text), viewLessText),
                                    BufferType.SPANNABLE);
                        } else if (lineEndIndex > CHARACTER_THRESHOLD && lineEndIndex >= TEXT_LENGTH) {
                            // Reached when the shown text is at least as long as the full text, as
                            // with the full text plus its less label, so it shortens back to the
                            // threshold.
                            text =
                                    textContent.subSequence(0, CHARACTER_THRESHOLD)
                                            + " "
                                            + viewMoreText;
                            self.setText(text);
                            self.setMovementMethod(
                                    LinkMovementMethod.getInstance());
                            self.setText(
                                    addClickablePartTextViewResizable(
                                            new SpannableString(text),
                                            viewMoreText),
                                    BufferType.SPANNABLE);
                        }
                    }
                };
        vto.addOnGlobalLayoutListener(layoutListener);
    }
    //if it true then, it substring is needed
    public boolean isTextNeedsMore() {
        boolean needsMore = false;
        int lineEndIndex = self.getText().toString().length();
        // With the defaults 217 and 250, a length of 251 or more returns true and 250 returns
        // false.
        if(lineEndIndex > CHARACTER_THRESHOLD && lineEndIndex > CHARACTER_THRESHOLD_MAX) {
            needsMore = true;
        }
        return needsMore;
    }

    public void refreshText() {
        // Must follow makeTextViewResizable, which creates layoutListener; the listener runs once
        // now for the current text and is registered again for the next layout pass.
        viewToggle = true;
        layoutListener.onGlobalLayout();
        vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(layoutListener);
    }

    public boolean isTextResizable() {
        return IsSpannableAdded;
    }

    public int getFourLineTextLength() {
        final int startOffset = getLayout().getLineStart(0);
        // getLineEnd takes a zero-based index, so the count runs from the first line through line
        // index mNumberOfLines; getLayout is null until the view has been laid out.
        final int endOffset = getLayout().getLineEnd(mNumberOfLines);
        return getText().subSequence(startOffset, endOffset).length();
    }

    public void addSeeMore(final TextView tv, int single_line_len, int max_line_len) {
        int lineEndIndex = self.getText().toString().length();
        // The regex is a character class of newline, '|' and carriage return, so "a\r\nb" splits
        // into "a", "", "b" and counts as 3 lines; trailing empty pieces are dropped.
        String strArr[] = self.getText().toString().split("[\n|\r]");
        int no_of_line = strArr.length;
        tv.setVisibility(View.INVISIBLE);

        // Taken together, the branches show tv when the length exceeds both limits or the text
        // splits into more than two pieces; otherwise tv stays invisible.
        if (lineEndIndex > single_line_len && lineEndIndex > max_line_len) {
            tv.setVisibility(View.VISIBLE);
            self.setMaxLines(mNumberOfLines);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 100 lines is the expanded cap, and tv hides because the text is now open.
                    self.setMaxLines(100);
                    tv.setVisibility(View.INVISIBLE);
                }
            });

        } else if (lineEndIndex > single_line_len && lineEndIndex < max_line_len && no_of_line > 2) {
            tv.setVisibility(View.VISIBLE);
            self.setMaxLines(mNumberOfLines);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    self.setMaxLines(100);
                    tv.setVisibility(View.INVISIBLE);
                }
            });
        } else if (no_of_line > 2) {
            tv.setVisibility(View.VISIBLE);
            self.setMaxLines(mNumberOfLines);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    self.setMaxLines(100);
                    tv.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same rules as addSeeMore, but the collapsed cap is mNumberOfLinesName instead of
     * mNumberOfLines.
     */
    public void addSeeMoreTextName(final TextView tv, int single_line_len, int max_line_len) {
        int lineEndIndex = self.getText().toString().length();
        String strArr[] = self.getText().toString().split("[\n|\r]");
        int no_of_line = strArr.length;
        tv.setVisibility(View.INVISIBLE);
        if (lineEndIndex > single_line_len && lineEndIndex > max_line_len) {
            tv.setVisibility(View.VISIBLE);
            self.setMaxLines(mNumberOfLinesName);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    self.setMaxLines(100);
                    tv.setVisibility(View.INVISIBLE);
                }
            });
        } else if (lineEndIndex > single_line_len && lineEndIndex < max_line_len && no_of_line > 2) {
            tv.setVisibility(View.VISIBLE);
            self.setMaxLines(mNumberOfLinesName);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    self.setMaxLines(100);
                    tv.setVisibility(View.INVISIBLE);
                }
            });
        } else if (no_of_line > 2) {
            tv.setVisibility(View.VISIBLE);
            self.setMaxLines(mNumberOfLinesName);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    self.setMaxLines(100);
                    tv.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            tv.setVisibility(View.INVISIBLE);
        }
    }

    public void addSeeMore(final TextView tv) {
        // Uses the limits set by setNumberOfLines, 217 and 250 by default.
        addSeeMore(tv, CHARACTER_THRESHOLD, CHARACTER_THRESHOLD_MAX);
    }
    public void addSeeMoreTextName(final TextView tv) {
        // Uses the name-text limits, 35 and 45 until setNumberOfLinestext changes them.
        addSeeMoreTextName(tv, CHARACTER_THRESHOLD_NAMETEXT, CHARACTER_THRESHOLD_MAX_NAMETEXT);
    }

    public void addSeeMore(final TextView tv, int max_line_len) {
        // Passing one value as both limits makes the first branch mean simply a length above
        // max_line_len.
        addSeeMore(tv, max_line_len, max_line_len);
    }

}
