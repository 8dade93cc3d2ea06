/*
 * Drives each secondary screen through Robolectric: it builds the activity, clicks its views, and
 * checks what the screen shows, what it launches and whether it finishes. Launches are read from
 * the shadow activity's queue of started intents, so no other screen really opens. The help
 * entries must open mail composers with subjects or raise a toast. The settings screen must route
 * to the about screen, to the article browser with the addresses held in PrivacyDialog, and to a
 * contact dialog. Each test builds its own activities.
 */
package com.elvitro.autoclick.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.activity.AboutActivity;
import com.elvitro.autoclick.activity.ArticleBrowserActivity;
import com.elvitro.autoclick.activity.GuideActivity;
import com.elvitro.autoclick.activity.ProblemActivity;
import com.elvitro.autoclick.activity.SettingActivity;
import com.elvitro.autoclick.view.ContactDialog;
import com.elvitro.autoclick.view.PrivacyDialog;
import com.elvitro.autoclick.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens reached from the menu, the settings screen and the help entries. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The test only compares this with the URL the shadow WebView records, so what the page holds
     * never matters.
     */
    private static final String PAGE = "http://localhost/privacy.html";

    @Test
    public void articleBrowserLoadsThePageUnderItsTitle() {
        // The article browser takes its page and heading from the "url" and "title" extras, the
        // same keys the settings screen is checked to send below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleBrowserActivity.class)
                .putExtra("url", PAGE).putExtra("title", "隐私政策");
        // setup() runs create, start and resume, so the page load and the title set during
        // start-up are done by the next line.
        Activity activity = Robolectric.buildActivity(ArticleBrowserActivity.class, intent).setup().get();

        ProgressWebView web = activity.findViewById(R.id.wv_web_changeLog);
        // The shadow keeps the last URL passed to loadUrl, so this proves the extra reached the
        // WebView unchanged.
        assertEquals(PAGE, Shadows.shadowOf(web.getWebView()).getLastLoadedUrl());
        // The zoom the screen applies is pinned to 250 here, so changing it means changing this
        // check.
        assertEquals(250, web.getWebView().getSettings().getTextZoom());
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.tv_title_changeLog)).getText().toString());
        // iv_back is the back arrow id shared by these screens; the click must end in finish,
        // which isFinishing then reports.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpEntriesComposeMailOrTellThatQqIsMissing() {
        Activity activity = Robolectric.buildActivity(ProblemActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);

        // getNextStartedActivity pops started intents in order, so each click is read straight
        // after, or intents would pair with the wrong entry.
        activity.findViewById(R.id.tv_coop).performClick();
        Intent coop = shadow.getNextStartedActivity();
        activity.findViewById(R.id.tv_suggestions).performClick();
        Intent suggestion = shadow.getNextStartedActivity();
        activity.findViewById(R.id.email_value).performClick();
        Intent mail = shadow.getNextStartedActivity();
        // All three entries must build an ACTION_SENDTO with a mailto address, which offers the
        // message only to mail apps.
        for (Intent intent : new Intent[]{coop, suggestion, mail}) {
            assertEquals(Intent.ACTION_SENDTO, intent.getAction());
            assertEquals("mailto:feedback@mail.example", intent.getDataString());
        }
        // The subjects tell the two mail entries apart: 商务合作 (business cooperation) for tv_coop
        // and 意见反馈 (feedback) for tv_suggestions; email_value's subject is not checked.
        assertEquals("商务合作", coop.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("意见反馈", suggestion.getStringExtra(Intent.EXTRA_SUBJECT));

        // No app for the tv_qq entry exists in the test environment, so the screen is expected to
        // toast its not-installed message and start nothing, which the null on the queue confirms.
        activity.findViewById(R.id.tv_qq).performClick();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void guideAndAboutShowTheirTextsAndCloseFromTheBackArrow() {
        // The guide screen is only checked for closing from its back arrow.
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.iv_back).performClick();
        assertTrue(guide.isFinishing());

        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about screen shows the version after the 版本： prefix, while the settings screen below
        // uses 当前版本： for the same 1.0.
        assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void settingScreenShowsTheVersionAndOpensItsEntries() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals("当前版本：1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        activity.findViewById(R.id.about).performClick();
        // The about entry is matched by the started component's class name only.
        assertEquals(AboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.user_agreement).performClick();
        // The agreement opens in the article browser with the same url and title extras the first
        // test feeds it.
        Intent agreement = shadow.getNextStartedActivity();
        assertEquals(PrivacyDialog.userAgreementUrl, agreement.getStringExtra("url"));
        assertEquals("用户协议", agreement.getStringExtra("title"));
        activity.findViewById(R.id.privacy).performClick();
        assertEquals(PrivacyDialog.privacyUrl, shadow.getNextStartedActivity().getStringExtra("url"));

        // The problem entry shows a dialog in place instead of starting an activity;
        // getLatestDialog gives the newest dialog and isShowing confirms it was also shown.
        activity.findViewById(R.id.problem).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ContactDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
