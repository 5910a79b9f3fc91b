package com.alnovex.lite.models.request.trash.profile;

/**
 * Body type of TapaTybeService.deAuthenticateUser, which nothing calls.
 */
public class UserId {
}
