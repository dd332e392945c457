package com.calbedor.rmga;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests of the app as it runs from its launcher against the news stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startPortal() throws Exception {
        AppDriver.startPortal();
    }

    @After
    public void resetStatics() throws Exception {
        AppDriver.reset();
    }
}
