package com.alnovex.lite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.utils.spans.HashTagMentionSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextFormatUtilsTest {

    @Before
    public void prefs() {
        new Prefs(RuntimeEnvironment.getApplication());
    }

    private static String spanned(Spannable text, Class<?> type) {
        StringBuilder sb = new StringBuilder();
        for (Object span : text.getSpans(0, text.length(), type)) {
            if (sb.length() > 0) sb.append('|');
            sb.append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)));
        }
        return sb.toString();
    }

    @Test
    public void markupIsRemovedAndStyled() {
        Spannable text = TextFormatUtils.formatCodeBlocks(
                TextFormatUtils.getCharSequences("say *hi* and _there_ `old` a*b ** end"), 0);
        assertEquals("say hi and there old a*b ** end", text.toString());
        StyleSpan[] styles = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(2, styles.length);
        for (StyleSpan style : styles) {
            String covered = text.subSequence(text.getSpanStart(style), text.getSpanEnd(style)).toString();
            assertEquals(style.getStyle() == Typeface.BOLD ? "hi" : "there", covered);
        }
        assertEquals("old", spanned(text, StrikethroughSpan.class));
        assertEquals("bold x_y_ it", TextFormatUtils.removeCodeBlocks("*bold* x_y_ _it_"));
    }

    @Test
    public void knownCommandsAndHashtagsBecomeLinks() {
        Spannable text = TextFormatUtils.formatCodeBlocks(
                TextFormatUtils.getCharSequences("/profile_main then /unknown #news and#not *#bold*"), 0);
        assertEquals("/profile_main", spanned(text, CommandMentionSpan.class));
        assertEquals("#news", spanned(text, HashTagMentionSpan.class));
        assertEquals("/profile_main then /unknown #news and#not #bold", text.toString());

        Prefs.saveMobilePaymentFeatureState(false);
        Spannable payment = TextFormatUtils.formatCodeBlocks(TextFormatUtils.getCharSequences("/payment_phone"), 0);
        assertEquals("", spanned(payment, CommandMentionSpan.class));

        String wallet = "0x" + "0123456789abcdef0123456789abcdef01234567";
        assertTrue(TextFormatUtils.hasWallets("pay " + wallet + " now"));
        assertEquals(wallet, TextFormatUtils.extractWallets("pay " + wallet + "ff").get(0));
        assertFalse(TextFormatUtils.hasWallets("0x123"));
    }
}
