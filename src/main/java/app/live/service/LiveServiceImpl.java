/*
 * Offers the live-classroom service under the ARouter path "/mini/service/LiveService". Each
 * method passes its call to a classroom, self-check, event-bus or Spark helper, or builds a Bundle
 * of launch arguments. The class keeps no state of its own, so any call order rules belong to
 * those helpers. init, setupLive and openLiveRoom have empty bodies.
 */
package app.live.service;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.MiniLiveActivity;
import com.cyvozo.pellemex.mini.chatrender.LogUploader;
import com.cyvozo.pellemex.mini.self_check.SelfCheckActivity;
import com.cyvozo.pellemex.mini.self_check.SelfCheckConfig;
import com.cyvozo.pellemex.mini.self_check.SelfCheckEntryHolder;
import com.cyvozo.pellemex.mini.strategy.DegradeConfig;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.libprotocol.services.interfaces.ILiveService;
import com.norrotia.libprotocol.view.PlayerView2;
import com.norrotia.online.help.manager.LessonLivePreferenceHelper;
import com.dorlario.engine.open.DorlarioProvider;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import java.util.HashMap;

import app.init.media.SparkInit;
import app.events.index.lesson.SubscriberIndex;

@Route(path = "/mini/service/LiveService")
public class LiveServiceImpl implements ILiveService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void setupLive(Application app) {

    }

    @Override
    public boolean isLiveEnabled() {
        // The result starts as true and becomes false only if handleComponent throws. The
        // exception is printed, not rethrown. Each check also runs the component action.
        boolean result = true;
        try {
            DorlarioProvider.handleComponent("action_upload_zmlogan_engine");
        } catch(Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    public Class getLiveActivityClass() {
        return MiniLiveActivity.class;
    }

    @Override
    public Class getLiveFragmentClass() {
        // An Activity class is returned here even though the method name asks for a fragment
        // class.
        return SelfCheckActivity.class;
    }

    @Override
    public PlayerView2 getLiveConfig() {
        return new SelfCheckEntryHolder();
    }

    @Override
    public void openLiveRoom(FragmentActivity activity, String isBeginClass) {

    }

    @Override
    public Bundle createLiveBundle(int liveRoomType, String playType, String playUrl, String lessonName, Integer lessonId,
                                   String prodId, int serviceLevel, Integer classId, long replayTime) {
        // lessonId and classId are Integer values unboxed by putInt, so a null for either throws
        // NullPointerException. serviceLevel is stored under "groupId" and replayTime under
        // "replayWatchTime", so readers must use those keys.
        Bundle bundle = new Bundle();
        bundle.putInt("liveRoomType", liveRoomType);
        bundle.putString("playType", playType);
        bundle.putString("playUrl", playUrl);
        bundle.putString("lessonName", lessonName);
        bundle.putInt("lessonId", lessonId);
        bundle.putString("prodId", prodId);
        bundle.putInt("groupId", serviceLevel);
        bundle.putInt("classId", classId);
        bundle.putLong("replayWatchTime", replayTime);
        return bundle;
    }

    @Override
    public void startLive(Context context, HashMap<String, String> paramMap) {
        ClassroomSession.openLiveRoom(context, paramMap);
    }

    @Override
    public void initLive(Application application) {
        // The subscriber index is added before registration, so it is already in place when the
        // application is registered with the event bus.
        EventBusHelper.addSubscriberIndexes(new SubscriberInfoIndex[]{new SubscriberIndex()});
        EventBusHelper.registerIfNotRegistered(application);
    }

    @Override
    public void startLiveSdk(Context context) {
        LogUploader.getInstance(context).checkAndUpload();
    }

    @Override
    public void releaseLive(Application application) {
        // Despite the method name, this only hands the application to ClassroomSession.
        ClassroomSession.setApplication(application);
    }

    @Override
    public Bundle createLessonBundle(int liveRoomType, String playType, String playUrl, String lessonName, String prodId) {
        // This bundle uses the same keys as createLiveBundle but carries only the first five
        // values.
        Bundle bundle = new Bundle();
        bundle.putInt("liveRoomType", liveRoomType);
        bundle.putString("playType", playType);
        bundle.putString("playUrl", playUrl);
        bundle.putString("lessonName", lessonName);
        bundle.putString("prodId", prodId);
        return bundle;
    }

    @Override
    public void setLiveParams(HashMap<String, String> hashMap) {
        SelfCheckConfig.putAllConfig(hashMap);
    }

    @Override
    public void saveUserInfo(String userPermission, String userIdentity) {
        DegradeConfig.saveLevels(userPermission, userIdentity);
    }

    @Override
    public void setDebugMode(boolean mode) {
        LessonLivePreferenceHelper.enableNewLesson(mode);
    }

    @Override
    public void initLiveWithConfig(Application application, String session, String userType, String userToken, int userId, String userName,
                                   String token) {
        // Arguments are passed by position: session becomes userId, userType becomes cellphone,
        // userToken becomes app_version, userId becomes evnType, userName becomes studentLevel and
        // token becomes bizId.
        SparkInit.initSparkContext2(application, session, userType, userToken, userId, userName, token);
    }
}
