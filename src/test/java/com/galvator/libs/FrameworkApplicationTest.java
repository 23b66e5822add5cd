package com.galvator.libs;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkApplicationTest {

    @Test
    public void applicationFromManifestHoldsTheContext() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FrameworkApplication);
        assertSame(app, FrameworkApplication.getContext());
    }
}
