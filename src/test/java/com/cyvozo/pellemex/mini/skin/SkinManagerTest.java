package com.cyvozo.pellemex.mini.skin;

import static com.cyvozo.pellemex.mini.LessonRoom.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvozo.pellemex.mini.LessonRoom;
import com.cyvozo.pellemex.mini.bean.SkinBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/**
 * The classroom loads the student's skins: the bundled skins come first, then the server's.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    private static boolean listed(String key) {
        for (SkinBean bean : SkinManager.getInstance().getSkinList()) {
            if (key.equals(bean.getGoodsKey())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listsTheStudentsSkins() throws Exception {
        JsonObject skin = new JsonObject();
        skin.addProperty("goodsId", 71);
        skin.addProperty("goodsKey", "forest");
        skin.addProperty("goodsName", "森林");
        skin.addProperty("color1", "#2e8b57");
        JsonArray skins = new JsonArray();
        skins.add(skin);
        StubServer.start().store.put("classroom-screens/skins", skins);
        LessonRoom room = new LessonRoom("308");
        try {
            waitUntil(() -> listed("forest"));
            assertTrue(listed("default"));
            assertEquals("default", SkinManager.getInstance().getCurrentSkinName());
        } finally {
            room.leave();
        }
    }
}
