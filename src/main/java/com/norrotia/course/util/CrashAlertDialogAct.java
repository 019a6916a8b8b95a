/*
 * Shows a dialog offering to clear the app's data after a fault. The positive button runs a shell
 * command that clears this package, and either button finishes the activity.
 */
package com.norrotia.course.util;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.course.R;

import java.io.IOException;

public class CrashAlertDialogAct extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_crash_alert_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With setCancelable(false), back presses and outside taps cannot dismiss the dialog, so
        // the activity only closes through one of the two buttons.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("学习助手")
                .setMessage("出现故障，是否尝试清除缓存文件来解决？清除完会自动关闭应用，请手动重启应用。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // pm clear erases all data of the package named by getPackageName(), which
                        // is this app's own. finish() still runs straight after, because exec does
                        // not wait for the command.
                        runShellCommand("pm clear " + getPackageName());
                        finish();
                    }
                })
                .create().show();
    }

    /**
     * Passes the command through sh -c so the shell parses the whole string. A failure to start
     * the process is only printed, and the process's output and exit code are never read.
     */
    private void runShellCommand(String command){
        String[] cmd = new String[3];
        cmd[0] = "/system/bin/sh";
        cmd[1] = "-c";
        cmd[2] = command;
        try {
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
