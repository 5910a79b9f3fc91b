/*
 * Maps between server user responses, UI User objects and UserCache rows. Converting a response
 * fills nickname, id, names, formatted phone, avatar and online (status 1). The cache holds only
 * id, names, phone and nickname, so a User rebuilt from cache has no avatar and the builder's
 * default online value. A response is never cached directly: it is first turned into a User, then
 * written with cacheFromUI.
 */
package com.alnovex.lite.storage.models.transformers;

import com.alnovex.lite.storage.models.UserCache;
import com.alnovex.lite.storage.models.response.UserResponse;
import com.alnovex.lite.storage.models.ui.User;

public class UserTransformer extends ModelTransformer<User, UserResponse, UserCache> {
  @Override
  public User uiFromResponse(UserResponse userResponse) {
    User.Builder builder = new User.Builder();
    builder.setNickName(userResponse.getNickName()).
            setUserId(userResponse.getUserId()).
            setFirstName(userResponse.getFirstName()).
            setLastName(userResponse.getLastName()).
            setPhoneNumber(userResponse.getFormattedPhoneNumber()).
            setProfileAvatar(userResponse.getAvatar()).
            setOnline(userResponse.getStatus() == 1);
    return builder.build();
  }

  @Override
  public User uiFromCache(UserCache userCache) {
    User.Builder builder = new User.Builder();
    builder.setNickName(userCache.getNickName()).
            setUserId(userCache.getUserId()).
            setFirstName(userCache.getFirstName()).
            setLastName(userCache.getLastName()).
            setPhoneNumber(userCache.getPhoneNumber());
    return builder.build();
  }

  @Override
  public UserCache cacheFromResponse(UserResponse userResponse) {
    throw new UnsupportedOperationException();
  }

  @Override
  public UserCache cacheFromUI(User user) {
    UserCache cache = new UserCache();
    cache.setUserId(user.getUserId());
    cache.setFirstName(user.getFirstName());
    cache.setLastName(user.getLastName());
    cache.setPhoneNumber(user.getPhoneNumber());
    cache.setNickName(user.getNickName());
    return cache;
  }
}
