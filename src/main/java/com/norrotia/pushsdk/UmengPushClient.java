/*
 * Implements PushClient on top of the Umeng PushAgent. initialize configures the agent, requests
 * device registration, installs click and message handlers that forward to PushMessages, and
 * finally registers with the phone maker's own push channel. The callback is copied from
 * PushManager once, in initialize, and is used for registration results and for building
 * notifications. pushAgent is null until initialize runs: getDeviceToken and start check for this,
 * while the alias and tag methods assume initialize has already run. Several method names do not
 * match their actions; each method's comment states what it actually does.
 */
package com.norrotia.pushsdk;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.tag.TagManager;
import com.norrotia.pushsdk.util.MetaDataReader;
import com.norrotia.pushsdk.util.PushLog;
import com.norrotia.pushsdk.util.VendorChecker;

import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * @Description: 自定义申请的项目友盟推送接口
 */
public class UmengPushClient implements com.norrotia.pushsdk.callback.PushClient {
    private static final String TAG = "pushLog " + UmengPushClient.class.getSimpleName();
    //友盟提供的推送服务
    private PushAgent pushAgent = null;
    //回调接口，实现消息的处理（项目实现）
    private com.norrotia.pushsdk.callback.PushCallback callback;
    //上下文
    private Context context;
    //应用内消息调试模式
    private boolean inAppDebugMode = true;

    /**
     * 注册初始化厂商推送
     */
    private void registerVendorPush() {
        // Only the first matching maker is registered, and devices that match none get no maker
        // channel. context must already be set by initialize before this runs.
        if (VendorChecker.isHuawei()) {//华为
            HuaWeiRegister.register(PushManager.getInstance().getApplication());
        } else if (VendorChecker.isXiaomi()) {//小米
            // Credentials come from manifest meta-data under these keys, read through
            // MetaDataReader.
            MiPushRegistar.register(context, MetaDataReader.readMetaValue(context, "zmpush.xiaomi.appid"),
                    MetaDataReader.readMetaValue(context, "zmpush.xiaomi.appkey"));
        } else if (VendorChecker.isOppo()) {//oppo
            OppoRegister.register(context, MetaDataReader.readMetaValue(context, "zmpush.oppo.appkey"),
                    MetaDataReader.readMetaValue(context, "zmpush.oppo.appsecret"));
        } else if (VendorChecker.isVivo()) {//vivo
            VivoRegister.register(context);
        }
    }


    /**
     * 添加别名
     */
    @Override
    public void unbindTag(String aliasType, String alias) {
        // Adds alias under aliasType on the push service; the result is only logged, so callers
        // never see a failure.
        PushLog.logDebug(TAG, "-----bindAlias------" + alias);
        //addAlias(String aliasId, String aliasType, UTrack.ICallBack callback)
        pushAgent.addAlias(alias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                PushLog.logDebug(TAG, "add alias isSuccess=" + isSuccess + ",message=" + message);
            }
        });
    }

    /**
     * 注册推送
     */
    @Override
    public void register() {
        // Only logs; the actual registration happens in initialize.
        PushLog.logDebug(TAG, "-----register push------");
    }

    /**
     * 解除注册,注销
     */
    @Override
    public void unRegister() {
        // Only logs; nothing is unregistered.
        PushLog.logDebug(TAG, "-----unregister push------");
    }

    /**
     * 1.初始化推送服务
     * 2.注册消息回调处理
     *
     * @param context
     */
    @Override
    public void initialize(final Context context) {
        PushLog.logDebug(TAG, "-----init push------");
        // Captured once, so setCallback calls made after this point do not reach the register or
        // notification hooks below.
        callback = PushManager.getInstance().getCallback();
        // The application context is kept so later vendor registration does not hold on to the
        // caller's context.
        this.context = context.getApplicationContext();
        //获得消息推送代理类
        pushAgent = PushAgent.getInstance(context);
        pushAgent.onAppStart();
        //资源所在包名
        pushAgent.setResourcePackageName(R.class.getPackage().getName());
        // 设置最大展示通知条数
        pushAgent.setDisplayNotificationNumber(5);
        // Applies the flag from setInAppMsgDebugMode, which defaults to true when never set.
        InAppMessageManager.getInstance(this.context).setInAppMsgDebugMode(inAppDebugMode);

        // Registration completes asynchronously; the result arrives in onSuccess or onFailure.
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                PushLog.logInfo(TAG, "注册成功：deviceToken：--> " + deviceToken);
                if (callback != null) {
                    callback.handRegisterStatus(true, deviceToken);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                PushLog.logError(TAG, "注册失败：--> " + "s:" + s + "," + "s1:" + s1);
                if (callback != null) {
                    // Only the first error string is passed on as the second argument; s1 is only
                    // logged.
                    callback.handRegisterStatus(false, s);
                }
            }
        });


        /**
         * 【自定义行为】的回调处理
         */
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                PushLog.logInfo(msg.toString());
                // The message returned by dispatchClick is not used here.
                PushMessages.dispatchClick(msg);
            }

        };
        pushAgent.setNotificationClickHandler(notificationClickHandler);


        /**
         * 自定义消息及通知栏样式的回调
         */
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                PushLog.logInfo(msg.toString());
                PushMessages.dispatchCustom(msg);
            }

            /**
             * 自定义通知栏样式的回调方法
             */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                PushLog.logInfo(msg.toString());
                // With a callback set, its notification is returned as is; the default builder
                // runs only when callback is null.
                if (callback != null) {
                    return callback.getNotifycation(context, PushMessages.toPushMessage(msg));
                }
                return super.getNotification(context, msg);
            }
        };
        // Vendor registration runs last, after all handlers are installed.
        pushAgent.setMessageHandler(messageHandler);
        //厂商推送注册
        registerVendorPush();
    }

    /**
     * 删除标签
     */
    @Override
    public void deleteAlias(final String tag) {
        // Deletes the tag named tag; the outcome is only logged.
        PushLog.logDebug(TAG, "-----deleteTag------" + tag);
        pushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                PushLog.logDebug(TAG," delete tag " + tag + " isSuccess=" + isSuccess + ",message=" + result);
            }
        }, tag);
    }

    /**
     * 添加标签
     * @param aliasType
     */
    @Override
    public void unbindAlias(String aliasType) {
        // Adds a tag whose name is aliasType; the outcome is only logged.
        PushLog.logDebug(TAG, "-----addTag------" + aliasType);
        pushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                PushLog.logDebug(TAG," add tag " + aliasType + " isSuccess=" + isSuccess + ",message=" + result);
            }
        }, aliasType);
    }

    /**
     * 获取deviceToken
     * @return
     */
    @Override
    public String getDeviceToken() {
        // Returns the agent's registration id, or null before initialize.
        if (pushAgent != null) {
            return pushAgent.getRegistrationId();
        }
        return null;
    }

    /**
     * 取消别名
     *
     * @param alias
     */
    @Override
    public void bindTag(String aliasType, String alias) {
        // Deletes alias under aliasType; the outcome is only logged.
        PushLog.logDebug(TAG, "-----unBindAlias------" + alias);
        pushAgent.deleteAlias(alias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                PushLog.logDebug(TAG, "delete alias isSuccess=" + isSuccess + ",message=" + message);
            }
        });

    }

    /**
     * 检查标签状态（仅记录日志）
     */
    @Override
    public void bindAlias(String alias) {
        // Only logs the alias; no request is sent.
        PushLog.logDebug(TAG,"-----checkTagState------"+alias);
    }

    /**
     * 删除所有已设置的标签
     */
    @Override
    public void start() {
        // Fetches all tags, then sends one delete request per tag through deleteAlias. isSuccess
        // is ignored, and a null or empty list does nothing. Nothing happens before initialize.
        if (pushAgent != null) {
            pushAgent.getTagManager().getTags(new TagManager.TagListCallBack() {
                @Override
                public void onMessage(boolean isSuccess, List<String> tags) {
                    if (tags != null && tags.size() > 0) {
                        for (int i = 0, len = tags.size(); i < len; ++i) {
                            deleteAlias(tags.get(i));
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置应用内消息调试模式
     * @param openDebug
     */
    public void setInAppMsgDebugMode(boolean openDebug  ) {
        // Read only inside initialize, so this must be called before it to have any effect.
        this.inAppDebugMode = openDebug;
    }


}
