/*
 * Turns the chat, business-chat and charity HTTP endpoints into RxJava Flowables by building a
 * Retrofit proxy of the nested RetrofitService from the ChatClient's Retrofit instance. Each
 * public Flowable method first checks whether that proxy is null; if it is, the method emits a
 * single placeholder value and makes no network call. Otherwise it delegates to the matching
 * endpoint. Some methods also map the response through RoomTransformer or MessageTransformer into
 * UI models, or unwrap a CategoriesResponse into its list of strings. The two Call-returning
 * search methods skip the null check and hand the raw Retrofit Call to the caller.
 */
package com.alnovex.chat.services;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.utils.Utils;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.FilterBundle;
import com.alnovex.lite.storage.models.response.BaseCharityResponse;
import com.alnovex.lite.storage.models.response.BaseChatResponse;
import com.alnovex.lite.storage.models.response.CategoriesResponse;
import com.alnovex.lite.storage.models.response.CharityFinancialDetails;
import com.alnovex.lite.storage.models.response.CharityResponse;
import com.alnovex.lite.storage.models.response.ChatVersion;
import com.alnovex.lite.storage.models.response.EmptyResponse;
import com.alnovex.lite.storage.models.response.FeaturesResponse;
import com.alnovex.lite.storage.models.response.MessageResponse;
import com.alnovex.lite.storage.models.response.RoomResponse;
import com.alnovex.lite.storage.models.transformers.MessageTransformer;
import com.alnovex.lite.storage.models.transformers.RoomTransformer;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.Room;

import io.reactivex.Flowable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class ChatService {
    /**
     * Retrofit endpoint declarations, with paths relative to the ChatClient's base URL. Each
     * Flowable endpoint sends its request when subscribed and emits the parsed body.
     */
    public interface RetrofitService {

        /**
         * Shares the user_action path with like, but the body is read back as a plain String
         * rather than parsed into a MessageResponse.
         */
        @POST("api/chat/user_action")
        Flowable<String> sendRating(@Body JsonObject like);

        @POST("api/chat/{user_id}/room")
        Flowable<EmptyResponse> createRoom(@Path("user_id") String userId);

        @GET("api/chat/v1/api_version")
        Flowable<ChatVersion> getChatVersion();

        /**
         * Same endpoint as sendRating; here the reply is parsed as a MessageResponse so the
         * wrapper can turn it into a UI Message.
         */
        @POST("api/chat/user_action")
        Flowable<MessageResponse> like(@Body JsonObject like);

        @POST("api/bizchat/create")
        Flowable<Object> createBusinessChat(@Body JsonObject room);

        @POST("api/bizchat/info")
        Flowable<Object> updateBusinessChat(@Body JsonObject room);

        @DELETE("api/bizchat/room")
        Flowable<Object> deleteBusinessChat();

        @GET("api/bizchat/{BizChatId}/add")
        Flowable<Object> addBusinessChat(@Path("BizChatId") String chatId);

        @GET("api/bizchat/rooms")
        Flowable<List<RoomResponse>> getBusinessChatClients();

        @GET("api/bizchat/room/{BizChatId}")
        Flowable<RoomResponse> getBusinessChatById(@Path("BizChatId") String BizChatId);

        @GET("api/chat/newsfeed/{MessageId}")
        Flowable<MessageResponse> getSingleStory(@Path("MessageId") String messageId);

        /**
         * Sent as multipart/form-data; the single part is built by the wrapper from a content Uri.
         */
        @Multipart
        @POST("api/bizchat/avatar")
        Flowable<Object> uploadAvatar(@Part MultipartBody.Part image);

        @GET("api/chat/search/{query}")
        Flowable<List<MessageResponse>> searchMessagesByQuery(@Path("query") String query);

        @GET("api/bizchat/search/{query}")
        Flowable<List<RoomResponse>> searchBusinessChatsByQuery(@Path("query") String query);

        /**
         * Because tags is varargs, Retrofit repeats the tags query parameter once per element, so
         * ("food", "a", "b") becomes query=food&tags=a&tags=b.
         */
        @GET("api/bizchat/search")
        Flowable<List<RoomResponse>> searchBusinessChatsByTags(@Query("query") String query, @Query("tags") String... tags);

        @GET
        Flowable<String> getLottieJson(@Url String dynamicUrl);

        @GET("api/bizchat/top_categories")
        Flowable<CategoriesResponse> getBizCategories();

        @POST("api/mobiletopup")
        Flowable<Object> makePayment(@Body JsonObject body);

        @POST("api/chat/setgps")
        Flowable<Object> sendGPS(@Body JsonObject body);

        // ALNOVEX CHARITY METHODS

        @POST("api/hmqcharity/create")
        Flowable<Object> createCharityProject(@Body JsonObject room);

        @POST("api/hmqcharity/info")
        Flowable<Object> updateCharityProject(@Body JsonObject room);

        @DELETE("api/hmqcharity/project")
        Flowable<Object> deleteCharityProject();

        /**
         * The part carries the image; type goes into the query string.
         */
        @Multipart
        @POST("api/hmqcharity/image")
        Flowable<Object> uploadCharityImage(@Part MultipartBody.Part image, @Query("type") String type);

        @GET("api/hmqcharity/categories")
        Flowable<CategoriesResponse> getCharityCategories();

        @GET("api/hmqcharity/search/{query}")
        Flowable<List<RoomResponse>> searchCharityProjectsByQuery(@Path("query") String query);

        /**
         * Same search path as searchCharityProjectsWithLimit, but filters by repeated tags values
         * instead of paging parameters.
         */
        @GET("api/hmqcharity/search")
        Flowable<List<RoomResponse>> searchCharityProjectsWithParams(@Query("query") String query, @Query("status") String status, @Query("tags") String... tags);

        /**
         * Paged charity search; limit and offset are sent as integers in the query string together
         * with status, order and account.
         */
        @GET("api/hmqcharity/search")
        Flowable<List<RoomResponse>> searchCharityProjectsWithLimit(@Query("query") String query, @Query("status") String status,
                                                                    @Query("order") String order, @Query("limit") int limit,
                                                                    @Query("offset") int offset, @Query("account") String account);

        @GET("api/hmqcharity/room/{ProjectId}")
        Flowable<RoomResponse> getCharityById(@Path("ProjectId") String id);

        @GET("api/hmqcharity/project/{ProjectId}")
        Flowable<CharityResponse> getCharityProjectById(@Path("ProjectId") String id);

        @POST("api/hmqcharity/{ProjectId}/donatemobile")
        Flowable<BaseChatResponse> donateFunds(@Path("ProjectId") String id, @Body JsonObject bodyCountry);

        /**
         * Both values go into the query string of the DELETE request; imageId is sent as a long.
         */
        @DELETE("api/hmqcharity/image")
        Flowable<Object> deleteImage(@Query("type") String type, @Query("imageId") long id);

        @GET("api/hmqcharity/financial/{ProjectId}")
        Flowable<CharityFinancialDetails> getCharityFinancialDetails(@Path("ProjectId") String id);

        /**
         * Same path as searchMessagesByQuery, but returns a Retrofit Call, which the caller must
         * execute or enqueue itself and can cancel.
         */
        @GET("api/chat/search/{query}")
        Call<List<MessageResponse>> searchMessagesCall(@Path("query") String query);

        @GET("api/bizchat/search/{query}")
        Call<List<RoomResponse>> searchStoresCall(@Path("query") String query);

        @GET("api/hmqcharityubi/availability")
        Flowable<BaseCharityResponse> checkUbiAvailability();
    }

    /**
     * Set once in the constructor; every Flowable wrapper checks it for null before using it.
     */
    private RetrofitService retrofitService;
    private final RoomTransformer roomTransformer = new RoomTransformer();
    /**
     * Built with the account id read from Prefs when this service is constructed, so every message
     * mapped by this instance uses that id.
     */
    private final MessageTransformer messageTransformer;


    /**
     * The client's Retrofit instance must already be configured, because create() builds the
     * endpoint proxy from it here.
     */
    public ChatService(@NonNull final ChatClient client) {
        retrofitService = client.getRetrofit().create(RetrofitService.class);
        messageTransformer = new MessageTransformer(Prefs.getAccountId());
    }

    public Flowable<ChatVersion> getChatVersion() {
        final Flowable<ChatVersion> result;
        if (retrofitService == null) {
            result = Flowable.just(new ChatVersion());
        } else {
            result = retrofitService.getChatVersion();
        }
        return result;
    }

    /**
     * Emits one UI Message built from the MessageResponse the server returns; without the proxy,
     * it emits an empty Message instead.
     */
    public Flowable<Message> like(JsonObject body) {
        final Flowable<Message> result;
        if (retrofitService == null) {
            result = Flowable.just(new Message.Builder().build());
        } else {
            result = retrofitService
                    .like(body)
                    .map(messageTransformer::uiFromResponse);
        }
        return result;
    }

    public Flowable<String> sendRating(JsonObject body) {
        final Flowable<String> result;
        if (retrofitService == null) {
            result = Flowable.just("");
        } else {
            result = retrofitService.sendRating(body);
        }
        return result;
    }

    /**
     * The business-chat and charity create, update, delete and add wrappers all use an empty
     * Message as their placeholder when the proxy is null.
     */
    public Flowable<Object> createBusinessChat(JsonObject room) {
        final Flowable<Object> result;
        if (retrofitService == null) {
            result = Flowable.just(new Message.Builder().build());
        } else {
            result = retrofitService.createBusinessChat(room);
        }
        return result;
    }

    public Flowable<Object> updateBusinessChat(JsonObject room) {
        final Flowable<Object> result;
        if (retrofitService == null) {
            result = Flowable.just(new Message.Builder().build());
        } else {
            result = retrofitService.updateBusinessChat(room);
        }
        return result;
    }

    public Flowable<Object> deleteBusinessChat() {
        final Flowable<Object> result;
        if (retrofitService == null) {
            result = Flowable.just(new Message.Builder().build());
        } else {
            result = retrofitService.deleteBusinessChat();
        }
        return result;
    }

    public Flowable<Object> addBusinessChat(String BizChatId) {
        final Flowable<Object> result;
        if (retrofitService == null) {
            result = Flowable.just(new Message.Builder().build());
        } else {
            result = retrofitService.addBusinessChat(BizChatId);
        }
        return result;
    }

    /**
     * Each RoomResponse in the list is converted by the room transformer; the fallback is an empty
     * mutable list.
     */
    public Flowable<List<Room>> getBusinessChatClients() {
        final Flowable<List<Room>> result;
        if (retrofitService == null) {
            result = Flowable.just(new ArrayList<>());
        } else {
            result = retrofitService
                    .getBusinessChatClients()
                    .map(roomTransformer::uiListFromResponse);
        }
        return result;
    }


    /**
     * Unwraps the categories list from the response, so subscribers see only the strings.
     */
    public Flowable<List<String>> getBizCategories() {
        final Flowable<List<String>> result;
        if (retrofitService == null) {
            result = Flowable.just(new ArrayList<>());
        } else {
            result = retrofitService
                    .getBizCategories()
                    .map(CategoriesResponse::getCategories);
        }
        return result;
    }




    /**
     * Converts the single RoomResponse into a UI Room; the fallback is a Room from a default
     * builder.
     */
    public Flowable<Room> getBusinessChatById(String BizChatId) {
        final Flowable<Room> result;
        if (retrofitService == null) {
            result = Flowable.just(new Room.Builder().build());
        } else {
            result = retrofitService
                    .getBusinessChatById(BizChatId)
                    .map(roomTransformer::uiFromResponse);
        }
        return result;
    }

    /**
     * Fetches one newsfeed message by id and maps it with the account-aware message transformer.
     */
    public Flowable<Message> getSingleStory(String id) {
        final Flowable<Message> result;
        if (retrofitService == null) {
            result = Flowable.just(new Message.Builder().build());
        } else {
            result = retrofitService
                    .getSingleStory(id)
                    .map(messageTransformer::uiFromResponse);
        }
        return result;
    }

    /**
     * Builds the image part before the request is created, so any failure while building it
     * happens on the calling thread and not inside the Flowable.
     */
    public Flowable<Object> uploadAvatar(Context context, Uri imageUri) {
        final Flowable<Object> result;
        if (retrofitService == null) {
            result = Flowable.just(new Message.Builder().build());
        } else {
            MultipartBody.Part image = null;
            try {
                // Asks the sampling helper for a part named "image" with 1024 and 768 as its size
                // arguments.
                image = Utils.createSampledMultiPartImage(context, imageUri, "image",
                        1024, 768);
            } catch (FileNotFoundException e) {
                image = Utils.createMultiPartFile(imageUri, "image");
                e.printStackTrace();
            }
            result = retrofitService.uploadAvatar(image);
        }
        return result;
    }

    /**
     * Returns the raw MessageResponse list; unlike the room searches, this one applies no
     * transformer. Only query is sent to the server.
     */
    public Flowable<List<MessageResponse>> searchMessagesByQuery(String accountId, String query) {
        final Flowable<List<MessageResponse>> result;
        if (retrofitService == null) {
            result = Flowable.just(new ArrayList<>());
        } else {
            result = retrofitService
                    .searchMessagesByQuery(query);
        }
        return result;
    }

    /**
     * Sends only the query in the path and maps each result into a UI Room.
     */
    public Flowable<List<Room>> searchBusinessChatsByQuery(String accountId, String query) {
        final Flowable<List<Room>> result;
        if (retrofitService == null) {
            result = Flowable.just(new ArrayList<>());
        } else {
            result = retrofitService
                    .searchBusinessChatsByQuery(query)
                    .map(roomTransformer::uiListFromResponse);
        }
        return result;
    }

    /**
     * Passes the tags array through unchanged, so an empty array sends no tags parameters at all.
     */
    public Flowable<List<Room>> searchBusinessChatsByTags(String query, String... tags) {
        final Flowable<List<Room>> result;
        if (retrofitService == null) {
            result = Flowable.just(new ArrayList<>());
        } else {
            result = retrofitService
                    .searchBusinessChatsByTags(query, tags)
                    .map(roomTransformer::uiListFromResponse);
        }
        return result;
    }

    /**
     * Fetches the resource at the given absolute URL as a String; the fallback is an empty string.
     */
    public Flowable<String> getLottieJson(String stickerUrl) {
        final Flowable<String> result;
        if (retrofitService == null) {
            result = Flowable.just("");
        } else {
            result = retrofitService
                    .getLottieJson(stickerUrl);
        }
        return result;
    }

    public Flowable<Object> makePayment(JsonObject body) {
        final Flowable<Object> result;
        if (retrofitService == null) {
            result = Flowable.just(new Object());
        } else {
            result = retrofitService
                    .makePayment(body);
        }
        return result;
    }

    /**
     * Gets the features from the same api_version endpoint as getChatVersion and projects them
     * with ChatVersion.getFeaturesResponse.
     */
    public Flowable<FeaturesResponse> obtainFeatures() {
        final Flowable<FeaturesResponse> result;
        if (retrofitService == null) {
            result = Flowable.just(new FeaturesResponse());
        } else {
            result = retrofitService
                    .getChatVersion()
                    .map(ChatVersion::getFeaturesResponse);
        }
        return result;
    }

    public Flowable<Object> sendGPS(JsonObject body) {
        final Flowable<Object> result;
        if (retrofitService == null) {
            result = Flowable.just(new Object());
        } else {
            result = retrofitService
                    .sendGPS(body);
        }
        return result;
    }

    public Flowable<Object> createCharityProject(JsonObject room) {
        final Flowable<Object> result;
        if (retrofitService == null) {
            result = Flowable.just(new Message.Builder().build());
        } else {
            result = retrofitService.createCharityProject(room);
        }
        return result;
    }

    public Flowable<Object> updateCharityProject(JsonObject room) {
        final Flowable<Object> result;
        if (retrofitService == null) {
            result = Flowable.just(new Message.Builder().build());
        } else {
            result = retrofitService.updateCharityProject(room);
        }
        return result;
    }

    public Flowable<Object> deleteCharityProject() {
        final Flowable<Object> result;
        if (retrofitService == null) {
            result = Flowable.just(new Message.Builder().build());
        } else {
            result = retrofitService.deleteCharityProject();
        }
        return result;
    }

    /**
     * Rebuilds a file Uri from the path of imageUri before sampling, so the sampling helper always
     * gets a file-scheme Uri. Note that projectId is sent as the type query parameter of the
     * upload.
     */
    public Flowable<Object> uploadCharityImage(Context context, Uri imageUri, String projectId) {
        final Flowable<Object> result;
        if (retrofitService == null) {
            result = Flowable.just(new Message.Builder().build());
        } else {
            MultipartBody.Part image = null;
            try {
                // Uses createSampledMultiPartImages with 1280 and 1280 as its size arguments.
                image = Utils.createSampledMultiPartImages(context, Uri.fromFile(new File(imageUri.getPath())), "image",
                        1280, 1280);
            } catch (FileNotFoundException e) {
                image = Utils.createMultiPartFile(imageUri, "image");
                e.printStackTrace();
            } catch (IOException e) {
                image = Utils.createMultiPartFile(imageUri, "image");
                e.printStackTrace();
            }
            result = retrofitService.uploadCharityImage(image, projectId);
        }
        return result;
    }

    public Flowable<List<String>> getCharityCategories() {
        final Flowable<List<String>> result;
        if (retrofitService == null) {
            result = Flowable.just(new ArrayList<>());
        } else {
            result = retrofitService
                    .getCharityCategories()
                    .map(CategoriesResponse::getCategories);
        }
        return result;
    }

    /**
     * Takes status and order from filterBundle and sends no tags. filterBundle must be non-null
     * whenever the proxy exists. For example, limit 20 and offset 40 send limit=20&offset=40 along
     * with the query and account id.
     */
    public Flowable<List<Room>> getCharityProjectWithLimit(String query, FilterBundle filterBundle, int limit, int offset, String accountId) {
        final Flowable<List<Room>> result;
        if (retrofitService == null) {
            result = Flowable.just(new ArrayList<>());
        } else {
            result = retrofitService
                    .searchCharityProjectsWithLimit(query, filterBundle.getStatus(), filterBundle.getOrder(), limit, offset, accountId)
                    .map(roomTransformer::uiListFromResponse);
        }
        return result;
    }

    /**
     * Uses the room endpoint and maps the result into a UI Room. getCharityProjectById uses the
     * project endpoint and returns the raw CharityResponse.
     */
    public Flowable<Room> getCharityById(String projectId) {
        final Flowable<Room> result;
        if (retrofitService == null) {
            result = Flowable.just(new Room.Builder().build());
        } else {
            result = retrofitService
                    .getCharityById(projectId)
                    .map(roomTransformer::uiFromResponse);
        }
        return result;
    }

    public Flowable<CharityResponse> getCharityProjectById(String projectId) {
        final Flowable<CharityResponse> result;
        if (retrofitService == null) {
            result = Flowable.just(new CharityResponse());
        } else {
            result = retrofitService
                    .getCharityProjectById(projectId);
        }
        return result;
    }

    /**
     * Posts the JSON body to the donatemobile path of the given project and returns the server's
     * BaseChatResponse unchanged.
     */
    public Flowable<BaseChatResponse> donateFunds(String projectId, JsonObject bodyCountry) {
        final Flowable<BaseChatResponse> result;
        if (retrofitService == null) {
            result = Flowable.just(new BaseChatResponse());
        } else {
            result = retrofitService
                    .donateFunds(projectId, bodyCountry);
        }
        return result;
    }

    /**
     * projectId is sent as the type query parameter and imageId as imageId.
     */
    public Flowable<Object> deleteImage(String projectId, long imageId) {
        final Flowable<Object> result;
        if (retrofitService == null) {
            result = Flowable.just(new Object());
        } else {
            result = retrofitService
                    .deleteImage(projectId, imageId);
        }
        return result;
    }

    public Flowable<CharityFinancialDetails> getCharityFinancialDetails(String projectId) {
        final Flowable<CharityFinancialDetails> result;
        if (retrofitService == null) {
            result = Flowable.just(new CharityFinancialDetails());
        } else {
            result = retrofitService
                    .getCharityFinancialDetails(projectId);
        }
        return result;
    }

    /**
     * Unlike the Flowable wrappers, this one has no null fallback: it dereferences the proxy
     * directly and returns a Call that has not been executed.
     */
    public Call<List<MessageResponse>> searchMessagesCall(String query) {
        return retrofitService.searchMessagesCall(query);
    }

    public Call<List<RoomResponse>> searchStoresCall(String query) {
        return retrofitService.searchStoresCall(query);
    }


    /**
     * Posts to the room-creation path with userId in the URL; the fallback emits an empty
     * EmptyResponse.
     */
    public Flowable<EmptyResponse> createDialog(String userId) {
        final Flowable<EmptyResponse> result;
        if (retrofitService == null) {
            result = Flowable.just(new EmptyResponse());
        } else {
            result = retrofitService.createRoom(userId);
        }
        return result;
    }

    public Flowable<BaseCharityResponse> checkUbiAvailability() {
        final Flowable<BaseCharityResponse> result;
        if (retrofitService == null) {
            result = Flowable.just(new BaseCharityResponse());
        } else {
            result = retrofitService.checkUbiAvailability();
        }
        return result;
    }
}
