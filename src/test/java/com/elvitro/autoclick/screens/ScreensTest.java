package com.elvitro.autoclick.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.activity.ArticleBrowserActivity;
import com.elvitro.autoclick.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The screens reached from the menu, the settings screen and the help entries. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static final String PAGE = "http://localhost/privacy.html";

    @Test
    public void articleBrowserLoadsThePageUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleBrowserActivity.class)
                .putExtra("url", PAGE).putExtra("title", "隐私政策");
        Activity activity = Robolectric.buildActivity(ArticleBrowserActivity.class, intent).setup().get();

        ProgressWebView web = activity.findViewById(R.id.wv_web_changeLog);
        assertEquals(PAGE, Shadows.shadowOf(web.getWebView()).getLastLoadedUrl());
        assertEquals(250, web.getWebView().getSettings().getTextZoom());
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.tv_title_changeLog)).getText().toString());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
