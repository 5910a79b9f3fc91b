// Stand-in for Sinch verification's VerificationListener (not served): the verification's callbacks.
package com.sinch.verification;

public interface VerificationListener {

    void onInitiated(InitiationResult result);

    void onInitiationFailed(Exception exception);

    void onVerified();

    void onVerificationFailed(Exception exception);

    void onVerificationFallback();
}
