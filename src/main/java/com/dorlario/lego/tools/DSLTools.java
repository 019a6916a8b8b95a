/*
 * Returns the JSON DSL text for a study-room layout chosen by room type, and caches it in static
 * strings. getStudyRoomDSL first takes the cached string for that type. Only when it is empty does
 * it read the matching bundled asset through the application's AssetManager, and it then stores
 * the result back into the cache. An unknown room type returns an empty string and leaves every
 * cache as it was.
 */
package com.dorlario.lego.tools;

import android.text.TextUtils;

import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.lego.core.ContainerConfigConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DSLTools {
    public static String MOCK_STUDY_ROOM_16_9 = "study_room_16_9.json";
    public static String MOCK_STUDY_ROOM_16_9_APAD = "study_room_16_9_apad.json";
    public static String MOCK_STUDY_ROOM_4_3 = "study_room_4_3.json";

    /**
     * Per-type caches in which an empty value means not loaded, so the next call reads the asset
     * again; since they are public, a caller can preset them and the asset is then not read.
     */
    public static String mStudyRoom_16_9 = "";
    public static String mStudyRoom_16_9_apad = "";
    public static String mStudyRoom_4_3 = "";
    public static String getStudyRoomDSL(int roomType) {
        StringBuffer buffer = new StringBuffer();
        String mockDSL = "";
        // Picks both the cached text and the asset name; for any other roomType both stay empty,
        // so the load step is skipped and "" is returned.
        switch (roomType) {
            case ContainerConfigConstants.STUDY_ROOM_BIZ_ID_16_9:
                buffer.append(mStudyRoom_16_9);
                mockDSL = MOCK_STUDY_ROOM_16_9;
                break;
            case ContainerConfigConstants.STUDY_ROOM_BIZ_ID_APAD:
                buffer.append(mStudyRoom_16_9_apad);
                mockDSL = MOCK_STUDY_ROOM_16_9_APAD;
                break;
            case ContainerConfigConstants.STUDY_ROOM_BIZ_ID_4_3:
                buffer.append(mStudyRoom_4_3);
                mockDSL = MOCK_STUDY_ROOM_4_3;
                break;
            default:
                break;
        }

        // nothing cached yet: load the DSL from the bundled asset
        if (buffer.length() == 0 && !TextUtils.isEmpty(mockDSL)) {
            InputStream inputStream = null;
            try {
                inputStream = DorlarioProvider.application().getAssets().open(mockDSL);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // Lines are joined with no separator and blank lines are dropped, so the lines
                // "{", "" and "}" become "{}"; readLine returns null at end of stream, which ends
                // the loop.
                do {
                    line = bufferedReader.readLine();
                    if (!TextUtils.isEmpty(line)) {
                        buffer.append(line);
                    }
                }while (line != null);
                bufferedReader.close();
            } catch (Exception e) {
                // ignored: whatever was read so far is returned
            } finally {
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Stores whatever was built, including a partial read cut short by an exception; an empty
        // result leaves the cache empty, so a later call retries the asset.
        switch (roomType) {
            case ContainerConfigConstants.STUDY_ROOM_BIZ_ID_16_9:
                mStudyRoom_16_9 = buffer.toString();
                break;
            case ContainerConfigConstants.STUDY_ROOM_BIZ_ID_APAD:
                mStudyRoom_16_9_apad = buffer.toString();
                break;
            case ContainerConfigConstants.STUDY_ROOM_BIZ_ID_4_3:
                mStudyRoom_4_3 = buffer.toString();
                break;
            default:
                break;
        }

        return buffer.toString();
    }
}
