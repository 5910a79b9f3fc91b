package com.alnovex.lite.modules.chat.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageContentType;
import com.alnovex.lite.storage.models.ui.MessageTextContent;
import com.alnovex.lite.storage.models.ui.MessageTransactionContent;
import com.alnovex.lite.storage.models.ui.MessagesArchiveTopPatchContent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The archive grouping rule of chat pages: runs of archivable messages fold between markers. */
public class GroupingMessagesServiceTest {

    private static Message text(String text, boolean archivable) {
        return new Message.Builder().setRefId(1L)
                .setContent(new MessageTextContent.Builder().setText(text).build())
                .setArchivable(archivable).build();
    }

    private static Message transaction() {
        return new Message.Builder().setRefId(2L).setArchivable(false)
                .setContent(new MessageTransactionContent.Builder().setPayload("{}").setamountHmq(1).setaddress("a")
                        .setamountUSD(1).setstatus(0).setconfirmed(0).settype(0).setText("").build())
                .build();
    }

    private static MessageContentType type(Message m) {
        return m.getContent().getContentType();
    }

    @Test
    public void runsOfArchivableMessagesFoldBetweenTopAndBottomMarkers() {
        Message n1 = text("n1", false), a1 = text("a1", true), a2 = text("a2", true), n2 = text("n2", false);
        List<Message> out = GroupingMessagesService.groupArchivableMessages(new ArrayList<>(Arrays.asList(n1, a1, a2, n2)), false);

        assertEquals(6, out.size());
        assertSame(n1, out.get(0));
        assertEquals(MessageContentType.MESSAGES_ARCHIVE_TOP_PATCH_CONTENT_TYPE, type(out.get(1)));
        assertEquals(2, ((MessagesArchiveTopPatchContent) out.get(1).getContent()).getArchivedMessagesCount());
        assertTrue(out.get(2).isArchived() && out.get(3).isArchived());
        assertEquals(MessageContentType.MESSAGES_ARCHIVE_BOTTOM_PATCH_CONTENT_TYPE, type(out.get(4)));
        assertFalse(out.get(4).isArchived());
        assertSame(n2, out.get(5));
        // A run that reaches the end of the page is closed too.
        out = GroupingMessagesService.groupArchivableMessages(new ArrayList<>(Arrays.asList(n1, text("a3", true))), false);
        assertEquals(MessageContentType.MESSAGES_ARCHIVE_BOTTOM_PATCH_CONTENT_TYPE, type(out.get(out.size() - 1)));
    }

    @Test
    public void messagesAfterTheLastTransactionStayVisibleOnTheFirstPage() {
        Message before = text("before", true), after = text("after", true);
        List<Message> out = GroupingMessagesService.groupArchivableMessages(
                new ArrayList<>(Arrays.asList(before, transaction(), after)), true);

        assertEquals(5, out.size());
        assertEquals(MessageContentType.MESSAGES_ARCHIVE_TOP_PATCH_CONTENT_TYPE, type(out.get(0)));
        assertEquals(1, ((MessagesArchiveTopPatchContent) out.get(0).getContent()).getArchivedMessagesCount());
        assertEquals(MessageContentType.TRANSACTION_TYPE, type(out.get(3)));
        assertSame(after, out.get(4));
        assertFalse(after.isArchived());
        // Without a transaction on the page nothing is folded.
        Message only = text("only", true);
        out = GroupingMessagesService.groupArchivableMessages(new ArrayList<>(Arrays.asList(only)), true);
        assertEquals(1, out.size());
        assertFalse(out.get(0).isArchived());
    }
}
