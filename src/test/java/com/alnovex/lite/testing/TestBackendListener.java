package com.alnovex.lite.testing;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the backend stand-in before the first test of a run (surefire's "listener" property).
 * com.alnovex.constants.Constants reads its addresses once per Robolectric sandbox, and test
 * classes share a sandbox: a class that loads the app without starting the stand-in first would
 * otherwise leave every later class of the run with the localhost defaults.
 */
public class TestBackendListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        TestBackend.start();
    }
}
