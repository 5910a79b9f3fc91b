package com.alnovex.lite.storage.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnovex.lite.models.request.trash.wallet.UserTransaction;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.modules.groups.models.UserTransformObject;
import com.alnovex.lite.storage.models.response.CharityResponse;
import com.alnovex.lite.storage.models.response.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The models the screens hand to each other in intents, as the services deliver them and after a
 * trip through a real Parcel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParceledModelsTest {

    private static <T> T throughParcel(Object model) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(Parcels.wrap(model), 0);
            parcel.setDataPosition(0);
            Parcelable read = parcel.readParcelable(ParceledModelsTest.class.getClassLoader());
            return Parcels.unwrap(read);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void charityProjectAndTransactionSurviveTheParcel() {
        String json = "{\"RoomId\":\"r1\",\"OwnerId\":\"a1\",\"Name\":\"Wells\",\"Goal\":1500,"
                + "\"Raised\":250.5,\"Created\":1600000000,\"Featured\":1,"
                + "\"Categories\":[\"Universal Basic Income\"],"
                + "\"Images\":[{\"Id\":7,\"URL\":\"http://h/1.jpg\",\"Type\":\"gallery\"}],"
                + "\"Supporters\":[{\"Name\":\"Ann\",\"LinkUrl\":\"http://s\",\"Type\":\"twitter\"}],"
                + "\"Description\":\"" + new String(new char[150]).replace('\0', 'x') + "\"}";
        CharityResponse project = throughParcel(new Gson().fromJson(json, CharityResponse.class));
        assertEquals("r1", project.getRoomId());
        assertEquals("1500", project.getGoal());
        assertEquals(new BigDecimal("250.5"), project.getGoalProgress());
        assertEquals(1600000000L, project.getDateCreated());
        assertEquals(1, project.getFeatured());
        assertTrue(project.isUbiProject());
        assertEquals(7, project.getMediaInfoList().get(0).getId());
        assertEquals("gallery", project.getMediaInfoList().get(0).getType());
        assertEquals("twitter", project.getCharitySupporters().get(0).getType());
        assertEquals(103, project.getShortenedDescription().length());
        assertNull(project.getShortenedShortDescription());

        MediaInfo picked = new MediaInfo();
        picked.setLocalUri(Uri.parse("content://media/external/images/media/3"));
        picked.setImageType("gallery");
        MediaInfo pickedBack = throughParcel(picked);
        assertTrue(pickedBack.isModified());
        assertEquals("gallery", pickedBack.getType());

        BaseResponse<List<UserTransaction>> page = new Gson().fromJson(
                "{\"payload\":[{\"type\":1,\"status\":1,\"amount\":150000000,\"timestamp\":1600000000,"
                        + "\"from_user\":{\"account_id\":\"a1\"}}]}",
                new TypeToken<BaseResponse<List<UserTransaction>>>() {}.getType());
        UserTransaction transaction = page.getPayload().get(0);
        // a row from the server is a transaction row, neither the header (0) nor the loading row (3)
        assertEquals(1, transaction.getListType());
        UserTransaction back = throughParcel(transaction);
        assertEquals(150000000L, back.getAmount());
        assertEquals("a1", back.getFromUser().getAccountId());
        assertEquals(1, back.getListType());
        assertEquals(3, ((UserTransaction) throughParcel(new UserTransaction(3))).getListType());
    }

    @Test
    public void profileAndGroupMembersSurviveTheParcel() {
        AccountProfile profile = new Gson().fromJson("{\"account_id\":\"a1\","
                + "\"phone_number\":{\"country_code\":\"1\",\"phone_number\":\"5551234\"},"
                + "\"person\":{\"first_name\":\"\",\"last_name\":\"\",\"nickname\":\"ann\"},"
                + "\"avatar\":{\"url\":\"http://h/a.png\"},\"wallet\":{\"address\":\"0xabc\"}}",
                AccountProfile.class);
        AccountProfile back = throughParcel(profile);
        assertEquals("+15551234", back.getName());
        assertEquals("@ann", back.getProfileCreds());
        assertEquals("http://h/a.png", back.getAvatar().getUrl());
        assertEquals("0xabc", back.getWalletResponse().getAddress());

        UserTransformObject owner = new UserTransformObject();
        owner.setUserId("u1");
        owner.setPhoneNumber("+15551234");
        owner.setOwner(true);
        UserTransformObject member = new UserTransformObject();
        member.setUserId("u2");
        member.setFirstName("Bo");
        List<UserTransformObject> members = new ArrayList<>();
        members.add(owner);
        members.add(member);
        List<UserTransformObject> membersBack = throughParcel(members);
        assertEquals(2, membersBack.size());
        assertTrue(membersBack.get(0).isOwner());
        assertEquals("+15551234", membersBack.get(0).getFullNameOrNormalizedPhone());
        assertFalse(membersBack.get(1).isOwner());
        assertEquals("Bo", membersBack.get(1).getFullNameOrNormalizedPhone());
    }
}
