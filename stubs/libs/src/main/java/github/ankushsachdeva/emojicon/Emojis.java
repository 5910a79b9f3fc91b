// Stand-in for the emojicon library (github.ankushsachdeva.emojicon, not served): which characters are emoji, and the picker's set.
package github.ankushsachdeva.emojicon;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

final class Emojis {

    private Emojis() {
    }

    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF);
    }

    /** Joiners, variation selectors and keycap marks that glue emoji together. */
    static boolean isEmojiPart(int codePoint) {
        return codePoint == 0x200D || codePoint == 0xFE0F || codePoint == 0x20E3;
    }

    /** The faces block, U+1F600 to U+1F64F, then hearts and hands. */
    static Emojicon[] pickerSet() {
        int[] extra = {0x2764, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64C, 0x1F4AA, 0x1F525, 0x1F389};
        Emojicon[] emojicons = new Emojicon[0x50 + extra.length];
        for (int i = 0; i < 0x50; i++) {
            emojicons[i] = Emojicon.fromCodePoint(0x1F600 + i);
        }
        for (int i = 0; i < extra.length; i++) {
            emojicons[0x50 + i] = Emojicon.fromCodePoint(extra[i]);
        }
        return emojicons;
    }
}
