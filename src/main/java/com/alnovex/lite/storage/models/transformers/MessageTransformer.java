/*
 * Turns server message responses into UI Message objects. A type string on each response selects
 * one content class, built from the response text or from a JSON payload read with org.json, with
 * Gson filling any option lists. uiFromResponse and uiFromDataResponse both go through
 * getMessageContentFromResponse for the content. They then add the sender, time, read status and a
 * direction found by comparing the author with the account id given at construction. When a
 * JSON-backed payload is malformed or lacks a required key, the message becomes unsupported-text
 * content holding the raw text instead of failing.
 */
package com.alnovex.lite.storage.models.transformers;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.lite.storage.models.MessageCache;
import com.alnovex.lite.storage.models.response.DataMessageResponse;
import com.alnovex.lite.storage.models.response.IMessageResponse;
import com.alnovex.lite.storage.models.response.MessageOption;
import com.alnovex.lite.storage.models.response.MessageResponse;
import com.alnovex.lite.storage.models.response.MessageTraderOption;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageAudioContent;
import com.alnovex.lite.storage.models.ui.MessageBankerBotContent;
import com.alnovex.lite.storage.models.ui.MessageChannelContent;
import com.alnovex.lite.storage.models.ui.MessageCharityContent;
import com.alnovex.lite.storage.models.ui.MessageContent;
import com.alnovex.lite.storage.models.ui.MessageContentType;
import com.alnovex.lite.storage.models.ui.MessageFileContent;
import com.alnovex.lite.storage.models.ui.MessageImageContent;
import com.alnovex.lite.storage.models.ui.MessageImageTextContent;
import com.alnovex.lite.storage.models.ui.MessageInviteContent;
import com.alnovex.lite.storage.models.ui.MessageJoinToGroupContent;
import com.alnovex.lite.storage.models.ui.MessageLeftGroupContent;
import com.alnovex.lite.storage.models.ui.MessageLottieContent;
import com.alnovex.lite.storage.models.ui.MessageNoWalletContent;
import com.alnovex.lite.storage.models.ui.MessageReferralContent;
import com.alnovex.lite.storage.models.ui.MessageRewardContent;
import com.alnovex.lite.storage.models.ui.MessageTextContent;
import com.alnovex.lite.storage.models.ui.MessageTransactionBotContent;
import com.alnovex.lite.storage.models.ui.MessageTransactionContent;
import com.alnovex.lite.storage.models.ui.MessageUnsupportedTextContent;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state is the account id, so one instance can convert any number of responses for that
 * account.
 */
public final class MessageTransformer extends ModelTransformer<Message, MessageResponse, MessageCache> {

    /**
     * Account id that each message author's user id is compared against. It must be non-null,
     * because getDirection calls equals on it.
     */
    private final String accountId;

    public MessageTransformer(String accountId) {
        this.accountId = accountId;
    }

    // 1 when the current account wrote the message, 0 otherwise
    private int getDirection(String senderId) {
        // equals is called on accountId, so a null senderId gives 0 rather than an exception.
        return accountId.equals(senderId) ? 1 : 0;
    }

    /**
     * A null or empty url gives the string "0". Otherwise Uri supplies the value, which is null
     * when the parameter is absent. For example, a url ending in "?name=a&file_size=2048" with
     * queryParam "file_size" gives "2048".
     */
    private String getQueryParam(String url, String queryParam) {
        return url == null || TextUtils.isEmpty(url) ? "0" :
                Uri.parse(url).getQueryParameter(queryParam);
    }

    /**
     * Picks the content class from getMessageType() and fills it from getText(), getPayload() or
     * both. Unknown types, and JSON-backed types whose payload fails to parse or lacks a key read
     * with get or getString, become MessageUnsupportedTextContent holding the raw text. Every
     * branch assigns content before the return. Runtime exceptions other than JSONException are
     * not caught and reach the caller. Examples are a null type, null text in the file case, or a
     * non-numeric file size.
     */
    public final MessageContent getMessageContentFromResponse(IMessageResponse response) {
        MessageContent content = null;
        // Switching on a String calls hashCode on it, so a null message type throws
        // NullPointerException here.
        switch (response.getMessageType()) {
            case "Simple":
                content = new MessageTextContent.Builder()
                        .setText(response.getText())
                        .build();
                break;
            // Image and voice messages carry their media URL in the text field, not in the
            // payload.
            case "SingleImage":
                content = new MessageImageContent.Builder()
                        .setUrl(response.getText())
                        .build();
                break;
            case "VoiceMessage":
                content = new MessageAudioContent.Builder()
                        .setUrl(response.getText())
                        .build();
                break;
            case "FileMessage":
                // The text is a URL whose query string carries the file metadata.
                String rawUrl = response.getText();
                String url;
                // The stored URL drops everything from the last '?' onward. Example:
                // "f/doc.pdf?name=doc&extension=pdf&file_size=2048" gives url "f/doc.pdf", name
                // "doc", ext "pdf" and size 2048.
                int queryIndex = rawUrl.lastIndexOf("?");
                if (queryIndex == -1) {
                    url = rawUrl;
                } else
                    url = rawUrl.substring(0, queryIndex);
                // A missing file_size makes getQueryParam return null, which is mapped to "0"
                // before parsing. An empty text yields "0" directly. A non-numeric value throws
                // NumberFormatException, which nothing here catches.
                String rawSize = getQueryParam(rawUrl, "file_size");
                long size = Long.parseLong(TextUtils.isEmpty(rawSize) ? "0" : rawSize);
                // The file name and extension are null when those parameters are absent from the
                // query.
                content = new MessageFileContent.Builder()
                        .setUrl(url)
                        .setFileName(getQueryParam(rawUrl, "name"))
                        .setExt(getQueryParam(rawUrl, "extension"))
                        .setSizeInBytes(size)
                        .build();
                break;
            case "LottieAnimation":
                // getString throws JSONException when "url" or "text" is missing, which sends this
                // message to the unsupported-text fallback below.
                try {
                    JSONObject jsonObject = new JSONObject(response.getPayload());
                    content = new MessageLottieContent.Builder()
                            .setUrl(jsonObject.getString("url"))
                            .setText(jsonObject.getString("text"))
                            .build();
                } catch (JSONException e) {
                    // The stack trace is only printed. The message still appears, shown as
                    // unsupported text.
                    e.printStackTrace();
                    content = new MessageUnsupportedTextContent.Builder()
                            .setText(response.getText())
                            .build();
                }
                break;
            // Follows the same pattern as the Lottie case: both "url" and "text" must be present
            // in the payload.
            case "ImageText":
                try {
                    JSONObject jsonObject = new JSONObject(response.getPayload());
                    content = new MessageImageTextContent.Builder()
                            .setUrl(jsonObject.getString("url"))
                            .setText(jsonObject.getString("text"))
                            .build();
                } catch (JSONException e) {
                    e.printStackTrace();
                    content = new MessageUnsupportedTextContent.Builder()
                            .setText(response.getText())
                            .build();
                }
                break;
            case "Reward":
                try {
                    // org.json getString also accepts numeric values and returns their string
                    // form, so the amounts reach the builder as strings either way.
                    JSONObject jsonObject = new JSONObject(response.getPayload());
                    content = new MessageRewardContent.Builder()
                            .setAmountUSD(jsonObject.getString("amountUsd"))
                            .setAmountHMQ(jsonObject.getString("amountHmq"))
                            .setText(jsonObject.getString("text"))
                            .build();
                } catch (JSONException e) {
                    e.printStackTrace();
                    content = new MessageUnsupportedTextContent.Builder()
                            .setText(response.getText())
                            .build();
                }
                break;
            case "InviteEvent":
                // Needs both "phoneNumber" and "text"; if either is missing, the message falls
                // back to unsupported text.
                try {
                    JSONObject jsonObject = new JSONObject(response.getPayload());
                    content = new MessageInviteContent.Builder()
                            .setPhoneNumber(jsonObject.getString("phoneNumber"))
                            .setText(jsonObject.getString("text"))
                            .build();
                } catch (JSONException e) {
                    e.printStackTrace();
                    content = new MessageUnsupportedTextContent.Builder()
                            .setText(response.getText())
                            .build();
                }
                break;
            case "Referral":
                try {
                    // All five keys are required. A single missing one, such as "avatar", turns
                    // the whole message into unsupported text.
                    JSONObject jsonObject = new JSONObject(response.getPayload());
                    content = new MessageReferralContent.Builder()
                            .setName(jsonObject.getString("name"))
                            .setText(jsonObject.getString("text"))
                            .setAvatar(jsonObject.getString("avatar"))
                            .setAmountUSD(jsonObject.getString("amountUsd"))
                            .setAmountHMQ(jsonObject.getString("amountHmq"))
                            .build();
                } catch (JSONException e) {
                    e.printStackTrace();
                    content = new MessageUnsupportedTextContent.Builder()
                            .setText(response.getText())
                            .build();
                }
                break;
            // Like Simple, this type uses only the response text and ignores the payload.
            case "NoWallet":
                content = new MessageNoWalletContent.Builder()
                        .setText(response.getText())
                        .build();
                break;
            case "HMQTransaction":
                try {
                    // amount_hmq is read with getLong, which truncates a fractional value, while
                    // amount_usd keeps its decimals. The raw payload string is also handed to the
                    // content unchanged. Type is 0 here, while HMQTransferRequest builds the same
                    // content class with type 1.
                    JSONObject jsonObject = new JSONObject(response.getPayload());
                    content = new MessageTransactionContent.Builder()
                            .setPayload(response.getPayload())
                            .setamountHmq(jsonObject.getLong("amount_hmq"))
                            .setamountUSD(jsonObject.getDouble("amount_usd"))
                            .setaddress("address")
                            .setstatus(jsonObject.getInt("status"))
                            .settype(0)
                            .build();
                } catch (JSONException e) {
                    e.printStackTrace();
                    content = new MessageUnsupportedTextContent.Builder()
                            .setText(response.getText())
                            .build();
                }
                break;
            case "HMQAddressSend":
                try {
                    // "confirmed" defaults to 0 when absent. jsonObject.get throws JSONException
                    // when "direction" is missing, so that also falls back to unsupported text.
                    JSONObject jsonObject = new JSONObject(response.getPayload());

                    content = new MessageTransactionBotContent.Builder()
                            .setPayload(response.getPayload())
                            .setamountHmq(jsonObject.getLong("amount_hmq"))
                            .setaddress(jsonObject.getString("address"))
                            .setamountUSD(jsonObject.getDouble("amount_usd"))
                            .setstatus(jsonObject.getInt("status"))
                            .setconfirmed(jsonObject.has("confirmed") ? jsonObject.getInt("confirmed") : 0)
                            .setText(response.getText())
                            .setdirection("outgoing".equals(jsonObject.get("direction")) ? 1 : 0)
                            .settype(0)
                            .build();
                } catch (JSONException e) {
                    e.printStackTrace();
                    content = new MessageUnsupportedTextContent.Builder()
                            .setText(response.getText())
                            .build();
                }
                break;
            case "HMQTransferRequest":
                try {
                    // Reads the same fields as HMQTransaction plus confirmed (default 0) and the
                    // response text. Type 1 is the only builder value that sets it apart.
                    JSONObject jsonObject = new JSONObject(response.getPayload());
                    content = new MessageTransactionContent.Builder()
                            .setPayload(response.getPayload())
                            .setamountHmq(jsonObject.getLong("amount_hmq"))
                            .setaddress("address")
                            .setamountUSD(jsonObject.getDouble("amount_usd"))
                            .setstatus(jsonObject.getInt("status"))
                            .setconfirmed(jsonObject.has("confirmed") ? jsonObject.getInt("confirmed") : 0)
                            .setText(response.getText())
                            .settype(1)
                            .build();
                } catch (JSONException e) {
                    e.printStackTrace();
                    content = new MessageUnsupportedTextContent.Builder()
                            .setText(response.getText())
                            .build();
                }
                break;
            case "GroupMembers":
                // The member event is encoded in the text rather than the payload.
                content = createGroupMembersMessage(response);
                break;
            case "AlnovexNews":
                try {
                    // "content_url", "image_url" and "teaser_text" are required. content_text,
                    // share_url and share_phrase become "" when missing or JSON null, because
                    // isNull is true in both cases.
                    JSONObject jsonObject = new JSONObject(response.getPayload());
                    // The anonymous TypeToken subclass keeps the generic type List<MessageOption>,
                    // so Gson can build a typed list from the array's JSON text.
                    Type optionsType = new TypeToken<List<MessageOption>>() {
                    }.getType();
                    // A missing or null "message_options" gives a null list. A present value that
                    // is not an array makes getJSONArray throw, which sends the message to the
                    // fallback.
                    List<MessageOption> actionOptions = jsonObject.isNull("message_options") ? null : new Gson()
                            .fromJson(jsonObject.getJSONArray("message_options").toString(), optionsType);
                    content = new MessageChannelContent.Builder()
                            .setText(response.getText())
                            .setContentUrl(jsonObject.getString("content_url"))
                            .setImageUrl(jsonObject.getString("image_url"))
                            .setTeaserText(jsonObject.getString("teaser_text"))
                            .setContentText(jsonObject.isNull("content_text") ? "" : jsonObject.getString("content_text"))
                            .setShareUrl(jsonObject.isNull("share_url") ? "" : jsonObject.getString("share_url"))
                            .setSharePhrase(jsonObject.isNull("share_phrase") ? "" : jsonObject.getString("share_phrase"))
                            .setMessageButtons(actionOptions)
                            .build();
                } catch (JSONException e) {
                    e.printStackTrace();
                    content = new MessageUnsupportedTextContent.Builder()
                            .setText(response.getText())
                            .build();
                }
                break;
            case "OptionsSelection":
                try {
                    // Each of the three option lists is optional on its own. A missing or null key
                    // leaves that list null, and the other lists are still parsed.
                    JSONObject jsonObject = new JSONObject(response.getPayload());
                    Type optionsType = new TypeToken<List<MessageOption>>() {
                    }.getType();
                    List<MessageOption> messageOptions = jsonObject.isNull("message_options") ? null : new Gson()
                            .fromJson(jsonObject.getJSONArray("message_options").toString(), optionsType);
                    List<MessageOption> navigateOptions = jsonObject.isNull("navigate_options") ? null : new Gson()
                            .fromJson(jsonObject.getJSONArray("navigate_options").toString(), optionsType);
                    List<MessageOption> actionOptions = jsonObject.isNull("action_options") ? null : new Gson()
                            .fromJson(jsonObject.getJSONArray("action_options").toString(), optionsType);
                    content = new MessageBankerBotContent.Builder()
                            .setText(response.getText())
                            .setContentType(MessageContentType.BANKER_BOT_OPTIONS_SELECTION)
                            .setMessageOptions(messageOptions)
                            .setActionOptions(actionOptions)
                            .setNavigateOptions(navigateOptions)
                            .build();
                } catch (JSONException e) {
                    e.printStackTrace();
                    content = new MessageUnsupportedTextContent.Builder()
                            .setText(response.getText())
                            .build();
                }
                break;
            case "TraderList":
                try {
                    // Traders use their own element type, MessageTraderOption, while the action
                    // and navigate lists reuse the MessageOption type.
                    JSONObject jsonObject = new JSONObject(response.getPayload());
                    Type optionsType = new TypeToken<List<MessageOption>>() {
                    }.getType();
                    Type tradersType = new TypeToken<List<MessageTraderOption>>() {
                    }.getType();
                    List<MessageTraderOption> traders = jsonObject.isNull("traders") ? null : new Gson()
                            .fromJson(jsonObject.getJSONArray("traders").toString(), tradersType);
                    List<MessageOption> actionOptions = jsonObject.isNull("action_options") ? null : new Gson()
                            .fromJson(jsonObject.getJSONArray("action_options").toString(), optionsType);
                    List<MessageOption> navigateOptions = jsonObject.isNull("navigate_options") ? null : new Gson()
                            .fromJson(jsonObject.getJSONArray("navigate_options").toString(), optionsType);
                    content = new MessageBankerBotContent.Builder()
                            .setText(response.getText())
                            .setContentType(MessageContentType.BANKER_BOT_TRADER_LIST)
                            .setTraders(traders)
                            .setActionOptions(actionOptions)
                            .setNavigateOptions(navigateOptions)
                            .build();
                } catch (JSONException e) {
                    e.printStackTrace();
                    content = new MessageUnsupportedTextContent.Builder()
                            .setText(response.getText())
                            .build();
                }
                break;
            case "Rating":
                // A null or empty payload is allowed here: parsing is skipped and the message
                // keeps a null action list rather than falling back.
                try {
                    List<MessageOption> actionOptions = null;
                    if(!TextUtils.isEmpty(response.getPayload())) {
                        JSONObject jsonObject = new JSONObject(response.getPayload());
                        Type optionsType = new TypeToken<List<MessageOption>>() {
                        }.getType();
                        actionOptions = jsonObject.isNull("action_options") ? null : new Gson()
                                .fromJson(jsonObject.getJSONArray("action_options").toString(), optionsType);
                    }
                    content = new MessageBankerBotContent.Builder()
                            .setText(response.getText())
                            .setContentType(MessageContentType.BANKER_BOT_RATING)
                            .setRating("0.0")
                            .setActionOptions(actionOptions)
                            .build();
                } catch (JSONException e) {
                    e.printStackTrace();
                    content = new MessageUnsupportedTextContent.Builder()
                            .setText(response.getText())
                            .build();
                }
                break;
            case "IncomingDonation":
                try {
                    // Both amounts stay 0 when the payload is empty or when a key is missing or
                    // null.
                    double amountHMQ = 0;
                    double amountUSD = 0;
                    if(!TextUtils.isEmpty(response.getPayload())) {
                        JSONObject jsonObject = new JSONObject(response.getPayload());
                        amountHMQ = jsonObject.isNull("amountHMQ") ? 0 : jsonObject.getDouble("amountHMQ");
                        amountUSD = jsonObject.isNull("amountUSD") ? 0 : jsonObject.getDouble("amountUSD");
                    }
                    content = new MessageCharityContent.Builder()
                            .setText(response.getText())
                            .setAmountHMQ(amountHMQ)
                            .setAmountUSD(amountUSD)
                            .setContentType(MessageContentType.CHARITY_CONTENT_TYPE)
                            .build();
                } catch (JSONException e) {
                    e.printStackTrace();
                    content = new MessageUnsupportedTextContent.Builder()
                            .setText(response.getText())
                            .build();
                }
                break;
            default:
                // Any type string not listed above, including a differently cased one, is shown as
                // unsupported text.
                content = new MessageUnsupportedTextContent.Builder()
                        .setText(response.getText())
                        .build();
        }
        return content;
    }

    /**
     * The part of the text before the first ':' names the member event. For example, "left:42"
     * gives parts[0] "left", and a bare "joined" works as well, since split returns the whole
     * string. Any other first part, including the empty text, becomes plain text with the full
     * string. A null text throws NullPointerException.
     */
    private MessageContent createGroupMembersMessage(IMessageResponse response) {
        MessageContent content;
        String[] parts = response.getText().split(":");
        switch (parts[0]) {
            case "left":
                content = new MessageLeftGroupContent.Builder()
                        .build();
                break;
            case "removed":
                content = new MessageRemovedFromGroupContent.Builder()
                        .build();
                break;
            case "joined":
                content = new MessageJoinToGroupContent.Builder()
                        .build();
                break;
            default:
                content = new MessageTextContent.Builder()
                        .setText(response.getText())
                        .build();
                break;
        }
        return content;
    }

    /**
     * The author must be non-null, because its user id sets the direction. A fresh UserTransformer
     * converts the author on each call. Date reads the timestamp as milliseconds since the epoch.
     * Status is 3 when seen and 2 otherwise.
     */
    @Override
    public final Message uiFromResponse(MessageResponse response) {


        MessageContent content = getMessageContentFromResponse(response);

        return new Message.Builder()
                .setRefId(response.getMessageId())
                .setSender(new UserTransformer().uiFromResponse(response.getAuthor()))
                .setDatetime(new Date(response.getTimestamp()))
                .setContent(content)
                .setArchivable(!content.getContentType().equals(MessageContentType.TRANSACTION_TYPE))
                .setStatus(response.isSeen() ? 3 : 2)
                .setDirection(getDirection(response.getAuthor().getUserId()))
                .build();
    }

    /**
     * Applies the same mapping to data-message responses, with isRead() deciding the status, and
     * sets no archivable flag on the builder.
     */
    public final Message uiFromDataResponse(DataMessageResponse response) {


        MessageContent content = getMessageContentFromResponse(response);

        return new Message.Builder()
                .setRefId(response.getMessageId())
                .setSender(new UserTransformer().uiFromResponse(response.getAuthor()))
                .setDatetime(new Date(response.getTimestamp()))
                .setContent(content)
                .setStatus(response.isRead() ? 3 : 2)
                .setDirection(getDirection(response.getAuthor().getUserId()))
                .build();
    }

    @Override
    public final Message uiFromCache(MessageCache cache) {
        return null;
    }

    @Override
    public final MessageCache cacheFromResponse(MessageResponse response) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final MessageCache cacheFromUI(Message object) {
        return null;
    }
}
