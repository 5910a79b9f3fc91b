// Stand-in for the emojicon library (github.ankushsachdeva.emojicon, not served): text view that draws emoji at a size of their own.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

public class EmojiconTextView extends AppCompatTextView {

    private int emojiconSize;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Size of the emoji in pixels; the rest of the text keeps the text size. */
    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (emojiconSize > 0 && text != null && text.length() > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            int i = 0;
            while (i < builder.length()) {
                int codePoint = Character.codePointAt(builder, i);
                int next = i + Character.charCount(codePoint);
                if (Emojis.isEmoji(codePoint)) {
                    builder.setSpan(new AbsoluteSizeSpan(emojiconSize), i, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                i = next;
            }
            text = builder;
        }
        super.setText(text, type);
    }

    /** True for a text made of emoji only (spaces between them allowed). */
    public boolean isOnlyEmojis(String text) {
        if (text == null || text.trim().isEmpty()) return false;
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            if (!Emojis.isEmoji(codePoint) && !Emojis.isEmojiPart(codePoint) && !Character.isWhitespace(codePoint)) {
                return false;
            }
            i += Character.charCount(codePoint);
        }
        return true;
    }
}
