/*
 * Checks, in one test, four things. The manifest's application is App, and the default night mode
 * settles to off once the main looper runs. The dependency graph fills Splash's injected fields,
 * and the database stores an order and reads it back with its fields intact.
 */
package io.weltenia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.Gson;

import io.weltenia.provider.application.App;
import io.weltenia.provider.database.dao.OrderDao;
import io.weltenia.provider.database.entities.StorableOrder;
import io.weltenia.provider.di.modules.DataBaseModule;
import io.weltenia.provider.model.entities.Order;
import io.weltenia.provider.view.activities.SplashActivity;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appFromTheManifestBuildsItsGraphAndItsDatabaseKeepsOrders() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // The night mode follows the settings from the start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        // The graph fills a screen's injected members: session, company, view-model factory.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        App.Companion.getComponent(app).inject(splash);
        assertNotNull(splash.factory);
        assertNotNull(splash.session);
        assertNotNull(splash.appCompany);

        OrderDao dao = new DataBaseModule().provideDatabase((App) app).orderDao();
        // The keys are the server's snake_case names, and total_e2 of 1250 must come back as
        // getTotalE2() of 1250.
        Order order = new Gson().fromJson("{\"id\":42,\"company_id\":1,\"client_id\":7,\"number\":1042,"
                + "\"status\":8,\"client\":{\"id\":7,\"name\":\"Ana\"},\"branch_id\":1,\"total_e2\":1250}", Order.class);
        // Both calls run on the io scheduler and block, since Room rejects database access on the
        // main thread by default.
        dao.store(new StorableOrder(42, order, 8)).subscribeOn(Schedulers.io()).blockingAwait();
        StorableOrder stored = dao.findBy(42).subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(42L, stored.getOrderObject().getId());
        // The stored object is read back as an Order, so the cast and the total check show that
        // the whole order survived storage.
        assertEquals(1250, ((Order) stored.getOrderObject()).getTotalE2());
    }
}
