/*
 * Builds one Lego container from a JSON DSL chosen by the props' bizId. The LegoDemo and LegoTest
 * DSLs are inline strings, and the study-room ids are loaded through DSLTools. Gson parses the
 * DSL, and the result is kept only when its bizId and bizName match the props. initController then
 * creates the presenter provider, adds a sync provider when the config names both sync ids, and
 * hands the props to ContainerConstructor to fill the root FrameLayout. Lifecycle events from the
 * bus are filtered by bizId and soleId, update the props state, and go to the presenter provider,
 * while the host's pause, resume and activity-result calls go straight to it.
 */
package com.dorlario.lego.core;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.kit.shake.IOnShakeListener;
import com.dorlario.kit.shake.ShakeListener;
import com.dorlario.lego.R;
import com.dorlario.lego.event.LegoEvent;
import com.dorlario.lego.event.LegoLifecycleEvent;
import com.dorlario.lego.provider.ContainerPresenterProvider;
import com.dorlario.lego.provider.ContainerSubscribeProvider;
import com.dorlario.lego.tools.DSLTools;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds one Lego container to its props. It loads the DSL config for the bizId, builds the
 * presenter provider and the optional sync provider, and lays the container into the activity's
 * root view. It registers itself on DorlarioEventBus during init, so onDestroy must be called even
 * when init stopped early.
 */
public class ContainerController {

    // 容器配置
    private ContainerProps mProps;
    // 主容器体
    private ViewGroup mRootContainer;
    // 容器构造器
    private ContainerConstructor mConstructor;
    // 容器表示层提供者
    private ContainerPresenterProvider mPresenterProvider;
    // 数据同步层提供者
    private ContainerSubscribeProvider mContainerSubscribeProvider;
    // 手机摇晃监听 调试专用
    private ShakeListener mShakeListener;

    /**
     * The whole setup runs inside the constructor, so a caller gets back an object that may be
     * only partly built. If props is null, every field stays null. If the config or root view
     * check fails, some providers exist but nothing is loaded.
     */
    public ContainerController(ContainerProps props) {
        // The field must be set before initController runs, because initController and the methods
        // it calls read mProps and not a parameter.
        mProps = props;
        initController();
    }

    /**
     * 根据配置数据初始化Container配置对象
     *
     * @param config DSL
     * @return 容器配置
     */
    private ContainerProps handleContainerConfig(String config, ContainerProps props) {
        // TextUtils.isEmpty is true for both null and "", so an unknown study-room DSL or an empty
        // string leaves props untouched. The container config then stays as it was before this
        // call.
        if (!TextUtils.isEmpty(config)) {
            // The data map must hold both bizId and bizName. A missing key throws from toString().
            // Gson reads the DSL's numbers into the map as doubles (10001 gives 10001.0).
            ContainerConfigModel configModel = new Gson().fromJson(config, ContainerConfigModel.class);
            // Parsing through a double and casting to int accepts "10001.0" and also a plain
            // "10001". The cast truncates, so a value of 10001.9 would become 10001 and still
            // match a bizId of 10001.
            int bizId = (int) Double.parseDouble(configModel.data.get("bizId").toString());
            String bizName = configModel.data.get("bizName").toString();
            // Both checks must pass. The ids are compared as ints, and the names with a
            // case-sensitive equals, so "legodemo" would not match "LegoDemo".
            if (bizId == props.getBizId() && bizName.equals(props.getBizName())) {
                // The parsed model is stored on the same props object the caller passed in, and
                // that stored value is what initController checks next. The debug setup runs only
                // on this matching path.
                props.setContainerConfig(configModel);
                handleDebug(props);
            } else {
                // On a mismatch the config is not stored. If props held no config before,
                // initController shows its own failure toast next and stops, so the user sees two
                // toasts.
                DorlarioProvider.toast("BizID & BizName 不一致");
            }
        }
        // The returned reference is always the argument itself. Callers such as reqContainerConfig
        // ignore it and rely on the change made to props.
        return props;
    }

    /**
     * 设置Debug信息
     */
    private void handleDebug(ContainerProps props) {
        // This runs only after a config matched and was stored. Each such load in debug mode
        // creates a new ShakeListener, and onPause and onResume forward to whichever one was
        // created last.
        if (props.isDebug()) {
            // The listener is built from props.getContext(), which initController treats as
            // possibly null only later, when it looks up the root view.
            mShakeListener = new ShakeListener(props.getContext());
            mShakeListener.setOnShakeListener(new IOnShakeListener() {
                @Override
                public void onShake() {
                    // A shake can come before initController has created the presenter provider,
                    // or after onDestroy has set it to null. In both cases the event is dropped.
                    if (mPresenterProvider != null) {
                        LegoEvent event = new LegoEvent();
                        // The ids are read from mProps when the shake happens, not from the props
                        // captured at setup. This is only reached while mPresenterProvider is set,
                        // and onDestroy clears it together with mProps.
                        event.setBizId(mProps.getBizId());
                        event.setSoleId(mProps.getSoldId());
                        // "LegoTestPage" is the name of the page in the LegoTest DSL below, so the
                        // shake event targets that page by name.
                        event.setReceiver("LegoTestPage");
                        event.setAction("lego_test_action_operation_test_page");
                        mPresenterProvider.sendEvent(event);
                    }
                }
            });
        }
    }

    /**
     * 初始化容器配置
     *
     * @param props 容器配置
     */
    private ContainerProps initContainerConfig(ContainerProps props) {
        // Reassigning the parameter has no effect on the caller. Only the in-place change to props
        // made by reqContainerConfig matters to initController.
        props = reqContainerConfig(props);
        return props;
    }

    /**
     * 根据业务ID加载容器配置DSL
     */
    private ContainerProps reqContainerConfig(ContainerProps props) {
        // The case values come from ContainerConfigConstants. Each case's DSL must carry the same
        // bizId and bizName as the props, or handleContainerConfig rejects it. Any other bizId
        // reaches default and gets no config.
        switch (props.getBizId()) {
            case ContainerConfigConstants.LEGO_DEMO_BIZ_ID:
                // The DSL is a tree: "data" holds the identity, and "container" lists pages, each
                // page lists layers in "child", and each layer lists components. Child soleIds
                // extend the parent's id, for example page 1, then layer 11, then component 111.
                // Its "data" has no syncBizId or syncAppId, so this bizId never gets a sync
                // provider.
                String dsl = "{\n" +
                        "  \"data\": {\n" +
                        "    \"bizId\": 10001,\n" +
                        "    \"bizName\": \"LegoDemo\"\n" +
                        "  },\n" +
                        "  \"container\": [\n" +
                        "    {\n" +
                        "      \"type\": \"page\",\n" +
                        "      \"soleId\": 1,\n" +
                        "      \"name\": \"LegoDemoPage\",\n" +
                        "      \"level\": 199999,\n" +
                        "      \"clazzName\": {\n" +
                        "        \"android\": \"com.dorlario.component.legodemo.page.LegoDemoPage\",\n" +
                        "        \"ios\": \"\",\n" +
                        "        \"web\": \"\"\n" +
                        "      },\n" +
                        "      \"depth\": 0,\n" +
                        "      \"hide\": 0,\n" +
                        "      \"layout\": {\n" +
                        "        \"width\": -1,\n" +
                        "        \"height\": -1,\n" +
                        "        \"margin-top\": 0,\n" +
                        "        \"margin-bottom\": 0,\n" +
                        "        \"margin-left\": 0,\n" +
                        "        \"margin-right\": 0,\n" +
                        "        \"flex-direction\": \"row\",\n" +
                        "        \"flex-wrap\": \"nowrap\",\n" +
                        "        \"justify-content\": \"space-around\",\n" +
                        "        \"align-items\": \"center\",\n" +
                        "        \"align-content\": \"flex-start\"\n" +
                        "      },\n" +
                        "      \"theme\": {\n" +
                        "        \"background\": \"#A9A9A9\"\n" +
                        "      },\n" +
                        "      \"data\": {},\n" +
                        "      \"ext\": {},\n" +
                        "      \"child\": [\n" +
                        "        {\n" +
                        "          \"type\": \"layer\",\n" +
                        "          \"soleId\": 11,\n" +
                        "          \"name\": \"LegoDemoLayerABC\",\n" +
                        "          \"level\": 299999,\n" +
                        "          \"clazzName\": {\n" +
                        "            \"android\": \"com.dorlario.component.legodemo.layer.LegoDemoLayer\",\n" +
                        "            \"ios\": \"\",\n" +
                        "            \"web\": \"\"\n" +
                        "          },\n" +
                        "          \"hide\": 0,\n" +
                        "          \"layout\": {\n" +
                        "            \"width\": 800,\n" +
                        "            \"height\": 800,\n" +
                        "            \"margin-top\": 10,\n" +
                        "            \"margin-bottom\": 10,\n" +
                        "            \"margin-left\": 10,\n" +
                        "            \"margin-right\": 10,\n" +
                        "            \"flex-direction\": \"row\",\n" +
                        "            \"flex-wrap\": \"nowrap\",\n" +
                        "            \"justify-content\": \"flex-start\",\n" +
                        "            \"align-items\": \"flex-start\",\n" +
                        "            \"align-content\": \"flex-start\"\n" +
                        "          },\n" +
                        "          \"theme\": {\n" +
                        "            \"background\": \"#990066\"\n" +
                        "          },\n" +
                        "          \"data\": {},\n" +
                        "          \"ext\": {},\n" +
                        "          \"child\": [\n" +
                        "            {\n" +
                        "              \"type\": \"component\",\n" +
                        "              \"soleId\": 111,\n" +
                        "              \"name\": \"LegoDemoComponentA\",\n" +
                        "              \"level\": 399999,\n" +
                        "              \"clazzName\": {\n" +
                        "                \"android\": \"com.dorlario.component.legodemo.component.LegoDemoComponent\",\n" +
                        "                \"ios\": \"\",\n" +
                        "                \"web\": \"\"\n" +
                        "              },\n" +
                        "              \"hide\": 0,\n" +
                        "              \"layout\": {\n" +
                        "                \"width\": 100,\n" +
                        "                \"height\": 100,\n" +
                        "                \"margin-top\": 10,\n" +
                        "                \"margin-bottom\": 10,\n" +
                        "                \"margin-left\": 10,\n" +
                        "                \"margin-right\": 10\n" +
                        "              },\n" +
                        "              \"theme\": {\n" +
                        "                \"background\": \"#CCFF00\"\n" +
                        "              },\n" +
                        "              \"data\": {\n" +
                        "                \"text\": \"A\"\n" +
                        "              },\n" +
                        "              \"ext\": {}\n" +
                        "            },\n" +
                        "            {\n" +
                        "              \"type\": \"component\",\n" +
                        "              \"soleId\": 112,\n" +
                        "              \"name\": \"LegoDemoComponentB\",\n" +
                        "              \"level\": 399999,\n" +
                        "              \"clazzName\": {\n" +
                        "                \"android\": \"com.dorlario.component.legodemo.component.LegoDemoComponent\",\n" +
                        "                \"ios\": \"\",\n" +
                        "                \"web\": \"\"\n" +
                        "              },\n" +
                        "              \"hide\": 0,\n" +
                        "              \"layout\": {\n" +
                        "                \"width\": 200,\n" +
                        "                \"height\": 200,\n" +
                        "                \"margin-top\": 10,\n" +
                        "                \"margin-bottom\": 10,\n" +
                        "                \"margin-left\": 10,\n" +
                        "                \"margin-right\": 10\n" +
                        "              },\n" +
                        "              \"theme\": {\n" +
                        "                \"background\": \"#CCFF99\"\n" +
                        "              },\n" +
                        "              \"data\": {\n" +
                        "                \"text\": \"B\"\n" +
                        "              },\n" +
                        "              \"ext\": {}\n" +
                        "            },\n" +
                        "            {\n" +
                        "              \"type\": \"component\",\n" +
                        "              \"soleId\": 113,\n" +
                        "              \"name\": \"LegoDemoComponentC\",\n" +
                        "              \"level\": 399999,\n" +
                        "              \"clazzName\": {\n" +
                        "                \"android\": \"com.dorlario.component.legodemo.component.LegoDemoComponent\",\n" +
                        "                \"ios\": \"\",\n" +
                        "                \"web\": \"\"\n" +
                        "              },\n" +
                        "              \"hide\": 0,\n" +
                        "              \"layout\": {\n" +
                        "                \"width\": 500,\n" +
                        "                \"height\": 500,\n" +
                        "                \"margin-top\": 10,\n" +
                        "                \"margin-bottom\": 10,\n" +
                        "                \"margin-left\": 10,\n" +
                        "                \"margin-right\": 10\n" +
                        "              },\n" +
                        "              \"theme\": {\n" +
                        "                \"background\": \"#CCFFFF\"\n" +
                        "              },\n" +
                        "              \"data\": {\n" +
                        "                \"text\": \"C\"\n" +
                        "              },\n" +
                        "              \"ext\": {}\n" +
                        "            }\n" +
                        "          ]\n" +
                        "        },\n" +
                        "        {\n" +
                        "          \"type\": \"layer\",\n" +
                        "          \"soleId\": 12,\n" +
                        "          \"name\": \"LegoDemoLayer123\",\n" +
                        "          \"level\": 299999,\n" +
                        "          \"clazzName\": {\n" +
                        "            \"android\": \"com.dorlario.component.legodemo.layer.LegoDemoLayer\",\n" +
                        "            \"ios\": \"\",\n" +
                        "            \"web\": \"\"\n" +
                        "          },\n" +
                        "          \"hide\": 0,\n" +
                        "          \"layout\": {\n" +
                        "            \"width\": 800,\n" +
                        "            \"height\": 800,\n" +
                        "            \"margin-top\": 10,\n" +
                        "            \"margin-bottom\": 10,\n" +
                        "            \"margin-left\": 10,\n" +
                        "            \"margin-right\": 10,\n" +
                        "            \"flex-direction\": \"column\",\n" +
                        "            \"flex-wrap\": \"nowrap\",\n" +
                        "            \"justify-content\": \"flex-start\",\n" +
                        "            \"align-items\": \"flex-start\",\n" +
                        "            \"align-content\": \"flex-start\"\n" +
                        "          },\n" +
                        "          \"theme\": {\n" +
                        "            \"background\": \"#990066\"\n" +
                        "          },\n" +
                        "          \"data\": {},\n" +
                        "          \"ext\": {},\n" +
                        "          \"child\": [\n" +
                        "            {\n" +
                        "              \"type\": \"component\",\n" +
                        "              \"soleId\": 121,\n" +
                        "              \"name\": \"LegoDemoComponent1\",\n" +
                        "              \"level\": 399999,\n" +
                        "              \"clazzName\": {\n" +
                        "                \"android\": \"com.dorlario.component.legodemo.component.LegoDemoComponent\",\n" +
                        "                \"ios\": \"\",\n" +
                        "                \"web\": \"\"\n" +
                        "              },\n" +
                        "              \"hide\": 0,\n" +
                        "              \"layout\": {\n" +
                        "                \"width\": 100,\n" +
                        "                \"height\": 100,\n" +
                        "                \"margin-top\": 10,\n" +
                        "                \"margin-bottom\": 10,\n" +
                        "                \"margin-left\": 10,\n" +
                        "                \"margin-right\": 10\n" +
                        "              },\n" +
                        "              \"theme\": {\n" +
                        "                \"background\": \"#CCFF00\"\n" +
                        "              },\n" +
                        "              \"data\": {\n" +
                        "                \"text\": \"1\"\n" +
                        "              },\n" +
                        "              \"ext\": {}\n" +
                        "            },\n" +
                        "            {\n" +
                        "              \"type\": \"component\",\n" +
                        "              \"soleId\": 122,\n" +
                        "              \"name\": \"LegoDemoComponent2\",\n" +
                        "              \"level\": 399999,\n" +
                        "              \"clazzName\": {\n" +
                        "                \"android\": \"com.dorlario.component.legodemo.component.LegoDemoComponent\",\n" +
                        "                \"ios\": \"\",\n" +
                        "                \"web\": \"\"\n" +
                        "              },\n" +
                        "              \"hide\": 0,\n" +
                        "              \"layout\": {\n" +
                        "                \"width\": 200,\n" +
                        "                \"height\": 200,\n" +
                        "                \"margin-top\": 10,\n" +
                        "                \"margin-bottom\": 10,\n" +
                        "                \"margin-left\": 10,\n" +
                        "                \"margin-right\": 10\n" +
                        "              },\n" +
                        "              \"theme\": {\n" +
                        "                \"background\": \"#CCFF99\"\n" +
                        "              },\n" +
                        "              \"data\": {\n" +
                        "                \"text\": \"2\"\n" +
                        "              },\n" +
                        "              \"ext\": {}\n" +
                        "            },\n" +
                        "            {\n" +
                        "              \"type\": \"component\",\n" +
                        "              \"soleId\": 123,\n" +
                        "              \"name\": \"LegoDemoComponent3\",\n" +
                        "              \"level\": 399999,\n" +
                        "              \"clazzName\": {\n" +
                        "                \"android\": \"com.dorlario.component.legodemo.component.LegoDemoComponent\",\n" +
                        "                \"ios\": \"\",\n" +
                        "                \"web\": \"\"\n" +
                        "              },\n" +
                        "              \"hide\": 0,\n" +
                        "              \"layout\": {\n" +
                        "                \"width\": 300,\n" +
                        "                \"height\": 300,\n" +
                        "                \"margin-top\": 10,\n" +
                        "                \"margin-bottom\": 10,\n" +
                        "                \"margin-left\": 10,\n" +
                        "                \"margin-right\": 10\n" +
                        "              },\n" +
                        "              \"theme\": {\n" +
                        "                \"background\": \"#CCFFFF\"\n" +
                        "              },\n" +
                        "              \"data\": {\n" +
                        "                \"text\": \"3\"\n" +
                        "              },\n" +
                        "              \"ext\": {}\n" +
                        "            }\n" +
                        "          ]\n" +
                        "        }\n" +
                        "      ]\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"type\": \"page\",\n" +
                        "      \"soleId\": 2,\n" +
                        "      \"name\": \"LegoDemoSupernatantPage\",\n" +
                        "      \"level\": 199999,\n" +
                        "      \"clazzName\": {\n" +
                        "        \"android\": \"com.dorlario.component.legodemo.supernatant.LegoDemoSupernatantPage\",\n" +
                        "        \"ios\": \"\",\n" +
                        "        \"web\": \"\"\n" +
                        "      },\n" +
                        "      \"depth\": 1,\n" +
                        "      \"hide\": 1,\n" +
                        "      \"layout\": {\n" +
                        "        \"width\": -1,\n" +
                        "        \"height\": -1,\n" +
                        "        \"margin-top\": 0,\n" +
                        "        \"margin-bottom\": 0,\n" +
                        "        \"margin-left\": 0,\n" +
                        "        \"margin-right\": 0,\n" +
                        "        \"flex-direction\": \"row\",\n" +
                        "        \"flex-wrap\": \"nowrap\",\n" +
                        "        \"justify-content\": \"space-around\",\n" +
                        "        \"align-items\": \"center\",\n" +
                        "        \"align-content\": \"flex-start\"\n" +
                        "      },\n" +
                        "      \"theme\": {\n" +
                        "        \"background\": \"#4c00FF00\"\n" +
                        "      },\n" +
                        "      \"data\": {},\n" +
                        "      \"ext\": {},\n" +
                        "      \"child\": [\n" +
                        "        {\n" +
                        "          \"type\": \"layer\",\n" +
                        "          \"soleId\": 21,\n" +
                        "          \"name\": \"LegoDemoSupernatantLayer\",\n" +
                        "          \"level\": 299999,\n" +
                        "          \"clazzName\": {\n" +
                        "            \"android\": \"com.dorlario.component.legodemo.supernatant.LegoDemoSupernatantLayer\",\n" +
                        "            \"ios\": \"\",\n" +
                        "            \"web\": \"\"\n" +
                        "          },\n" +
                        "          \"hide\": 0,\n" +
                        "          \"layout\": {\n" +
                        "            \"width\": -1,\n" +
                        "            \"height\": -1,\n" +
                        "            \"margin-top\": 50,\n" +
                        "            \"margin-bottom\": 50,\n" +
                        "            \"margin-left\": 50,\n" +
                        "            \"margin-right\": 50,\n" +
                        "            \"flex-direction\": \"row\",\n" +
                        "            \"flex-wrap\": \"nowrap\",\n" +
                        "            \"justify-content\": \"flex-start\",\n" +
                        "            \"align-items\": \"flex-start\",\n" +
                        "            \"align-content\": \"flex-start\"\n" +
                        "          },\n" +
                        "          \"theme\": {\n" +
                        "            \"background\": \"#3366FF\"\n" +
                        "          },\n" +
                        "          \"data\": {},\n" +
                        "          \"ext\": {},\n" +
                        "          \"child\": [\n" +
                        "            {\n" +
                        "              \"type\": \"component\",\n" +
                        "              \"soleId\": 211,\n" +
                        "              \"name\": \"LegoDemoSupernatantComponent\",\n" +
                        "              \"level\": 199990,\n" +
                        "              \"clazzName\": {\n" +
                        "                \"android\": \"com.dorlario.component.legodemo.supernatant.LegoDemoSupernatantComponent\",\n" +
                        "                \"ios\": \"\",\n" +
                        "                \"web\": \"\"\n" +
                        "              },\n" +
                        "              \"hide\": 0,\n" +
                        "              \"layout\": {\n" +
                        "                \"width\": -1,\n" +
                        "                \"height\": -1,\n" +
                        "                \"margin-top\": 50,\n" +
                        "                \"margin-bottom\": 50,\n" +
                        "                \"margin-left\": 50,\n" +
                        "                \"margin-right\": 50\n" +
                        "              },\n" +
                        "              \"theme\": {\n" +
                        "                \"background\": \"#ffffff\"\n" +
                        "              },\n" +
                        "              \"data\": {},\n" +
                        "              \"ext\": {}\n" +
                        "            }\n" +
                        "          ]\n" +
                        "        }\n" +
                        "      ]\n" +
                        "    }\n" +
                        "  ],\n" +
                        "  \"ext\": {}\n" +
                        "}";
                // The return value is discarded, because the config, when accepted, is already
                // written into props.
                handleContainerConfig(dsl, props);
                break;
            // This DSL has one page, "LegoTestPage", with one component, and adds top-level
            // "debug" and "eventMock" entries. Like the demo, its data has no sync keys.
            case ContainerConfigConstants.LEGO_TEST_BIZ_ID:
                // The page name in this DSL is the receiver that the debug shake event in
                // handleDebug addresses.
                String dsl2 = "{\n" +
                        "  \"data\": {\n" +
                        "    \"bizId\": 10002,\n" +
                        "    \"bizName\": \"LegoTest\"\n" +
                        "  },\n" +
                        "  \"container\": [\n" +
                        "    {\n" +
                        "      \"type\": \"page\",\n" +
                        "      \"soleId\": 1,\n" +
                        "      \"name\": \"LegoTestPage\",\n" +
                        "      \"level\": 199999,\n" +
                        "      \"clazzName\": {\n" +
                        "        \"android\": \"com.dorlario.lego.common.page.CommonPage\",\n" +
                        "        \"ios\": \"\",\n" +
                        "        \"web\": \"\"\n" +
                        "      },\n" +
                        "      \"depth\": 1,\n" +
                        "      \"hide\": 0,\n" +
                        "      \"layout\": {\n" +
                        "        \"width\": -1,\n" +
                        "        \"height\": -1,\n" +
                        "        \"margin-top\": 0,\n" +
                        "        \"margin-bottom\": 0,\n" +
                        "        \"margin-left\": 0,\n" +
                        "        \"margin-right\": 0,\n" +
                        "        \"flex-direction\": \"row\",\n" +
                        "        \"flex-wrap\": \"nowrap\",\n" +
                        "        \"justify-content\": \"flex-start\",\n" +
                        "        \"align-items\": \"flex-start\",\n" +
                        "        \"align-content\": \"flex-start\"\n" +
                        "      },\n" +
                        "      \"theme\": {\n" +
                        "        \"background\": \"#FFFFFF\"\n" +
                        "      },\n" +
                        "      \"data\": {},\n" +
                        "      \"ext\": {},\n" +
                        "      \"child\": [\n" +
                        "        {\n" +
                        "          \"type\": \"component\",\n" +
                        "          \"soleId\": 11,\n" +
                        "          \"name\": \"LegoTestComponent\",\n" +
                        "          \"level\": 39999,\n" +
                        "          \"clazzName\": {\n" +
                        "            \"android\": \"com.dorlario.lego.common.component.CommonComponent\",\n" +
                        "            \"ios\": \"\",\n" +
                        "            \"web\": \"\"\n" +
                        "          },\n" +
                        "          \"hide\": 0,\n" +
                        "          \"layout\": {\n" +
                        "            \"width\": -1,\n" +
                        "            \"height\": -1\n" +
                        "          },\n" +
                        "          \"theme\": {},\n" +
                        "          \"data\": {},\n" +
                        "          \"ext\": {}\n" +
                        "        }\n" +
                        "      ]\n" +
                        "    }\n" +
                        "  ],\n" +
                        "  \"ext\": {},\n" +
                        "  \"debug\": 1,\n" +
                        "  \"eventMock\": [\n" +
                        "    {\n" +
                        "      \"name\": \"LegoTestStateComponent\",\n" +
                        "      \"action\": \"lego_test_action_add_state\",\n" +
                        "      \"data\": {\n" +
                        "        \"item\": \"添加组件状态\",\n" +
                        "        \"state\": \"数据状态\",\n" +
                        "        \"stateId\":\"xxxxxx\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"name\": \"LegoTestStateComponent\",\n" +
                        "      \"action\": \"lego_test_action_clear_state\",\n" +
                        "      \"data\": {\n" +
                        "        \"item\": \"清空组件状态\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"name\": \"LegoTestLogComponent\",\n" +
                        "      \"action\": \"lego_test_action_log_add_info\",\n" +
                        "      \"data\": {\n" +
                        "        \"info\": \"<font color=\\\"#FFFFFF\\\">ilog data</font>\",\n" +
                        "        \"item\": \"iLog 日志\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"name\": \"LegoTestLogComponent\",\n" +
                        "      \"action\": \"lego_test_action_log_add_info\",\n" +
                        "      \"data\": {\n" +
                        "        \"info\": \"<font color=\\\"#FFFF00\\\">wlog data</font>\",\n" +
                        "        \"item\": \"wLog 日志\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"name\": \"LegoTestLogComponent\",\n" +
                        "      \"action\": \"lego_test_action_log_add_info\",\n" +
                        "      \"data\": {\n" +
                        "        \"info\": \"<font color=\\\"#FF0000\\\">elog data</font>\",\n" +
                        "        \"item\": \"eLog 日志\"\n" +
                        "      }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"name\": \"LegoTestActionAnswerComponent\",\n" +
                        "      \"action\": \"xxxxxxxxxxxxx\",\n" +
                        "      \"data\": {\n" +
                        "        \"item\": \"组件发送事件响应\"\n" +
                        "      }\n" +
                        "    }\n" +
                        "  ]\n" +
                        "}";
                // As with the demo DSL, the result lands in props and the return value is not
                // used.
                handleContainerConfig(dsl2, props);
                break;
            // The three study-room ids fall through to one shared branch. The bizId itself tells
            // DSLTools which DSL to return.
            case ContainerConfigConstants.STUDY_ROOM_BIZ_ID_16_9:
            case ContainerConfigConstants.STUDY_ROOM_BIZ_ID_4_3:
            case ContainerConfigConstants.STUDY_ROOM_BIZ_ID_APAD:
                // If this returns null or an empty string, handleContainerConfig does nothing, and
                // initController then stops with the config-failure toast.
                String config = DSLTools.getStudyRoomDSL(props.getBizId());
                handleContainerConfig(config, props);
                break;
            // Unlisted ids leave props without a config, so initController stops before it creates
            // any provider.
            default:
                break;
        }
        // This is the same props instance passed in. The switch only changes it through
        // handleContainerConfig.
        return props;
    }

    /**
     * 初始化容器对象
     */
    public void initController() {
        // With no props there is nothing to configure, so this returns before it registers on the
        // bus or creates any provider.
        if (mProps == null) {
            return;
        }
        // Registration happens before the config is loaded, so even when a later step returns
        // early this object already receives lifecycle events. onLegoLifecycleEvent then still
        // updates the props state but has no provider to forward to.
        DorlarioEventBus.register(this);

        // This fills mProps in place. The null check right after is how a missing DSL, an unknown
        // bizId or a bizId or bizName mismatch shows up here.
        initContainerConfig(mProps);
        // 校验Container Config是否为空
        if (mProps.getContainerConfig() == null) {
            // Returning here leaves mPresenterProvider, mContainerSubscribeProvider and
            // mConstructor null. The pause, resume, activity-result and shake paths then do
            // nothing except call the shake listener.
            DorlarioProvider.toast("获取配置失败");
            return;
        }
        // The presenter provider is created and stored on props before ContainerConstructor
        // receives those props further down, so it is on props when loading starts.
        mPresenterProvider = new ContainerPresenterProvider();
        // The same instance is kept in the field, so onDestroy and the lifecycle forwarding act on
        // the provider that was placed on props.
        mProps.setPresenterProvider(mPresenterProvider);

        // 配置中带有同步信息时创建数据同步层
        if (mProps.getContainerConfig().data.containsKey("syncBizId")
                && mProps.getContainerConfig().data.containsKey("syncAppId")) {
            // Sync ids go through the same double parse and truncating cast as bizId, so "3.0"
            // becomes 3. A value that is not numeric throws NumberFormatException out of the
            // constructor.
            int syncBizId = (int) Double.parseDouble(mProps.getContainerConfig().data.get("syncBizId").toString());
            int syncAppId = (int) Double.parseDouble(mProps.getContainerConfig().data.get("syncAppId").toString());
            // The parsed ints are autoboxed into the props data map before that map is passed to
            // ContainerSubscribeProvider on the next line.
            mProps.getPropsData().put("syncBizId", syncBizId);
            mProps.getPropsData().put("syncAppId", syncAppId);
            // The provider gets the container's bizId and getSoldId, the same pair that
            // onLegoLifecycleEvent uses to filter events.
            mContainerSubscribeProvider = new ContainerSubscribeProvider(mProps.getBizId(), mProps.getSoldId(), mProps.getPropsData());
            mProps.setSubscribeProvider(mContainerSubscribeProvider);
        }

        // Without a context nothing is laid out, but the providers above already exist and stay
        // live, and they receive forwarded events.
        if (mProps.getContext() != null) {
            // The view is found by id in whatever getContext returns, so that view hierarchy must
            // contain lego_root_container.
            mRootContainer = mProps.getContext().findViewById(R.id.lego_root_container);
            // The root must be a FrameLayout, which already excludes null. Any other ViewGroup
            // type stops setup here with the providers already created.
            if (mRootContainer == null || !(mRootContainer instanceof FrameLayout)) {
                DorlarioProvider.toast("Lego Root Container is not null && must FrameLayout");
                return;
            }
            mConstructor = new ContainerConstructor(mProps);
            // ContainerConstructor receives the props, which carry the providers created above,
            // and is given the checked root view to fill.
            mConstructor.loadContainer(mRootContainer);
        }
    }

    /**
     * 销毁方法
     */
    public void onDestroy() {
        // Unregistering first stops bus events from reaching this object while the providers below
        // are being destroyed.
        DorlarioEventBus.unregister(this);
        // Each provider is destroyed and its field set to null, so the null guards in onPause,
        // onResume, onActivityResult and the shake callback turn those calls into no-ops after
        // teardown.
        if (mPresenterProvider != null) {
            mPresenterProvider.destroy();
            mPresenterProvider = null;
        }
        if (mContainerSubscribeProvider != null) {
            mContainerSubscribeProvider.destroy();
            mContainerSubscribeProvider = null;
        }
        // Props are destroyed after both providers. Once mProps is null, onLegoLifecycleEvent
        // returns at its first check.
        if (mProps != null) {
            mProps.destroy();
            mProps = null;
        }
        // mShakeListener is not cleared here, so onPause and onResume still reach it after
        // teardown.
        mConstructor = null;
        mRootContainer = null;
    }

    /**
     * 接受生命周期事件
     *
     * @param event LifecycleEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 999)
    public void onLegoLifecycleEvent(LegoLifecycleEvent event) {
        // greenrobot's POSTING mode runs this on the poster's thread during the post call.
        // Priority 999 places it ahead of lower-priority subscribers for the same event type. Once
        // onDestroy has set mProps to null, nothing here runs.
        if (mProps == null) {
            return;
        }
        // 过滤非自己的事件
        if (mProps.getBizId() != event.getBizId() || mProps.getSoldId() != event.getSoleId()) {
            return;
        }
        // A switch on a String throws NullPointerException when the action is null. Actions not
        // listed here fall to default and are still forwarded.
        switch (event.getAction()) {
            case "lego_lifecycle_sync_connect_fail":
            case "lego_lifecycle_sync_service_join_room_fail":
                // 同步失败事件仅在容器就绪后分发
                if (mProps.getState() != ContainerConstants.CONTAINER_STATE_INIT_READY) {
                    // Until the ready state set below, during init or before it, these failures
                    // are dropped and not forwarded.
                    return;
                }
                // In the ready state a sync failure leaves the switch and is forwarded to the
                // presenter provider like any other event.
                break;
            case "lego_lifecycle_event_container_init_start":
                // The sync failure filter above only lets events through in the ready state.
                mProps.setState(ContainerConstants.CONTAINER_STATE_INIT_START);
                break;
            case "lego_lifecycle_event_container_init_ready":
                // State is set before sortPresenter and onContainerReady, and before this event is
                // forwarded below, so anything reacting to ready already sees the ready state.
                mProps.setState(ContainerConstants.CONTAINER_STATE_INIT_READY);
                if (mPresenterProvider != null) {
                    // Presenters are sorted before the sync layer is told the container is ready,
                    // and both happen before the ready event is forwarded to the presenters.
                    mPresenterProvider.sortPresenter();
                }
                if (mContainerSubscribeProvider != null) {
                    // Only containers whose config held both sync ids have this provider, so for
                    // the demo and test DSLs this step is skipped.
                    mContainerSubscribeProvider.onContainerReady();
                }
                break;
            default:
                break;
        }
        // The event goes on unchanged, including init_start and init_ready after the state updates
        // above. Only sync failures outside the ready state and events for other containers are
        // stopped earlier.
        if (mPresenterProvider != null) {
            mPresenterProvider.onLegoLifecycleEvent(event);
        }
    }

    /**
     * The shake listener is paused first, then a pause event goes to the presenters, then the sync
     * layer pauses. The event is handed to the presenter provider directly and not posted on the
     * bus, so it skips the id filter and state switch in onLegoLifecycleEvent.
     */
    public void onPause() {
        if (mShakeListener != null) {
            mShakeListener.onPause();
        }
        if (mPresenterProvider != null) {
            LegoLifecycleEvent event = new LegoLifecycleEvent();
            // mProps is set here, because mPresenterProvider is only created after mProps passed
            // its null check, and onDestroy clears both.
            event.setBizId(mProps.getBizId());
            event.setSoleId(mProps.getSoldId());
            event.setAction("lego_lifecycle_event_container_pause");
            mPresenterProvider.onLegoLifecycleEvent(event);
        }
        if (mContainerSubscribeProvider != null) {
            mContainerSubscribeProvider.pause();
        }
    }

    /**
     * This mirrors onPause: shake listener, then a resume event given directly to the presenter
     * provider, then the sync layer. It skips the bus path in the same way.
     */
    public void onResume() {
        if (mShakeListener != null) {
            mShakeListener.onResume();
        }
        if (mPresenterProvider != null) {
            LegoLifecycleEvent event = new LegoLifecycleEvent();
            event.setBizId(mProps.getBizId());
            event.setSoleId(mProps.getSoldId());
            event.setAction("lego_lifecycle_event_container_resume");
            mPresenterProvider.onLegoLifecycleEvent(event);
        }
        if (mContainerSubscribeProvider != null) {
            mContainerSubscribeProvider.resume();
        }
    }

    /**
     * Without a presenter provider, as when config loading failed or after onDestroy, the result
     * is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPresenterProvider != null) {
            LegoLifecycleEvent event = new LegoLifecycleEvent();
            event.setBizId(mProps.getBizId());
            event.setSoleId(mProps.getSoldId());
            event.setAction("lego_lifecycle_event_activity_result");
            // The codes go into the event's data map under "request_code" and "result_code". The
            // Intent is stored as given under "intent", which may be null.
            event.getData().put("request_code", requestCode);
            event.getData().put("result_code", resultCode);
            event.getData().put("intent", data);
            mPresenterProvider.onLegoLifecycleEvent(event);
        }
    }
}
