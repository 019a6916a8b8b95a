/*
 * Checks the profile screen shown after a first login. A user with an empty nickname is logged in,
 * and the screen waits for the server's four grades. A name is typed and the form is submitted
 * without clicking any grade. Once the main screen starts, the stored user on the server must
 * carry the typed name and the grade the screen had selected.
 */
package com.norrotia.course.login;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.started;
import static com.norrotia.course.login.LoginTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norrotia.course.R;
import com.norrotia.course.framework.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/**
 * Completing the profile after a first login: the grades come from the server, and the student's
 * name with the chosen grade is saved there before the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCompleteInfoActivityTest {

    @Test
    public void theNameAndTheChosenGradeAreSaved() throws Exception {
        StubServer server = LoginTestSupport.server();
        // The nickname is seeded empty, so the saved name can only come from the form.
        LoginTestSupport.logIn(server, LoginTestSupport.seedUser(server, "13800000017", 17, "", null));
        NewCompleteInfoActivity info = Robolectric.buildActivity(NewCompleteInfoActivity.class).setup().get();
        RecyclerView grades = info.findViewById(R.id.complete_info_rcv);
        // The grades load asynchronously. Submitting before all four arrive would leave no grade
        // to save.
        waitUntil(() -> grades.getAdapter() != null && grades.getAdapter().getItemCount() == 4);

        ((EditText) info.findViewById(R.id.ed_user_name)).setText("小红");
        click(info.findViewById(R.id.btn_complete));

        // The stored user is read only after the main screen starts, so the save request has
        // already reached the server.
        started(MainActivity.class);
        JsonObject user = server.store.get("login/users/13800000017").getAsJsonObject();
        assertEquals("小红", user.get("nickname").getAsString());
        assertEquals("一年级", user.get("gradeName").getAsString());
    }
}
