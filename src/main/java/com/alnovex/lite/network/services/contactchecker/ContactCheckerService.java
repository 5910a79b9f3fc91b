/*
 * Declares one PUT that sends a contact list and returns those contacts grouped by registration
 * status; the path segment is filled from the phoneNumber argument.
 */
package com.alnovex.lite.network.services.contactchecker;

import com.alnovex.lite.models.request.ContactListRequest;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ContactCheckerService
{
    @PUT("/contact-checker/api/v1/users/{account_id}/group_phone_numbers")
    Flowable<ContactGroupResponse> extractRegisteredPhoneNumbers(@Path("account_id") String phoneNumber, @Body ContactListRequest body);
}
