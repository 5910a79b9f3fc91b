/*
 * Converts lists between the model types used by chat search, phone top-up, charity tags, store
 * search and picture uploads. Each method builds a new ArrayList and walks its input by index,
 * preserving order. R is not checked: several methods cast each element to String or CharityTag,
 * so an element of another class throws ClassCastException when reached. Apart from
 * transformToStringList, a null input list throws NullPointerException.
 */
package com.alnovex.lite.modules.chat.models;

import android.content.Context;

import co.djuraev.chipsinput.chips.ChipItem;

import com.alnovex.lite.modules.main.model.CharityTag;
import com.alnovex.lite.modules.main.model.PhonePayment;
import com.alnovex.lite.modules.profile.models.ImageFileInfo;
import com.alnovex.lite.storage.FetchPath;
import com.alnovex.lite.storage.models.response.MediaInfo;
import com.alnovex.lite.storage.models.response.MessageResponse;
import com.alnovex.lite.storage.models.response.MobileTopResponse;
import com.alnovex.lite.storage.models.response.NicknameResponse;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.storage.models.ui.StoreSearch;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ListTransformer<R> {
    /**
     * Input order and size are kept: every element yields one item, even an element of a class
     * transformObject does not recognise.
     */
    public List<ChatSearchItem> transformList(List<R> models) {
        List<ChatSearchItem> chatSearchItems = new ArrayList<>();
        for (int i = 0; i < models.size(); i++)
            chatSearchItems.add(transformObject(models.get(i)));
        return chatSearchItems;
    }

    /**
     * Rooms with a non-null business instance are tagged CHAT_BUSINESS and other rooms
     * CHAT_DIALOG; an object that is not a Room, MessageResponse or NicknameResponse yields an
     * item with a null type and no payload.
     */
    private ChatSearchItem transformObject(R model) {
        ChatSearchItem chatSearchItem = new ChatSearchItem();
        if (model instanceof Room) {
            if (((Room) model).getBusinessInstance() != null)
                chatSearchItem.setType(ChatSearchItem.TYPE.CHAT_BUSINESS);
            else
                chatSearchItem.setType(ChatSearchItem.TYPE.CHAT_DIALOG);
            chatSearchItem.setRoom((Room) model);
        } else if (model instanceof MessageResponse) {
            chatSearchItem.setType(ChatSearchItem.TYPE.CHAT_MESSAGE);
            chatSearchItem.setMessageResponse((MessageResponse) model);
        } else if (model instanceof NicknameResponse) {
            chatSearchItem.setType(ChatSearchItem.TYPE.CHAT_NICKNAME);
            chatSearchItem.setNicknameResponse((NicknameResponse) model);
        }
        return chatSearchItem;
    }


    /**
     * Pairs the i-th allowed amount with the i-th allowed currency value. The currency list must
     * be at least as long as the amount list or get throws IndexOutOfBoundsException, and any
     * extra currencies are ignored. Each PhonePayment is added through an unchecked cast to R, so
     * the list holds PhonePayment objects whatever R is.
     */
    public List<R> transformFeaturesLists(MobileTopResponse mobileTopResponse) {
        List<BigDecimal> amounts = mobileTopResponse.getAllowedAmounts();
        List<BigDecimal> cur = mobileTopResponse.getAllowedCurrencies();

        List<R> mFeaturesList = new ArrayList<>();
        for (int i = 0; i < amounts.size(); i++) {
            PhonePayment p = new PhonePayment();
            p.setAmountHmq(amounts.get(i));
            p.setCurrencyName(mobileTopResponse.getCurrencyName());
            p.setCurrencyAmount(cur.get(i));
            mFeaturesList.add((R) p);
        }
        return mFeaturesList;
    }

    public List<String> transformToStringList(List<R> tagList) {
        List<String> tags = new ArrayList<>();
        // A null list gives an empty list instead of an exception.
        if (tagList == null) return tags;
        for (int i = 0; i < tagList.size(); i++)
            tags.add((String) tagList.get(i));
        return tags;
    }

    public List<ChipItem> transformToChipList(List<R> tagList) {
        List<ChipItem> tags = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            R tag2 = tagList.get(i);
            tags.add(new ChipItem((String) tag2));
        }
        return tags;
    }

    public List<StoreSearch> transformToStoreSearchItems(List<Room> storeList) {
        List<StoreSearch> storeSearchList = new ArrayList<>();
        for (int i = 0; i < storeList.size(); i++)
            storeSearchList.add(new StoreSearch(storeList.get(i), 1));
        return storeSearchList;
    }

    public List<CharityTag> transformToCharityTagsList(List<R> tags) {
        List<CharityTag> mTags = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            CharityTag tag = new CharityTag();
            tag.setTitle((String) tags.get(i));
            mTags.add(tag);
        }
        return mTags;
    }

    /**
     * Inverse of transformToCharityTagsList: reads each tag's title back out, so a round trip
     * returns the original strings in order.
     */
    public List<String> transformFromCharityTagsList(List<R> charityTags) {
        List<String> tagsOut = new ArrayList<>();
        for (int i = 0; i < charityTags.size(); i++)
            tagsOut.add(((CharityTag) charityTags.get(i)).getTitle());
        return tagsOut;
    }

    /**
     * Builds media entries for local files that are not yet uploaded: url is cleared, localUri
     * keeps the picked Uri, path is resolved from that Uri through FetchPath, and every entry gets
     * the same type string.
     */
    public List<MediaInfo> transformToPictures(Context context, List<ImageFileInfo> imageFileList, String type) {
        List<MediaInfo> pictures = new ArrayList<>();
        for (int i = 0; i < imageFileList.size(); i++) {
            MediaInfo picture = new MediaInfo();
            picture.setLocalUri(imageFileList.get(i).getUri());
            picture.setUrl(null);
            picture.setPath(FetchPath.getPath(context, imageFileList.get(i).getUri()));
            picture.setType(type);
            pictures.add(picture);
        }
        return pictures;
    }

    public List<String> transformPicturesToString(List<MediaInfo> picturesList) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < picturesList.size(); i++)
            list.add(picturesList.get(i).getLocalUri() != null ? picturesList.get(i).getLocalUri() + "" : picturesList.get(i).getUrl());
        return list;
    }
}
