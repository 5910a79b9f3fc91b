// Stand-in for the emojicon library (github.ankushsachdeva.emojicon, not served): text field that takes emoji; the platform font draws them.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EmojiconEditText extends AppCompatEditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
