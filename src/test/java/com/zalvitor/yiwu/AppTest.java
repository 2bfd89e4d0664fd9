package com.zalvitor.yiwu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.zalvitor.yiwu.activity.BigProductDetails;
import com.zalvitor.yiwu.activity.ConfirmOrderActivity;
import com.zalvitor.yiwu.activity.LoginActivity;
import com.zalvitor.yiwu.activity.MainActivity;

import com.zalvitor.yiwu.server.ShopServer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against a fresh shop server stand-in. settle() waits for the
 * app's network calls and then runs the main looper, until both are quiet.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        server = new ShopServer();
        System.setProperty("yiwu.server", server.start());
    }

    @After
    public void stopAll() throws Exception {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.get().finish();
                controller.pause().stop().destroy();
            }
        }
        // subscribers left by this test must not receive the next test's events
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        server.stop();
        System.clearProperty("yiwu.server");
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        return launch(cls, intent).get();
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        intent.setClassName("com.zalvitor.yiwu", cls.getName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        settle();
        return controller;
    }

    /** Starts the activity that the given one asked for. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Clicks the view and waits for what it started. */
    protected void click(View view) {
        view.performClick();
        settle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    protected List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** A fragment's live content: the views it adds for each load stack up, the last is on top. */
    protected View top(Fragment fragment) {
        ViewGroup root = (ViewGroup) fragment.getView();
        return root.getChildAt(root.getChildCount() - 1);
    }

    protected View home(MainActivity main) {
        return top(main.fragments.get(0));
    }

    protected View cart(MainActivity main) {
        return top(main.fragments.get(2));
    }

    protected View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        settle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Puts the goods in the signed-in user's cart from its details page. */
    protected void addToCart(int goodsId, int quantity) {
        BigProductDetails details = start(BigProductDetails.class, new Intent().putExtra("id", goodsId));
        for (int i = 1; i < quantity; i++) {
            click(((SnappingStepper) details.findViewById(R.id.stepper)).getChildAt(2));
        }
        click(details.findViewById(R.id.bt_add_to_cart));
        assertEquals("已加入购物车", toast());
    }

    /** Opens the cart, checks every line and settles: the order page. */
    protected ConfirmOrderActivity settleCart(MainActivity main) throws Exception {
        click(main.findViewById(R.id.rb_shopping));
        RecyclerView rv = cart(main).findViewById(R.id.rv_shop_cart_list);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            click(row(rv, i).findViewById(R.id.cb_checked));
        }
        click(cart(main).findViewById(R.id.bt_settlement));
        return next(main);
    }

    /** Submits the order, then 确定 in the dialog. */
    protected void submit(ConfirmOrderActivity order) {
        click(order.findViewById(R.id.bt_submit_orders));
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /** Picks the province and city by index in the open city picker, and confirms. */
    protected void pickCity(int province, int city) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup pickers = (ViewGroup) shadowOf(dialog).getView();
        ((NumberPicker) pickers.getChildAt(0)).setValue(province);
        ((NumberPicker) pickers.getChildAt(1)).setValue(city);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Signs the registered user in through the login screen. */
    protected void signIn() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.bt_login));
    }

    protected void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int round = 0; round < 50; round++) {
            long end = System.currentTimeMillis() + 10000;
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0
                    && System.currentTimeMillis() < end) {
                Thread.yield();
            }
            // A call posts its result before it ends: only when none ran before idle() and none
            // after it, and nothing was posted meanwhile, has idle() run every result.
            int before = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
            shadowOf(Looper.getMainLooper()).idle();
            if (before == 0 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }
}
