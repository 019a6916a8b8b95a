/*
 * Registers an ARouter service whose self-check hands the logged-in user's profile and access
 * token to LiveFacade and then opens the "/mini/video/SelfCheck" route; init does nothing.
 */
package com.norrotia.course;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.libprotocol.router.LiveFacade;
import com.norrotia.libprotocol.services.interfaces.ISelfCheckService;

import java.util.HashMap;

@Route(path = "/app/service/SelfCheckService")
public class SelfCheckServiceImpl implements ISelfCheckService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void runSelfCheck() {
        // The live parameters are set before navigation starts. A logged-out user still reaches
        // the self-check screen, but no parameters are pushed.
        uploadUserInfo();
        ARouter.getInstance().build("/mini/video/SelfCheck").navigation();
    }

    private void uploadUserInfo() {
        if(PellemexDaoAppLib.instance().isLogin()){
            HashMap<String , String> extras = new HashMap<>(10);

            // Concatenating with "" turns the id into text whatever its declared type is.
            extras.put("userId" , ""+ PellemexDaoAppLib.instance().getUserId());
            extras.put("username" , PellemexDaoAppLib.instance().getUserName());
            // Appending "" means the stored avatar value is never null, even when the getter
            // returns null.
            extras.put("avatar" , PellemexDaoAppLib.instance().getUserAvatar()+"") ;
            extras.put("mobile" , PellemexDaoAppLib.instance().getVisiblePartMobile()) ;
            extras.put("role" , PellemexDaoAppLib.instance().getUserType()) ;
            extras.put("roleName" , PellemexDaoAppLib.instance().getRoleName()) ;
            extras.put("token" , PellemexDaoAppLib.instance().getAccessToken()) ;

            LiveFacade.setLiveParams(extras);
        }
    }


}
