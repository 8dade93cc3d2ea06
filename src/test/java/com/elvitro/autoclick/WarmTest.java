package com.elvitro.autoclick;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WarmTest {
    @Test
    public void applicationStarts() {
        assertNotNull(TQApplication.getContext());
    }
}
