/*
 * Robolectric tests that sign in through the login screen, open the Home screen's Profile tab and
 * drive its widgets against a StubServer started fresh for each test. They check both what the
 * screens show and what the server's state holds afterwards. Each test first calls profile(),
 * which stores the Home activity's controller in a field; recreated() later reads that field to
 * follow the activities a settings change builds again. The helpers find fragments nested in the
 * Profile pager, wait for a new dialog by comparing it with the previous latest one, and compute
 * expected statistics straight from server state. They also play the gallery and crop apps by
 * answering started-for-result intents with JPEGs written to the cache.
 */
package io.weltenia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.yalantis.ucrop.UCrop;

import io.weltenia.provider.application.Settings;
import io.weltenia.provider.view.activities.BalanceActivity;
import io.weltenia.provider.view.activities.HomeActivity;
import io.weltenia.provider.view.activities.LoginActivity;
import io.weltenia.provider.view.fragments.CompanyFragment;
import io.weltenia.provider.view.fragments.ProfileFragment;
import io.weltenia.provider.view.fragments.ProfileInfoFragment;
import io.weltenia.provider.view.fragments.SettingsFragment;
import io.weltenia.provider.view.fragments.StatisticsFragment;
import io.weltenia.provider.view.widgets.StatisticPanel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

/** The Profile tab, its Statistics and Info pages, Balance and Settings, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {
    /**
     * Login email of the account every test signs in with; server lookups here use provider id 1
     * for the same account, as counts() does.
     */
    private static final String MARTA = "marta.quiroga@alondra-reparto.example";
    private StubServer server;
    /**
     * Set by profile(); after the app builds the activity again, controller.get() is expected to
     * return the new instance, which recreated() and the settings test rely on.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void startServer() throws Exception {
        // A new server per test keeps state changes such as a new avatar, edited skills or a
        // dropped token from reaching other tests.
        server = AppHost.startServer();
        AppHost.startFirebase(); // Home asks Firebase for its token
    }

    @After
    public void stopServer() {
        // The avatar test stops and restarts the server, so this always stops whichever instance
        // the field holds last.
        server.stop();
    }

    @Test
    public void profileShowsTheProviderAndUploadsACroppedAvatar() throws Exception {
        HomeActivity home = profile();
        View view = fragment(home, ProfileFragment.class).requireView();
        assertEquals("Marta Quiroga", text(view, R.id.userName));
        assertEquals(MARTA, text(view, R.id.email));
        assertEquals("+34600111222", text(view, R.id.phone));
        assertTrue(text(view, R.id.role).contains("Bicicleta eléctrica"));
        // Ratings 5, 4, 2 and 5 average 4.
        assertEquals(4f, ((android.widget.RatingBar) view.findViewById(R.id.rating)).getRating(), 0.01f);
        // The online indicator's state is read from the tint of the image view, not from its
        // drawable.
        assertEquals(home.getColor(R.color.online), ((androidx.appcompat.widget.AppCompatImageView) view.findViewById(R.id.indicator))
                .getSupportImageTintList().getDefaultColor());
        TabLayout tabs = view.findViewById(R.id.tabs);
        // Exactly two pages are expected: Statistics first, Info second; later tests select index
        // 1 to reach Info.
        assertEquals(2, tabs.getTabCount());
        assertEquals(home.getString(R.string.tab_statistics), tabs.getTabAt(0).getText().toString());
        assertEquals(home.getString(R.string.tab_info), tabs.getTabAt(1).getText().toString());

        // The avatar asks a gallery for a picture.
        Intent pick = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Registering an activity for the exact pick intent lets the package manager resolve it,
        // so the avatar tap can start the chooser that pickAndCrop reads.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        byte[] square = pickAndCrop(home, view);
        // Equal bytes mean the crop output reached the server unchanged, with no re-encoding on
        // the way.
        assertTrue(AppHost.waitFor(10_000, () -> Arrays.equals(square, server.state(s -> s.providers.get(1L).avatar))));
        assertEquals(home.getString(R.string.avatar_waiting_for_admin_confirmation), message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();

        // An upload the server never gets shows why, not that it awaits confirmation.
        server.stop();
        // Without the pause the second avatar tap would fall inside the half-second window and
        // start nothing.
        Thread.sleep(600); // the avatar takes one tap each half second
        pickAndCrop(home, view);
        // With the server down, the answer dialog carries the unknown-host message instead of the
        // waiting-for-confirmation one.
        assertEquals(home.getString(R.string.msg_error_unknown_host_exception), message(ShadowDialog.getLatestDialog()));
        // Restarted so the rest of the test and the @After hook have a live server.
        server = AppHost.startServer();

        // The settings button swaps the Profile tab for the settings screen.
        ShadowDialog.getLatestDialog().dismiss();
        view.findViewById(R.id.settingsButton).performClick();
        // The Profile tab's fragment is replaced by the settings fragment, found through the
        // top-level fragment list.
        assertTrue(AppHost.waitFor(2_000, () -> fragment(home, SettingsFragment.class).isVisible()));
    }

    @Test
    public void statisticsChipsLoadEachPeriodFromTheServer() {
        HomeActivity home = profile();
        View view = fragment(home, StatisticsFragment.class).requireView();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        // ids, from and to are parallel arrays; today comes last so each check moves away from the
        // period shown just before it.
        int[] ids = {R.id.yesterdayFilterChip, R.id.thisWeekFilterChip, R.id.thisMonthFilterChip, R.id.todayFilterChip};
        LocalDate[] from = {today.minusDays(1), today.minusDays(7), today.minusDays(30), today};
        // Ranges are inclusive on both ends: the week runs from today minus 7 to today, eight
        // days.
        LocalDate[] to = {today.minusDays(1), today, today, today};
        // The screen opens on today's figures; a chip checked before they arrive would race them.
        int[] opening = counts(today, today);
        // The total shown is delivered plus aborted, counts()'s first two entries.
        assertTrue(AppHost.waitFor(10_000, () -> String.valueOf(opening[0] + opening[1]).equals(text(view, R.id.totalOrdersCountValue))));
        // A day's panel has a variance, not rising here: its icon shows and, once the colour has
        // faded in, the background is the falling colour at a tenth.
        StatisticPanel deliveries = view.findViewById(R.id.deliveryStatistic);
        // Half a second of main-looper time lets the background colour finish fading in before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(((TextView) deliveries.findViewById(R.id.variance)).getCompoundDrawablesRelative()[0]);
        int falling = home.getColor(R.color.bad_review);
        // For an opaque falling colour, alpha 255 times 0.1 is 25.5, which Math.round makes 26;
        // the RGB channels stay unchanged.
        assertEquals(Color.argb(Math.round(Color.alpha(falling) * 0.1f), Color.red(falling), Color.green(falling),
                Color.blue(falling)), deliveries.getBackgroundTintList().getDefaultColor());
        for (int i = 0; i < ids.length; i++) {
            ((Chip) view.findViewById(ids[i])).setChecked(true);
            int[] expected = counts(from[i], to[i]);
            String delivered = String.valueOf(expected[0]), total = String.valueOf(expected[0] + expected[1]);
            assertTrue("chip " + i, AppHost.waitFor(10_000, () -> delivered.equals(panelValue(view, R.id.deliveryStatistic))
                    && total.equals(text(view, R.id.totalOrdersCountValue))));
            assertEquals(String.valueOf(expected[1]), text(view, R.id.failedOrdersCountValue));
            // Earnings are kept in hundredths, so stripping every non-digit from, say, "4,00 €"
            // leaves 400, comparable with the summed fees.
            assertEquals(expected[2], Integer.parseInt(panelValue(view, R.id.earningStatistic).replaceAll("[^0-9]", "")));
            assertEquals(home.getString(R.string.good_reviews_count, expected[3]), text(view, R.id.goodReviewsCount));
            assertEquals(home.getString(R.string.average_reviews_count, expected[4]), text(view, R.id.averageReviewsCount));
            assertEquals(home.getString(R.string.bad_reviews_count, expected[5]), text(view, R.id.badReviewsCount));
            // Chips 1 and 2 cover several days and use the vertical chart with one bar per day;
            // the single-day chips use the horizontal chart with one entry.
            boolean ranged = i == 1 || i == 2;
            BarChart chart = view.findViewById(ranged ? R.id.ordersChart : R.id.horizontalOrdersChart);
            assertEquals(View.VISIBLE, chart.getVisibility());
            // For the week chip, DAYS.between gives 7, plus one for the inclusive end, so 8 values
            // are expected.
            assertEquals(ranged ? ChronoUnit.DAYS.between(from[i], to[i]) + 1 : 1, chart.getData().getDataSetByIndex(0).getValues().size());
        }
    }

    @Test
    public void balanceListsFinishedAssignmentsRefreshesAndLoadsTheNextPage() throws Exception {
        HomeActivity home = profile();
        fragment(home, StatisticsFragment.class).requireView().findViewById(R.id.showBalanceButton).performClick();
        // The balance screen is the next activity Home starts, awaited for up to five seconds.
        BalanceActivity balance = AppHost.next(home, 5_000);
        assertNotNull(balance);
        RecyclerView list = balance.findViewById(R.id.ordersList);
        // Seven finished assignments, five a page: the end of the first page asks for the second.
        assertTrue(AppHost.waitFor(10_000, () -> list.getAdapter().getItemCount() >= 5));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the last row loaded makes the list ask for the next page; the count
        // reaching exactly 7 shows both pages arrived and nothing was duplicated.
        assertTrue(AppHost.waitFor(10_000, () -> list.getAdapter().getItemCount() == 7));
        list.scrollToPosition(0);
        // A condition that never holds turns waitFor into a plain half-second pause so the scroll
        // settles; the result is ignored.
        AppHost.waitFor(500, () -> false);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("#AL-2108", text(first, R.id.number));
        assertFalse(text(first, R.id.dateTime).isEmpty());
        // The decimal separator depends on the locale, so the pattern accepts either a dot or a
        // comma before the two decimals, then a unit.
        assertTrue(text(first, R.id.distance), text(first, R.id.distance).matches("\\d+[.,]\\d\\d \\S+"));
        // The fee of the first row shows as 4 with two decimals, in either locale's separator.
        assertTrue(text(first, R.id.earnings), text(first, R.id.earnings).endsWith("4,00") || text(first, R.id.earnings).endsWith("4.00"));

        // Pull to refresh reads the list again from the server.
        server.state(s -> s.orderProviders.get(204L).providerFeeE2 = 990);
        SwipeRefreshLayout swipe = balance.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout gives no public call that fires its listener, so the private field
        // named mListener is read by reflection and onRefresh() is called directly.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(AppHost.waitFor(10_000, () -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            // The row can be null while the list rebinds after the refresh, hence the null check
            // before reading it.
            return row != null && text(row.itemView, R.id.earnings).matches(".*9[.,]90");
        }));
    }

    @Test
    public void profileInfoShowsAboutSkillsAndRatesAndSavesEdits() {
        HomeActivity home = profile();
        ((TabLayout) fragment(home, ProfileFragment.class).requireView().findViewById(R.id.tabs)).getTabAt(1).select();
        // Pause so the pager attaches the Info fragment before it is looked up.
        AppHost.waitFor(500, () -> false);
        View view = fragment(home, ProfileInfoFragment.class).requireView();
        assertEquals("Repartidora en bici eléctrica; también monto muebles.", text(view, R.id.aboutMe));
        RecyclerView rates = view.findViewById(R.id.rates);
        // The rates list fills from the server after the page opens, so its count of four is
        // awaited rather than read at once.
        assertTrue(AppHost.waitFor(5_000, () -> rates.getAdapter().getItemCount() == 4));
        ChipGroup mine = view.findViewById(R.id.skillsChipsGroup);
        assertTrue(AppHost.waitFor(5_000, () -> mine.getChildCount() == 2));

        // About me: the text typed is sent to the server, the answer says it awaits approval.
        Dialog before = ShadowDialog.getLatestDialog();
        view.findViewById(R.id.editAboutButton).performClick();
        // The dialog is told apart from older ones by identity against the one captured before the
        // click.
        AlertDialog about = newDialog(before);
        ((TextInputLayout) about.findViewById(R.id.inputLayout)).getEditText().setText("Reparto en moto.");
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The text is stored under the profile data key "extract" of provider 1.
        assertTrue(AppHost.waitFor(5_000, () -> "Reparto en moto.".equals(server.state(s -> s.providers.get(1L).profileData.get("extract")))));
        // The confirmation dialog follows the edit dialog, so it is awaited as a dialog other than
        // the edit dialog.
        assertEquals(home.getString(R.string.profile_waiting_for_admin_confirmation), message(newDialog(about)));

        // Skills: the dialog checks the provider's own; the choice made is what the server keeps.
        before = ShadowDialog.getLatestDialog();
        view.findViewById(R.id.editSkillsButton).performClick();
        AlertDialog skills = newDialog(before);
        ChipGroup chips = skills.findViewById(R.id.skillsChipsGroup);
        // The dialog lists all four skills while the page shows only the provider's two.
        assertEquals(4, chips.getChildCount());
        // Chip view ids match skill ids: skill 3 starts checked, so clicking it unchecks it and
        // clicking 4 checks it, leaving the server with [1, 4].
        assertTrue(((Chip) chips.findViewById(3)).isChecked());
        ((Chip) chips.findViewById(3)).performClick();
        ((Chip) chips.findViewById(4)).performClick();
        skills.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(5_000, () -> Arrays.asList(1L, 4L).equals(server.state(s -> s.providers.get(1L).skillIds))));
        // The page's own chips reload from the saved choice; their first label is checked to show
        // the change arrived.
        assertTrue(AppHost.waitFor(5_000, () -> "Cristales".equals(((Chip) mine.getChildAt(0)).getText().toString())));
    }

    @Test
    public void anEmptyAboutMeShowsTheDefaultLabelAndOpensAnEmptyField() {
        // With no "extract" entry, the page falls back to the default label and the edit field
        // must stay empty.
        server.state(s -> s.providers.get(1L).profileData.remove("extract"));
        HomeActivity home = profile();
        ((TabLayout) fragment(home, ProfileFragment.class).requireView().findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.waitFor(500, () -> false);
        View view = fragment(home, ProfileInfoFragment.class).requireView();
        assertEquals(home.getString(R.string.label_default_extract), text(view, R.id.aboutMe));

        Dialog before = ShadowDialog.getLatestDialog();
        view.findViewById(R.id.editAboutButton).performClick();
        AlertDialog about = newDialog(before);
        TextView field = ((TextInputLayout) about.findViewById(R.id.inputLayout)).getEditText();
        assertEquals("", field.getText().toString());
        // The default label moves into the hint, so it is never sent back as typed text.
        assertEquals(home.getString(R.string.label_default_extract), field.getHint().toString());
    }

    @Test
    public void settingsChangeLanguageUnitsNightModeAndOpenTheLinks() {
        HomeActivity home = settings(profile());
        View view = fragment(home, SettingsFragment.class).requireView();
        String[] links = {"https://delivery-partner.example/politicas-de-privacidad",
                "https://delivery-partner.example/terminos-y-condiciones", "https://platform-vendor.example/sobre-nosotros/"};
        int[] linkIds = {R.id.privacyPolicies, R.id.termsAndConditions, R.id.about};
        // Each link click must start an ACTION_VIEW intent whose data is the matching address, in
        // the same order as linkIds.
        for (int i = 0; i < links.length; i++) {
            view.findViewById(linkIds[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(links[i], intent.getDataString());
        }

        // Each choice is kept in the settings; the screen is made again in it.
        choose(view, R.id.themeSetting, 1);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        view = recreated(home);
        // Each activity is kept so the next recreated() call can wait for an instance other than
        // it.
        HomeActivity second = controller.get();
        choose(view, R.id.unitSystemSetting, 1);
        view = recreated(second);
        // The imperial label shows in the unit setting's summary after the screen is built again.
        assertEquals(home.getString(Settings.UnitSystem.IMPERIAL.getLabelRes()), summary(view, R.id.unitSystemSetting));
        HomeActivity third = controller.get();
        choose(view, R.id.languageSetting, 1);
        view = recreated(third);
        // Entry 1 of the language dialog switches the rebuilt activity's first locale to "en".
        assertEquals("en", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("English", summary(view, R.id.languageSetting));
    }

    @Test
    public void settingsOpenTheCompanyScreenAndBothBacksReturn() {
        HomeActivity home = settings(profile());
        String name = server.state(s -> s.company.get("name").getAsString());
        // The first pass leaves through the screen's own back button, the second through the
        // system back.
        for (boolean systemBack : new boolean[] {false, true}) {
            fragment(home, SettingsFragment.class).requireView().findViewById(R.id.companySetting).performClick();
            assertTrue(AppHost.waitFor(2_000, () -> fragment(home, CompanyFragment.class) != null
                    && fragment(home, CompanyFragment.class).isVisible()));
            assertEquals(name, text(fragment(home, CompanyFragment.class).requireView(), R.id.companyName));
            if (systemBack) home.onBackPressed();
            else fragment(home, CompanyFragment.class).requireView().findViewById(R.id.backButton).performClick();
            assertTrue(AppHost.waitFor(2_000, () -> fragment(home, SettingsFragment.class) != null
                    && fragment(home, SettingsFragment.class).isVisible()));
        }
    }

    @Test
    public void settingsClearTheCachesAndLogOut() throws Exception {
        HomeActivity home = settings(profile());
        View view = fragment(home, SettingsFragment.class).requireView();
        // Files under addresses/ and routes/ of the cache are made so the clean step has something
        // to delete.
        File address = new File(home.getCacheDir(), "addresses/7_1,2.json");
        File route = new File(home.getCacheDir(), "routes/7_1,2_3,4.json");
        address.getParentFile().mkdirs();
        route.getParentFile().mkdirs();
        assertTrue(address.createNewFile() && route.createNewFile());
        Dialog before = ShadowDialog.getLatestDialog();
        view.findViewById(R.id.cleanCache).performClick();
        newDialog(before).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast is the signal that clearing ended; the file checks follow it.
        assertTrue(AppHost.waitFor(5_000, () -> home.getString(R.string.msg_cache_cleared).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(address.exists());
        assertFalse(route.exists());

        // The token is read before logging out, since the session no longer holds it afterwards.
        String token = home.session.getInfo().getAuthorizationToken();
        before = ShadowDialog.getLatestDialog();
        view.findViewById(R.id.logOut).performClick();
        newDialog(before).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(5_000, () -> !home.session.getInfo().isLogged()));
        // Logging out also removes the token on the server, not only in the app.
        assertFalse(server.state(s -> s.tokens.containsKey(token)));
        assertTrue(AppHost.waitFor(5_000, () -> shadowOf(home).peekNextStartedActivity() != null));
        // The only activity started after logout is expected to be the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    /** Splash, the login screen with Marta's account, then the Home screen's Profile tab. */
    private HomeActivity profile() {
        // Location permissions are granted on the application before sign-in and before Home is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = AppHost.signIn(MARTA, "marta2024");
        assertTrue(AppHost.waitFor(10_000, () -> shadowOf(login).peekNextStartedActivity() != null));
        // Home is built from the very intent the login screen started, and setup() runs it through
        // create, start and resume.
        controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        HomeActivity home = controller.get();
        ((BottomNavigationView) home.findViewById(R.id.navigationView)).setSelectedItemId(R.id.nav_profile);
        // Tests reach StatisticsFragment directly, so the wait covers the pager's child fragment
        // as well as the tab.
        assertTrue(AppHost.waitFor(5_000, () -> fragment(home, ProfileFragment.class) != null
                && fragment(home, StatisticsFragment.class) != null));
        return home;
    }

    private static HomeActivity settings(HomeActivity home) {
        // Leaves the Profile tab for settings; the same Home activity is returned so calls can
        // chain as settings(profile()).
        fragment(home, ProfileFragment.class).requireView().findViewById(R.id.settingsButton).performClick();
        assertTrue(AppHost.waitFor(2_000, () -> fragment(home, SettingsFragment.class) != null));
        return home;
    }

    /** The fragment of that class on the Home screen or inside the Profile tab's pager. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(HomeActivity home, Class<T> type) {
        // Top-level fragments are searched first, then the children of an attached
        // ProfileFragment; an unattached fragment's child manager would throw.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
            if (f instanceof ProfileFragment && f.isAdded())
                for (Fragment child : f.getChildFragmentManager().getFragments())
                    if (type.isInstance(child)) return (T) child;
        }
        // Null when no match is found; callers that wait for a fragment check for null first.
        return null;
    }

    /** The settings screen of the activity made again after the given one. */
    private View recreated(HomeActivity before) {
        // Passes only when the controller holds a different activity and that activity shows its
        // settings fragment again.
        assertTrue(AppHost.waitFor(5_000, () -> controller.get() != before && fragment(controller.get(), SettingsFragment.class) != null
                && fragment(controller.get(), SettingsFragment.class).isVisible()));
        return fragment(controller.get(), SettingsFragment.class).requireView();
    }

    private static String summary(View view, int setting) {
        return text(view.findViewById(setting), R.id.summary);
    }

    /** Clicks a setting and picks an entry of the single-choice dialog it opens. */
    private static void choose(View view, int setting, int position) {
        // The previous dialog is captured before the click so newDialog can tell the single-choice
        // dialog apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        view.findViewById(setting).performClick();
        AlertDialog dialog = newDialog(before);
        // The click on the position picks that entry; the view argument may be null here.
        dialog.getListView().performItemClick(null, position, position);
        // A short pause lets the chosen value apply before the caller waits for the activity to be
        // built again.
        AppHost.waitFor(200, () -> false);
    }

    private static AlertDialog newDialog(Dialog previous) {
        // Fails the test when no dialog other than the previous one shows within five seconds.
        assertTrue(AppHost.waitFor(5_000, () -> ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if it is missing.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String panelValue(View root, int panel) {
        // Statistic panels keep their number in an inner view, so the panel is found first and its
        // value read inside it.
        return text(root.findViewById(panel), R.id.statisticValue);
    }

    /**
     * Delivered, aborted, earnings (E2) and good (4-5), average (3) and bad (1-2) ratings of Marta's
     * assignments that ended in from..to (UTC days).
     */
    private int[] counts(LocalDate from, LocalDate to) {
        // Reads server state on its side; the result is indexed as delivered, aborted, fee
        // hundredths, good, average and bad.
        return server.state(s -> {
            int[] c = new int[6];
            for (State.OrderProvider o : s.orderProviders.values()) {
                // An unassigned time marks an aborted assignment, and that time decides its day;
                // otherwise the finish time does.
                boolean canceled = o.unassignedAt != null;
                Date when = canceled ? o.unassignedAt : o.finishedAt;
                // providerId is tested for null before the unboxing comparison; assignments with
                // no time at all are left out.
                if (o.providerId == null || o.providerId != 1L || when == null) continue;
                LocalDate day = when.toInstant().atZone(ZoneOffset.UTC).toLocalDate();
                if (day.isBefore(from) || day.isAfter(to)) continue;
                // The day filter is inclusive: an assignment finished on the to day still counts.
                c[canceled ? 1 : 0]++;
                if (!canceled) c[2] += o.providerFeeE2;
                if (!canceled && o.providerRatingId != null) {
                    int rate = s.providerRatings.get(o.providerRatingId).rate;
                    // A rate of 5 or 4 counts as good in c[3], 3 as average in c[4], and 2 or 1 as
                    // bad in c[5]; aborted assignments add neither fees nor ratings.
                    c[rate >= 4 ? 3 : rate == 3 ? 4 : 5]++;
                }
            }
            return c;
        });
    }

    /**
     * Taps the avatar, picks a picture in the gallery and crops it; returns the cropped square
     * once the upload's answer shows in a dialog.
     */
    private static byte[] pickAndCrop(HomeActivity home, View view) throws Exception {
        view.findViewById(R.id.userAvatar).performClick();
        // The avatar tap starts a chooser that wraps the pick intent in EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The picked picture goes to the crop screen, whose answer is the square it wrote.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(home, "picked.jpg"))));
        assertTrue(AppHost.waitFor(5_000, () -> shadowOf(home).peekNextStartedActivityForResult() != null));
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop screen's work is played by moving a fresh JPEG to the output URI that the crop
        // intent names.
        jpeg(home, "cropped.jpg").renameTo(new File(output.getPath()));
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // Bytes are read before waiting for the dialog; the caller compares them with the server's
        // stored avatar.
        byte[] square = Files.readAllBytes(new File(output.getPath()).toPath());
        // Waits for the upload's answer dialog, whether it reports success or an error.
        newDialog(before);
        return square;
    }

    /** A small JPEG in the app's cache. */
    private static File jpeg(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 16 by 16 bitmap compressed as JPEG at quality 90 is enough for a picture the app
            // can read.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
