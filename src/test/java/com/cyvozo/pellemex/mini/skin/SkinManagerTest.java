/*
 * Checks the SkinManager singleton against a skin list served by StubServer and against files
 * written into a skin's folder. One test stores a skin under the classroom-screens/skins key,
 * opens a LessonRoom that loads skins, and polls the list. The other writes a large PNG into a
 * skin directory, points the config at it, switches skin and applies backgrounds to a 200×200
 * view. Singleton state carries across tests, so the second test switches back to default in
 * finally.
 */
package com.cyvozo.pellemex.mini.skin;

import static com.cyvozo.pellemex.mini.LessonRoom.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyvozo.pellemex.mini.LessonRoom;
import com.cyvozo.pellemex.mini.bean.SkinBean;
import com.cyvozo.pellemex.mini.bean.SkinConfigInfoWrapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.StubServer;

/**
 * The classroom loads the student's skins: the bundled skins come first, then the server's; a
 * downloaded skin's backgrounds are decoded at their views' size.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Scans the current list by goodsKey, calling equals on the given key so that a null goodsKey
     * in a bean cannot throw.
     */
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
        // Stored before the room opens, so the skin request made during room setup finds it.
        StubServer.start().store.put("classroom-screens/skins", skins);
        LessonRoom room = new LessonRoom("308");
        try {
            // The server's skin arrives asynchronously and is polled for. The bundled default is
            // still listed afterwards and stays current, so adding server skins neither replaces
            // the list nor switches the skin.
            waitUntil(() -> listed("forest"));
            assertTrue(listed("default"));
            assertEquals("default", SkinManager.getInstance().getCurrentSkinName());
        } finally {
            room.leave();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDownloadedSkinsBackgroundsAreDecodedAtTheirViewsSize() throws Exception {
        // The test writes into the directory that SkinPrefs gives for "forest"; mkdirs creates it
        // when absent.
        File dir = new File(SkinPrefs.getSkinDir("forest"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "bg.png"))) {
            // The source is 2000×2000 against a 200×200 view, so the bitmap width of 200 asserted
            // below shows the decode was scaled to the view. NATIVE graphics mode gives real PNG
            // encoding and decoding.
            Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SkinManager skins = SkinManager.getInstance();
        // Both background entries name bg.png, so applyBackground and applyImage each load the
        // same file.
        skins.setConfig(new SkinConfigInfoWrapper(false, null, null, new SkinConfigInfoWrapper.BackgroundConfig(1, "bg.png", "bg.png")));
        skins.switchSkin("forest");
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // layout gives the view its 200×200 size without a parent; the decode size is taken from
        // the view.
        view.layout(0, 0, 200, 200);
        try {
            skins.applyBackground("mini_drawable_main_bg_skin", view);
            skins.applyImage("mini_drawable_chat_bg_skin", view);
            assertEquals(200, ((BitmapDrawable) view.getBackground()).getBitmap().getWidth());
            assertEquals(200, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        } finally {
            // SkinManager is a singleton, so leaving "forest" selected would carry into other
            // tests.
            skins.switchSkin("default");
        }
    }
}
