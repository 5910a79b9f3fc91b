// Stand-in for Sinch verification's Verification (not served): a started phone verification.
package com.sinch.verification;

public interface Verification {

    void initiate();
}
