/*
 * Process-wide feature switches kept both as static fields and in shared preferences under the
 * SP_KEY constants. initSwitch loads every field from storage, and each setter writes storage
 * first and then the field, so the two stay equal once the Application is available. Until
 * initSwitch runs, every field holds Java's default false, including autoComponent, whose read
 * default is true.
 */
package com.dorlario.engine.core;

import android.app.Application;

import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.kit.sp.DorlarioSharedPreferences;

public class DorlarioConfig {

    /**
     * Each key pairs with the field of the same name below; a new switch needs a key, a field, a
     * setter and a line in initSwitch, or its value is saved but never loaded on the next start.
     */
    public static final String SP_KEY_SWITCH_DEBUG = "sp_key_switch_debug";
    public static final String SP_KEY_SWITCH_AUTO_COMPONENT = "sp_key_switch_auto_component";
    public static final String SP_KEY_SWITCH_ZML_AUTO_TEST = "sp_key_switch_zml_auto_test";
    public static final String SP_KEY_SWITCH_ZML_STATE_TIP = "sp_key_switch_zml_state_tip";
    public static final String SP_KEY_SWITCH_ZML_JS_LOG = "sp_key_switch_zml_js_log";
    public static final String SP_KEY_SWITCH_LEGO_STATE = "sp_key_switch_lego_state";

    /**
     * Readers use these fields directly, with nothing loaded on access; EngineComponent, for one,
     * checks debug before it posts its init event.
     */
    public static boolean debug;
    public static boolean autoComponent;
    public static boolean zmlAutoTest;
    public static boolean zmlStateTip;
    public static boolean zmlJsLog;
    public static boolean legoState;


    /**
     * Only when DorlarioProvider.application() is non-null does it save the value and update the
     * field. Otherwise both stay as they were.
     */
    public static void setDebug(boolean debug) {
        if (DorlarioProvider.application() != null) {
            DorlarioSharedPreferences.put(DorlarioProvider.application(), SP_KEY_SWITCH_DEBUG, debug);
            DorlarioConfig.debug = debug;
        }
    }

    /**
     * Same guard as setDebug: with no Application from DorlarioProvider, the call changes nothing
     * and reports nothing, so a switch set too early is lost.
     */
    public static void setAutoComponent(boolean autoComponent) {
        if (DorlarioProvider.application() != null) {
            DorlarioSharedPreferences.put(DorlarioProvider.application(), SP_KEY_SWITCH_AUTO_COMPONENT, autoComponent);
            DorlarioConfig.autoComponent = autoComponent;
        }
    }

    public static void setZmlAutoTest(boolean enable) {
        if (DorlarioProvider.application() != null) {
            DorlarioSharedPreferences.put(DorlarioProvider.application(), SP_KEY_SWITCH_ZML_AUTO_TEST, enable);
            DorlarioConfig.zmlAutoTest = enable;
        }
    }

    public static void setZmlStateTip(boolean enable) {
        if (DorlarioProvider.application() != null) {
            DorlarioSharedPreferences.put(DorlarioProvider.application(), SP_KEY_SWITCH_ZML_STATE_TIP, enable);
            DorlarioConfig.zmlStateTip = enable;
        }
    }

    public static void setZmlJsLog(boolean enable) {
        if (DorlarioProvider.application() != null) {
            DorlarioSharedPreferences.put(DorlarioProvider.application(), SP_KEY_SWITCH_ZML_JS_LOG, enable);
            DorlarioConfig.zmlJsLog = enable;
        }
    }

    public static void setLegoState(boolean enable) {
        if (DorlarioProvider.application() != null) {
            DorlarioSharedPreferences.put(DorlarioProvider.application(), SP_KEY_SWITCH_LEGO_STATE, enable);
            DorlarioConfig.legoState = enable;
        }
    }

    /**
     * A null argument leaves every field unchanged. The default passed to each read is false,
     * except for autoComponent, which is passed true.
     */
    public static void initSwitch(Application application) {
        if (application != null) {
            DorlarioConfig.debug = (boolean) DorlarioSharedPreferences.get(DorlarioProvider.application(), SP_KEY_SWITCH_DEBUG, false);
            DorlarioConfig.autoComponent = (boolean) DorlarioSharedPreferences.get(DorlarioProvider.application(), SP_KEY_SWITCH_AUTO_COMPONENT, true);
            DorlarioConfig.zmlAutoTest = (boolean) DorlarioSharedPreferences.get(DorlarioProvider.application(), SP_KEY_SWITCH_ZML_AUTO_TEST, false);
            DorlarioConfig.zmlStateTip = (boolean) DorlarioSharedPreferences.get(DorlarioProvider.application(), SP_KEY_SWITCH_ZML_STATE_TIP, false);
            DorlarioConfig.zmlJsLog = (boolean) DorlarioSharedPreferences.get(DorlarioProvider.application(), SP_KEY_SWITCH_ZML_JS_LOG, false);
            DorlarioConfig.legoState = (boolean) DorlarioSharedPreferences.get(DorlarioProvider.application(), SP_KEY_SWITCH_LEGO_STATE, false);
        }
    }
}
