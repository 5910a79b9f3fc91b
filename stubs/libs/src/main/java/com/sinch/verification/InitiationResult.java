// Stand-in for Sinch verification's InitiationResult (not served): the number a verification was started for.
package com.sinch.verification;

public class InitiationResult {

    private final String phoneNumber;

    InitiationResult(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
