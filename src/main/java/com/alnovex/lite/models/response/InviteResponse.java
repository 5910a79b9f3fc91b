/*
 * Holds a success flag and an app_link string as public fields, with no accessors.
 */
package com.alnovex.lite.models.response;

public class InviteResponse {

    public boolean success;
    public String app_link;

}
