/*
 * Each test signs in with a token and a user id, gives every media source a fixed duration, stores
 * the same token, id and a student name in the self-check config, and builds the self-check
 * classroom; after each test the classroom is destroyed. shown finds a fragment of a given type
 * whose view exists, and waitUntil polls on it because dialogs and their contents appear
 * asynchronously. The tests check the device list against stored rules and the hand-over from chat
 * to the question form, a router that gives no ping, a help item's vote request, and a question
 * sent as a work order followed by its chat.
 */
package com.norrotia.online.help;

import static com.cyvozo.pellemex.mini.playback.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.playback.AppStart;
import com.cyvozo.pellemex.mini.self_check.SelfCheckActivity;
import com.cyvozo.pellemex.mini.self_check.SelfCheckConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrotia.online.help.adapter.DeviceInfoAdapter;
import com.norrotia.online.help.bean.FilterRuleResp;
import com.norrotia.online.help.bean.LectureHelpBean;
import com.norrotia.online.help.manager.LessonLivePreferenceHelper;
import com.norrotia.online.help.ui.LessonHelpContentDialog;
import com.norrotia.online.help.ui.ResultConfirmDialog;
import com.sobot.chat.conversation.SobotChatFragment;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import stub.StubServer;

/**
 * Online help in a classroom (here the self-check one): the device check lists this device
 * against the lesson's rules and its help chat (Sobot stand-in) hands over to the question form;
 * a question sent from the classroom's help entry becomes a work order and the work-order chat
 * opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCheckDialogTest {
    /**
     * Controller of the classroom built in each setup, kept so close can take it down to destroy.
     */
    private ActivityController<SelfCheckActivity> controller;
    private SelfCheckActivity activity;

    /**
     * The stub server starts once for the class; the tests call start() again to read its received
     * requests.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void enterTheClassroom() throws Exception {
        // The token and user id match the config values set below, which the request assertions
        // check.
        AppStart.signIn("tk-help", 1001);
        // Every media source gets a 200 ms duration and no preparation delay, so the classroom's
        // players can prepare inside Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        HashMap<String, String> params = new HashMap<>();
        params.put("token", "tk-help");
        params.put("userId", "1001");
        params.put("username", "小明");
        // The classroom reads token, userId and username from this config; the tests later find
        // them in the requests it sends.
        SelfCheckConfig.putAllConfig(params);
        controller = Robolectric.buildActivity(SelfCheckActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // The classroom is destroyed after each test, so the next test builds a fresh one.
        controller.pause().stop().destroy();
    }

    /**
     * Returns null both when no such fragment exists and when its view has not been created yet.
     */
    private static Fragment shown(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void listsThisDeviceAndTheHelpChatHandsOverToTheQuestionForm() throws Exception {
        // The lesson's rules, as the classroom keeps them from workOrder/graySwitch.
        JsonObject cpu = new JsonObject();
        // A rule is keyed by its field name and carries a threshold given as a string.
        cpu.addProperty("fieldName", "cpuUtility");
        cpu.addProperty("threshold", "80");
        JsonObject rules = new JsonObject();
        rules.add("cpuUtility", cpu);
        // The rules are stored as a JSON string, which the dialog reads when it builds its list.
        LessonLivePreferenceHelper.setFilterRule(rules.toString());
        // The router of this host's network (Robolectric has none of its own).
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());

        // Shown on the classroom itself, so shown can find it in the activity's fragment manager.
        new DeviceCheckDialog().show(activity);
        waitUntil(() -> shown(activity, DeviceCheckDialog.class) != null);
        DeviceCheckDialog dialog = (DeviceCheckDialog) shown(activity, DeviceCheckDialog.class);
        // The dialog is found first, and then its view is polled until the list can be looked up.
        waitUntil(() -> dialog.requireView().findViewById(R.id.recycle_device) != null);
        RecyclerView devices = dialog.requireView().findViewById(R.id.recycle_device);
        // CPU, memory, app and system versions, and the three delays that the pings fill in.
        waitUntil(() -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 7);

        // The help entry adds the chat as a child fragment of the dialog, not of the activity.
        dialog.requireView().findViewById(R.id.check_online_help_entry).performClick();
        waitUntil(() -> !dialog.getChildFragmentManager().getFragments().isEmpty());
        // The chat is taken as the first child fragment of the dialog.
        SobotChatFragment chat = (SobotChatFragment) dialog.getChildFragmentManager().getFragments().get(0);
        waitUntil(() -> chat.getView() != null);
        // The panel root's id is resolved by name through the chat's getResId, and the menu is its
        // first child.
        ViewGroup menu = (ViewGroup) ((ViewGroup) chat.requireView().findViewById(chat.getResId("sobot_panel_root"))).getChildAt(0);
        menu.getChildAt(0).performClick();
        // Tapping the first menu entry shows the question form and hides the chat container.
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.layout_select).getVisibility());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.sobot_container).getVisibility());
    }

    @Test
    public void aRouterThatGivesNoPingIsShownAsFailed() throws Exception {
        // With an empty rule object, the list shows the device rows without any thresholds.
        LessonLivePreferenceHelper.setFilterRule("{}");
        // 255.255.255.255: ping refuses it at once, without sending anything.
        DhcpInfo router = new DhcpInfo();
        router.gateway = -1;
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(router);
        new DeviceCheckDialog().show(activity);
        waitUntil(() -> shown(activity, DeviceCheckDialog.class) != null
                && shown(activity, DeviceCheckDialog.class).requireView().findViewById(R.id.recycle_device) != null);
        DeviceInfoAdapter devices = (DeviceInfoAdapter) ((RecyclerView) shown(activity, DeviceCheckDialog.class)
                .requireView().findViewById(R.id.recycle_device)).getAdapter();
        // The ping finishes asynchronously, so the test polls until the routerDelay row reports
        // that its data is ready.
        waitUntil(() -> devices.getData().stream().anyMatch(r -> "routerDelay".equals(r.getFieldName()) && r.isDataReady()));
        FilterRuleResp.DataBean.FilterRule row = devices.getData().stream()
                .filter(r -> "routerDelay".equals(r.getFieldName())).findFirst().get();
        assertEquals("异常", row.getCurrentState());
        assertEquals(0, row.getDeviceState());
    }

    @Test
    public void aHelpItemsVoteCarriesTheClassroomsTokenAndName() throws Exception {
        LectureHelpBean item = new LectureHelpBean();
        item.setId(5L);
        item.setTitle("听不到老师声音");
        // setFragmentData builds the help dialog for this item with 0 as its second argument.
        LessonHelpContentDialog.setFragmentData(item, 0).show(activity.getSupportFragmentManager(), "help");
        waitUntil(() -> shown(activity, LessonHelpContentDialog.class) != null);
        shown(activity, LessonHelpContentDialog.class).requireView().findViewById(R.id.tv_has_help).performClick();
        // The vote request is sent asynchronously, so the test polls the stub until it arrives.
        waitUntil(() -> !StubServer.start().received("/bc-mt/lessonHelp/feedbackForMobile").isEmpty());
        stub.Exchange sent = StubServer.start().received("/bc-mt/lessonHelp/feedbackForMobile").get(0);
        // The token and the student name come from the config set in enterTheClassroom.
        assertTrue(sent.query.contains("access_token=tk-help"));
        assertEquals("小明", JsonParser.parseString(sent.body()).getAsJsonObject().get("studentName").getAsString());
    }

    @Test
    public void sendsTheQuestionAsAWorkOrderAndOpensItsChat() throws Exception {
        // The classroom's help entry opens the same device-check dialog with its question form.
        activity.findViewById(R.id.online_help_entry).performClick();
        waitUntil(() -> shown(activity, DeviceCheckDialog.class) != null);
        View dialog = shown(activity, DeviceCheckDialog.class).requireView();
        waitUntil(() -> dialog.findViewById(R.id.layout_select) != null);

        // The form is filled in order: a label is picked, no-help is tapped, a description is
        // entered, and then it is submitted.
        dialog.findViewById(R.id.label_voice).performClick();
        dialog.findViewById(R.id.tv_no_help).performClick();
        ((EditText) dialog.findViewById(R.id.et_question_description)).setText("老师的声音听不清楚");
        dialog.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> !StubServer.start().received("/bc-mt/workOrder/applyAssist").isEmpty());
        stub.Exchange sent = StubServer.start().received("/bc-mt/workOrder/applyAssist").get(0);
        assertTrue(sent.query.contains("access_token=tk-help"));
        JsonObject question = JsonParser.parseString(sent.body()).getAsJsonObject();
        assertEquals("老师的声音听不清楚", question.get("questionDesc").getAsString());
        // The user id in the body comes from the userId value in the config.
        assertEquals("1001", question.get("userId").getAsString());

        // The work order is taken: after the notice the work-order chat opens.
        waitUntil(() -> shown(activity, ResultConfirmDialog.class) != null);
        // The confirm dialog's right button leads on to the work-order chat.
        shown(activity, ResultConfirmDialog.class).requireView().findViewById(R.id.right).performClick();
        waitUntil(() -> activity.findViewById(R.id.work_order_chat_view).getVisibility() == View.VISIBLE);
        // The ticket id is read from the shared OnlineHelpDataConfig instance, where it is stored
        // once the work order is taken.
        assertEquals("T1", OnlineHelpDataConfig.getInstance().getTicketId());
    }
}
