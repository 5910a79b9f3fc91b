/*
 * Turns chat message text into styled Spannable text. Slash commands, hashtags and Linkify links
 * are first marked as URL spans and converted into TextFormatBlock records; then paired *, _ and `
 * markers are stripped, recording bold, italic and strikethrough blocks; finally addEntitiesToText
 * sets one span per block. Blocks keep a start offset and a length in their end field, and each
 * marker removal shifts later blocks left by two through removeOffsetAfter so offsets stay valid
 * in the stripped text. getCharSequences and getCharSequencesWithLinks build the one-slot
 * Spannable array that formatCodeBlocks reads and writes back into, while removeCodeBlocks does
 * the marker stripping alone on a plain String.
 */
package com.alnovex.lite.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.alnovex.lite.modules.chat.models.TextFormatBlock;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.utils.spans.HashTagMentionSpan;
import com.alnovex.lite.utils.spans.PhoneNumberSpan;
import com.alnovex.lite.utils.spans.URLSpanNoUnderline;
import com.alnovex.lite.utils.spans.UrlSpan;
import com.alnovex.lite.utils.spans.UserMentionSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtils {

    /**
     * True when position falls in any block's half-open range [start, start + end); a block at 3
     * with length 4 covers 3..6, so 6 is included and 7 is not. A null or empty list gives false.
     */
    private static boolean checkInclusion(int position, ArrayList<TextFormatBlock> blocks) {
        if (blocks != null && !blocks.isEmpty()) {
            int count = blocks.size();
            for (int i = 0; i < count; i++) {
                TextFormatBlock block = blocks.get(i);
                if (block.start <= position && block.start + block.end > position) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * True when some block lies wholly inside the candidate pair: it starts strictly after start
     * and ends at or before end. For start 2 and end 10, a block at 4 of length 3 (ending at 7)
     * matches; a block starting at 2 does not.
     */
    private static boolean checkIntersection(int start, int end, ArrayList<TextFormatBlock> blocks) {
        if (blocks != null && !blocks.isEmpty()) {
            int count = blocks.size();
            for (int i = 0; i < count; i++) {
                TextFormatBlock block = blocks.get(i);
                if (block.start > start && block.start + block.end <= end) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Mutates the shared blocks in place, moving every block that starts after start left by
     * offset so it stays aligned after characters are cut out; blocks at or before start are left
     * alone.
     */
    private static void removeOffsetAfter(int start, int offset, ArrayList<TextFormatBlock> blocks) {
        int count = blocks.size();
        for (int i = 0; i < count; i++) {
            TextFormatBlock block = blocks.get(i);
            if (block.start > start) {
                block.start -= offset;
            }
        }
    }

    /**
     * Spanned inputs are cut with subSequence so their spans survive; anything else goes through
     * TextUtils.substring, which yields a plain String.
     */
    private static CharSequence substring(CharSequence source, int start, int end) {
        if (source instanceof SpannableStringBuilder) {
            return source.subSequence(start, end);
        } else if (source instanceof SpannedString) {
            return source.subSequence(start, end);
        } else {
            return TextUtils.substring(source, start, end);
        }
    }

    /**
     * messages is an in/out array: slot 0 is read, replaced by the marker-stripped text, and the
     * styled result is returned; a null array or null slot 0 gives null. addSlash and addHashTags
     * cast slot 0 to Spannable and set spans on it before blocks are built.
     */
    public static Spannable formatCodeBlocks(CharSequence[] messages, int viewType) {
        if (messages != null && messages[0] != null) {
            addSlash(messages[0]);
            addHashTags(messages[0]);
            ArrayList<TextFormatBlock> blocks = null;
            // Existing URL spans, from Linkify, addSlash or addHashTags, become blocks typed by
            // their URL prefix.
            if (messages[0] instanceof Spanned) {
                Spanned sp = (Spanned) messages[0];
                URLSpan spans[] = sp.getSpans(0, messages[0].length(), URLSpan.class);
                if (spans != null && spans.length > 0) {
                    for (int i = 0; i < spans.length; i++) {
                        TextFormatBlock block = null;
                        if (spans[i].getURL().startsWith("@")) {
                            block = new TextFormatBlock(4);
                        } else if (spans[i].getURL().startsWith("#")) {
                            block = new TextFormatBlock(5);
                        } else if (spans[i].getURL().startsWith("/")) {
                            block = new TextFormatBlock(9);
                        } else if (spans[i].getURL().startsWith("tel:")) {
                            block = new TextFormatBlock(7);
                        } else if (spans[i].getURL().startsWith("http")) {
                            block = new TextFormatBlock(6);
                        } else if (spans[i].getURL().startsWith("mail:to")) {
                            block = new TextFormatBlock(8);
                        }
                        // A URL with none of the known prefixes ends the loop, so spans after it
                        // get no block.
                        if (block == null) {
                            break;
                        }
                        block.start = sp.getSpanStart(spans[i]);
                        // end becomes a length: the span end, clamped to the text length, minus
                        // the start. A span from 5 to 10 yields start 5, length 5.
                        block.end = Math.min(sp.getSpanEnd(spans[i]), messages[0].length()) - block.start;
                        // A trailing space is trimmed from the block; in the example above a space
                        // at 9 leaves length 4.
                        if (messages[0].charAt(block.start + block.end - 1) == ' ') {
                            block.end--;
                        }
                        if (blocks == null) {
                            blocks = new ArrayList<>();
                        }
                        blocks.add(block);
                    }
                }
            }
            // Passes run in the order *, _, `; each pass searches the text left by the previous
            // one, against the blocks already recorded.
            for (int markerIndex = 0; markerIndex < 3; markerIndex++) {
                String checkString = null;
                int startChar = 0;
                if (markerIndex == 0) {
                    startChar = (int) '*';
                    checkString = "*";
                } else if (markerIndex == 1) {
                    checkString = "_";
                    startChar = (int) '_';
                } else if (markerIndex == 2) {
                    checkString = "`";
                    startChar = (int) '`';
                }
                int lastIndex = 0;
                int start = -1;
                while (true) {
                    lastIndex = TextUtils.indexOf(messages[0], checkString, lastIndex);
                    if (lastIndex == -1) {
                        break;
                    }
                    // Looking for an opening marker: it counts only at index 0 or after a space,
                    // newline, quote or opening parenthesis, and only outside existing blocks;
                    // otherwise the search moves on one char.
                    if (start == -1) {
                        char prevChar = lastIndex == 0 ? ' ' : messages[0].charAt(lastIndex - 1);
                        if (!checkInclusion(lastIndex, blocks) && (prevChar == ' ' || prevChar == '\n' || prevChar == '"' || prevChar == '(')) {
                            start = lastIndex;
                        }
                        lastIndex++;
                    } else {
                        // A marker found while start is set is the closing one; the loop below
                        // extends it over a run of the same marker, so in "*a**" the closing index
                        // moves from 2 to 3 and the content becomes "a*".
                        int nextIndex = lastIndex + 1;
                        TextFormatBlock block;
                        for (int i = nextIndex; i < messages[0].length(); i++) {
                            if ((int) messages[0].charAt(i) != startChar) {
                                break;
                            } else {
                                lastIndex = i;
                            }
                        }
                        int end = lastIndex + 1;
                        // A pair whose closing marker lies inside a block, or that encloses a
                        // whole block, is left as is and the search resumes after it.
                        if (!checkInclusion(lastIndex, blocks) && !checkIntersection(start, lastIndex, blocks)) {
                            int startLen = start + 1;
                            // Skips pairs with nothing between them: "**" gives start 0 and
                            // lastIndex 1.
                            if (startLen != lastIndex) {
                                if (blocks == null) {
                                    blocks = new ArrayList<>();
                                }
                                try {
                                    // Keeps the text before start, the content and the text after
                                    // the closing marker, dropping the two marker chars. If concat
                                    // throws, the fallback builds the same text by String
                                    // concatenation, which keeps no spans.
                                    messages[0] = TextUtils.concat(substring(messages[0], 0, start),
                                            substring(messages[0], startLen, lastIndex),
                                            substring(messages[0], end, messages[0].length()));
                                } catch (Exception e) {
                                    messages[0] = substring(messages[0], 0, start).toString() +
                                            substring(messages[0], startLen, lastIndex).toString() +
                                            substring(messages[0], end, messages[0].length()).toString();
                                }
                                if (markerIndex == 0) {
                                    block = new TextFormatBlock(2);
                                } else if (markerIndex == 1) {
                                    block = new TextFormatBlock(3);
                                } else {
                                    block = new TextFormatBlock(1);
                                }
                                block.start = start;
                                // For "say *hi* now": start 4 and lastIndex 7 give "say hi now"
                                // and a block at 4 of length 7 - 4 - 1 = 2.
                                block.end = lastIndex - start - 1;
                                // Called before the new block is added, so only earlier blocks
                                // shift; in the example, blocks starting after 6 move left by 2.
                                removeOffsetAfter(block.start + block.end, 2, blocks);
                                blocks.add(block);
                                // end pointed just past the closing marker in the old text; two
                                // chars are gone, so it moves back by 2 (8 to 6 in the example) to
                                // resume right after the content.
                                end -= 2;
                            }
                        }
                        lastIndex = end;
                        start = -1;
                    }
                }
            }
            // Wraps the stripped text as a SpannableString so addEntitiesToText can set spans on
            // it.
            return addEntitiesToText(SpannableString.valueOf(messages[0]), blocks, viewType);
        }
        return null;
    }

    /**
     * Same marker-stripping walk as formatCodeBlocks, on a plain String and with no URL blocks;
     * blocks only track offsets, and the text without its *, _ and ` pairs is returned. Null gives
     * null.
     */
    public static String removeCodeBlocks(String message) {
        if (message == null) {
            return null;
        }
        ArrayList<TextFormatBlock> blocks = null;
        String messagePreparedTemp = message;
        for (int markerIndex = 0; markerIndex < 3; markerIndex++) {
            String checkString = null;
            int startChar = 0;
            if (markerIndex == 0) {
                startChar = (int) '*';
                checkString = "*";
            } else if (markerIndex == 1) {
                checkString = "_";
                startChar = (int) '_';
            } else if (markerIndex == 2) {
                checkString = "`";
                startChar = (int) '`';
            }
            int lastIndex = 0;
            int start = -1;
            while (true) {
                lastIndex = TextUtils.indexOf(messagePreparedTemp, checkString, lastIndex);
                if (lastIndex == -1) {
                    break;
                }
                if (start == -1) {
                    char prevChar = lastIndex == 0 ? ' ' : messagePreparedTemp.charAt(lastIndex - 1);
                    if (!checkInclusion(lastIndex, blocks) && (prevChar == ' ' || prevChar == '\n' || prevChar == '"' || prevChar == '(')) {
                        start = lastIndex;
                    }
                    lastIndex++;
                } else {
                    int nextIndex = lastIndex + 1;
                    TextFormatBlock block;
                    for (int i = nextIndex; i < messagePreparedTemp.length(); i++) {
                        if ((int) messagePreparedTemp.charAt(i) != startChar) {
                            break;
                        } else {
                            lastIndex = i;
                        }
                    }
                    int end = lastIndex + 1;
                    if (!checkInclusion(lastIndex, blocks) && !checkIntersection(start, lastIndex, blocks)) {
                        int startLen = start + 1;
                        if (startLen != lastIndex) {
                            if (blocks == null) {
                                blocks = new ArrayList<>();
                            }
                            try {
                                // The concat result is cast to String; if that cast or the cut
                                // fails, the catch builds the same text by String concatenation.
                                messagePreparedTemp = (String) TextUtils.concat(substring(messagePreparedTemp, 0, start),
                                        substring(messagePreparedTemp, startLen, lastIndex),
                                        substring(messagePreparedTemp, end, messagePreparedTemp.length()));
                            } catch (Exception e) {
                                messagePreparedTemp = substring(messagePreparedTemp, 0, start).toString() +
                                        substring(messagePreparedTemp, startLen, lastIndex).toString() +
                                        substring(messagePreparedTemp, end, messagePreparedTemp.length()).toString();
                            }
                            if (markerIndex == 0) {
                                block = new TextFormatBlock(2);
                            } else if (markerIndex == 1) {
                                block = new TextFormatBlock(3);
                            } else {
                                block = new TextFormatBlock(1);
                            }
                            block.start = start;
                            block.end = lastIndex - start - 1;
                            // Same offset bookkeeping as in formatCodeBlocks; "a *b* _c_" becomes
                            // "a b _c_" after the * pass and "a b c" after the _ pass.
                            removeOffsetAfter(block.start + block.end, 2, blocks);
                            blocks.add(block);
                            end -= 2;
                        }
                    }
                    lastIndex = end;
                    start = -1;
                }
            }
        }
        return messagePreparedTemp;
    }

    /**
     * A null block list returns the text unchanged; the cast requires a Spannable, which
     * formatCodeBlocks passes in.
     */
    private static Spannable addEntitiesToText(CharSequence text,
                                               ArrayList<TextFormatBlock> blocks,
                                               int viewType) {
        if (blocks == null) {
            return (Spannable) text;
        }
        Spannable spannable = (Spannable) text;
        URLSpan[] spans = spannable.getSpans(0, text.length(), URLSpan.class);

        int count = blocks.size();
        for (int i = 0; i < count; i++) {
            TextFormatBlock block = blocks.get(i);
            // Blocks with no length or a start outside the text are skipped; one running past the
            // end is clipped to it.
            if (block.end <= 0 || block.start < 0 || block.start >= text.length()) {
                continue;
            } else if (block.start + block.end > text.length()) {
                block.end = text.length() - block.start;
            }
            // For link-like blocks, any URLSpan whose start or end lies in the block's closed
            // range [start, start + end] is removed and its array slot nulled so later blocks skip
            // it; mention blocks (type 4) keep theirs.
            boolean isLink = block.type == 6 || block.type == 7 || block.type == 9 || block.type == 5;
            if ((isLink && spans != null && spans.length > 0)) {
                for (int i1 = 0; i1 < spans.length; i1++) {
                    if (spans[i1] == null) {
                        continue;
                    }
                    int start = spannable.getSpanStart(spans[i1]);
                    int end = spannable.getSpanEnd(spans[i1]);
                    if (block.start <= start && block.start + block.end >= start ||
                            block.start <= end && block.start + block.end >= end) {
                        spannable.removeSpan(spans[i1]);
                        spans[i1] = null;
                    }
                }
            }
            switch (block.type) {
                case 2:
                    spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), block.start, block.start + block.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 3:
                    spannable.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), block.start, block.start + block.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 6:
                    String url = TextUtils.substring(text, block.start, block.start + block.end);
                    if (!url.toLowerCase().startsWith("http") && !url.toLowerCase().startsWith("alnovex://")) {
                        spannable.setSpan(new UrlSpan("http://" + url), block.start, block.start + block.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable.setSpan(new UrlSpan(url), block.start, block.start + block.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;

                case 7:
                    String phone = TextUtils.substring(text, block.start, block.start + block.end);
                    // The stripped form builds the tel: target, but validity is checked on the
                    // text as shown; a number that fails the check gets no span.
                    String phoneClear = WalletUtils.stripExceptNumbers(phone, true);
                    if (Utils.isPhoneNumberValid(phone))
                        spannable.setSpan(new PhoneNumberSpan("tel:" + phoneClear), block.start, block.start + block.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case 9:
                    String command = TextUtils.substring(text, block.start, block.start + block.end);
                    // viewType is passed only to the command and hashtag spans.
                    spannable.setSpan(new CommandMentionSpan(command, viewType), block.start, block.start + block.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case 5:
                    String hashtag = TextUtils.substring(text, block.start, block.start + block.end);
                    spannable.setSpan(new HashTagMentionSpan(hashtag, viewType), block.start, block.start + block.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 4:
                    String mention = TextUtils.substring(text, block.start, block.start + block.end);
                    spannable.setSpan(new UserMentionSpan(mention), block.start, block.start + block.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 1:
                    spannable.setSpan(new StrikethroughSpan(), block.start, block.start + block.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        }

        return spannable;
    }

    /**
     * Cheap test deciding whether Linkify runs. It returns false for null, fewer than 2 chars or
     * more than 20480 (1024 * 20). Otherwise it returns true as soon as any check below hits, and
     * false after a full pass.
     */
    private static boolean containsUrls(CharSequence input) {
        if (input == null || input.length() < 2 || input.length() > 1024 * 20) {
            return false;
        }
        int length = input.length();

        int digitsInRow = 0;
        int schemeMatchStage = 0;
        int dotMatchStage = 0;
        char lastChar = '\0';
        for (int i = 0; i < length; i++) {
            char c = input.charAt(i);

            // Six digits in a row return true. A non-space char after a digit keeps the count, so
            // "12-34-56" hits at the last 6; a space resets it. Digits also reset the scheme and
            // dot stages.
            if (c >= '0' && c <= '9') {
                digitsInRow++;
                if (digitsInRow >= 6) {
                    return true;
                }
                dotMatchStage = 0;
                schemeMatchStage = 0;
            } else {
                if (c == ' ' || digitsInRow <= 0) {
                    digitsInRow = 0;
                }
            }
            // A leading slash, as in a command, counts.
            if (c == '/' && i == 0) {
                return true;
            }
            // Any char preceded by a space or newline returns true, so text with a space or
            // newline before its last char, such as "hi there", passes.
            if (i != 0) {
                if (input.charAt(i - 1) == ' ' || input.charAt(i - 1) == '\n') {
                    return true;
                }
            }

            if (c == ':') {
                if (schemeMatchStage == 0) {
                    schemeMatchStage = 1;
                } else {
                    schemeMatchStage = 0;
                }
            } else if (c == '/') {
                if (schemeMatchStage == 2) {
                    return true;
                }
                if (schemeMatchStage == 1) {
                    schemeMatchStage++;
                } else {
                    schemeMatchStage = 0;
                }
            } else if (c == '.') {
                if (dotMatchStage == 0 && lastChar != ' ') {
                    dotMatchStage++;
                } else {
                    dotMatchStage = 0;
                }
            } else {
                if (c != ' ' && lastChar == '.' && dotMatchStage == 1) {
                    return true;
                }
                dotMatchStage = 0;
            }
            lastChar = c;
        }
        return false;
    }

    /**
     * Only text passing containsUrls goes through Linkify, which adds URLSpans for web addresses
     * and phone numbers; the cast needs a Spannable, and failures are only printed.
     */
    private static void addLinksToText(CharSequence messageText) {
        if(containsUrls(messageText)) {
            try {
                Linkify.addLinks((Spannable) messageText, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private static void addSlash(CharSequence messageText) {
        try {
            // Matches a slash command at the text start or after whitespace: '/' followed by 1 to
            // 255 letters, digits, '@' or '_'.
            Pattern pattern = Pattern.compile("(^|\\s)/[a-zA-Z@\\d_]{1,255}");
            Matcher matcher = pattern.matcher(messageText);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();

                // When the match began with the whitespace char, start moves past it so the span
                // covers only the command.
                if (messageText.charAt(start) != '/') {
                    start++;
                }
                boolean illegal = checkIsIllegal(messageText.subSequence(start, end).toString());
                // Only commands for which checkIsIllegal returns true get a span, e.g. "/profile"
                // or "/chatroom"; other commands stay plain text.
                if(!illegal) {
                    continue;
                }
                // The URL string is the command with its slash, which formatCodeBlocks later maps
                // to type 9 by the leading '/'.
                URLSpanNoUnderline url = new URLSpanNoUnderline(messageText.subSequence(start, end).toString());
                ((Spannable) messageText).setSpan(url, start, end, 0);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private static void addHashTags(CharSequence messageText) {
        try {
            // Same shape as the addSlash pattern but with '#'; every match is marked, so "#news"
            // gets a span while "a#b" does not.
            Pattern pattern = Pattern.compile("(^|\\s)#[a-zA-Z@\\d_]{1,255}");
            Matcher matcher = pattern.matcher(messageText);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();

                if (messageText.charAt(start) != '#') {
                    start++;
                }

                // The URL string keeps its '#', which formatCodeBlocks maps to type 5.
                URLSpanNoUnderline url = new URLSpanNoUnderline(messageText.subSequence(start, end).toString());
                ((Spannable) messageText).setSpan(url, start, end, 0);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Returns list with Ethereum wallets
     */
    public static List<String> extractWallets(CharSequence messageText) {
        List<String> wallets = new ArrayList<>();
        try {
            // "0x" plus exactly 40 hex digits, with no word boundary, so a longer hex run yields
            // its first 42 chars as one match. Matches are added in text order, and no match
            // leaves the list empty.
            Pattern pattern = Pattern.compile("0x[a-fA-F0-9]{40}");
            Matcher matcher = pattern.matcher(messageText);
            while (matcher.find()) {
                wallets.add(messageText.subSequence(matcher.start(), matcher.end()).toString());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return wallets;
    }

    /**
     * Returns true if text contains Ethereum wallets
     */
    public static boolean hasWallets(CharSequence messageText) {
        try {
            Pattern pattern = Pattern.compile("0x[a-fA-F0-9]{40}");
            Matcher matcher = pattern.matcher(messageText);
            // Returns on the first match of the same pattern extractWallets uses.
            while (matcher.find()) {
                return true;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * These are prefix checks, so "/chatroom" matches "/chat"; "/payment" counts only while
     * Prefs.getMobilePaymentFeatureState() is true, since && binds before ||.
     */
    private static boolean checkIsIllegal(String text) {
        return text.startsWith("/profile") ||
                text.startsWith("/chat") ||
                text.startsWith("/promo") ||
                text.startsWith("/bizchat") ||
                text.startsWith("/charity") ||
                Prefs.getMobilePaymentFeatureState() && text.startsWith("/payment");
    }

    /**
     * Builds the one-element Spannable array that formatCodeBlocks reads and overwrites.
     */
    public static CharSequence[] getCharSequences(String message) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(message);
        return new CharSequence[]{spannable};
    }

    /**
     * Like getCharSequences, but first runs the link check and Linkify, so links become URL spans
     * that formatCodeBlocks turns into blocks.
     */
    public static CharSequence[] getCharSequencesWithLinks(String message) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(message);
        addLinksToText(spannable);
        return new CharSequence[]{spannable};
    }
}
