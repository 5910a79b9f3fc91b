/*
 * Describes one formatted span of message text: type holds one of the BLOCK constants, and start
 * and end mark where the span lies. The fields are public and set directly, and the no-argument
 * constructor leaves type at 0, which matches no BLOCK constant until it is assigned.
 */
package com.alnovex.lite.modules.chat.models;

public class TextFormatBlock {
    public static final int BLOCK_CROSS = 1;
    public static final int BLOCK_BOLD = 2;
    public static final int BLOCK_ITALIC = 3;
    public static final int BLOCK_USER_MENTION = 4;
    public static final int BLOCK_HASH_TAG_MENTION = 5;
    public static final int BLOCK_URL = 6;
    public static final int BLOCK_PHONE_NUMBER = 7;
    public static final int BLOCK_MAIL = 8;
    public static final int BLOCK_COMMAND = 9;
    public static final int BLOCK_WALLET_ADDRESS = 10;

    public int type;
    public int end;
    public int start;

    public TextFormatBlock() {
    }

    public TextFormatBlock(int type) {
        this.type = type;
    }
}
