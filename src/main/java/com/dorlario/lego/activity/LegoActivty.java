/*
 * Shows a test menu and turns button clicks into container launches. Two buttons open the
 * landscape demo container with fixed biz ids. Three buttons fire the implicit
 * "intent_action_study_room" action; they differ only in bizId and share the name, channel, guest
 * access type and a lessonUid read from the provider environment.
 */
package com.dorlario.lego.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.lego.core.ContainerConfigConstants;
import com.dorlario.lego.R;

public class LegoActivty extends Activity {

    /**
     * The public one-argument View signature is what android:onClick in a layout requires; a view
     * whose id matches none of the branches does nothing.
     */
    public void onClick(View view){
        if (view.getId() == R.id.btn_test_component){
            LegoLandscapeContainerDemoActivity.openLegoLandscapeContainer(this,ContainerConfigConstants.LEGO_TEST_BIZ_ID,"LegoTest");
        }else if (view.getId() == R.id.btn_lego_demo){
            LegoLandscapeContainerDemoActivity.openLegoLandscapeContainer(this,ContainerConfigConstants.LEGO_DEMO_BIZ_ID,"LegoDemo");
        }else if (view.getId() == R.id.btn_zxs_16_9){
            // This is an implicit intent, so startActivity throws ActivityNotFoundException if no
            // installed activity declares this action.
            Intent intent = new Intent("intent_action_study_room");
            intent.putExtra("bizId",ContainerConfigConstants.STUDY_ROOM_BIZ_ID_16_9);
            intent.putExtra("bizName","StudyRoom");
            intent.putExtra("channel","1v1");
            // lessonUid is read from the environment at click time, not when the activity is
            // created.
            intent.putExtra("lessonUid",DorlarioProvider.getEnv().extDate("lessonUid"));
            intent.putExtra("accessType","guest");
            startActivity(intent);
        }else if (view.getId() == R.id.btn_zxs_4_3){
            Intent intent = new Intent("intent_action_study_room");
            intent.putExtra("bizId",ContainerConfigConstants.STUDY_ROOM_BIZ_ID_4_3);
            intent.putExtra("bizName","StudyRoom");
            intent.putExtra("channel","1v1");
            intent.putExtra("lessonUid",DorlarioProvider.getEnv().extDate("lessonUid"));
            intent.putExtra("accessType","guest");
            startActivity(intent);
        }else if (view.getId() == R.id.btn_zxs_apad){
            Intent intent = new Intent("intent_action_study_room");
            intent.putExtra("bizId",ContainerConfigConstants.STUDY_ROOM_BIZ_ID_APAD);
            intent.putExtra("bizName","StudyRoom");
            intent.putExtra("channel","1v1");
            intent.putExtra("lessonUid",DorlarioProvider.getEnv().extDate("lessonUid"));
            intent.putExtra("accessType","guest");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies the buttons whose ids onClick compares against.
        setContentView(R.layout.activity_lego);
    }


}
