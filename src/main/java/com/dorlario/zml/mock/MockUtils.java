/*
 * Supplies mock data from three sources. A log file on external storage is streamed line by line
 * to a callback. Course strings come from an asset file, handed out in turn or by index. Demo
 * props are fetched once from a plan endpoint and cached. The course list lives in a static and is
 * loaded lazily on first use. mockCoursesIndex is shared state that getMockCourse advances and
 * reset sets back to zero.
 */
package com.dorlario.zml.mock;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dorlario.best.BestApi;
import com.dorlario.best.BestCallBack;
import com.dorlario.best.BestConfig;
import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.kit.net.DorlarioApiCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public class MockUtils {

    public static String DIRECTOR_DAI_LOG = "director_dai_log.txt";

    public static int mockCoursesIndex = 0;
    public static String MOCK_COURSE_FILE = "mock_course.txt";
    private static List<String> mockCourses;

    public interface IDirectorCallBack {
        void onCallBack(String result);
    }

    // Reads the director log from external storage and passes each non-empty line to the callback
    public static void directorDaiLog(IDirectorCallBack callBack) {
        FileReader fr = null;
        try {
            // Reads zmMock/director_dai_log.txt under the external storage root. A missing or
            // unreadable file is printed and swallowed, so the callback simply gets no lines.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zmMock" + File.separator + DIRECTOR_DAI_LOG;
            File file = new File(path);
            String line;
            fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            // The final readLine returns null, which isEmpty treats as empty, so the callback is
            // skipped and the loop then ends.
            do {
                line = br.readLine();
                if (!TextUtils.isEmpty(line)) {
                    callBack.onCallBack(line);
                }
            } while (line != null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hands out courses in turn: with 3 courses the index goes 0, 1, 2 and then wraps back to 0.
     * Returns "" when no courses are loaded.
     */
    public static String getMockCourse() {
        String assetsCourse = "";
        if (getMockCourses().size() > 0) {
            if (mockCoursesIndex >= getMockCourses().size()) mockCoursesIndex = 0;
            Log.i("ZmlMock", "初始课件 : " + mockCoursesIndex);
            assetsCourse = getMockCourses().get(mockCoursesIndex);
            mockCoursesIndex++;
        }
        return assetsCourse;
    }

    public static List<String> getMockCourses() {
        // The list is reused once it has entries. If the asset is missing or has no non-empty
        // lines, the list stays empty and the next call tries the file again.
        if (mockCourses == null) mockCourses = new LinkedList<>();
        if (mockCourses.size() > 0) return mockCourses;
        InputStreamReader isr = null;
        try {
            InputStream is = DorlarioProvider.application().getAssets().open(MOCK_COURSE_FILE);
            isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line = br.readLine();
            while (line != null) {
                if (!TextUtils.isEmpty(line)) mockCourses.add(line);
                line = br.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mockCourses;
    }

    /**
     * Picks a course by the caller's index and leaves mockCoursesIndex unchanged. Returns "" when
     * no courses are loaded.
     */
    public static String getMockCutCourse(int courseIndex) {
        String assetsCourse = "";
        if (getMockCourses().size() > 0) {
            // An index past the end wraps around the list length. With 3 courses, index 5
            // becomes 2.
            if (courseIndex >= getMockCourses().size())
                courseIndex = courseIndex % getMockCourses().size();
            Log.i("ZmlMock", "切换课件 : " + courseIndex);
            assetsCourse = getMockCourses().get(courseIndex);
        }
        return assetsCourse;
    }

    private static MockZmlProps mockZmlProps;

    /**
     * Once a non-null planParam has been received, later calls are answered from the cache without
     * a request.
     */
    public static void getMockZmlProps(final BestCallBack callBack) {

        if (mockZmlProps != null) {
            callBack.onSuccess(mockZmlProps);
            return;
        }

        BestApi.reqPlanEndpoint("PLAN_DORLARIO_ZML_SDK_DEMO_CONFIG", BestConfig.getReqParams(), MockZmlPropsResponse.class, new DorlarioApiCallBack() {
            @Override
            public void onFail(String err) {
                // Request failures always report code 0.
                callBack.onFail(0, err);
            }

            @Override
            public void onSuccess(String result, Object object) {
                if (object != null && object instanceof MockZmlPropsResponse) {
                    MockZmlPropsResponse response = (MockZmlPropsResponse) object;
                    // A null planParam leaves the cache empty, so the caller gets onFail and the
                    // next call requests again.
                    mockZmlProps = response.planParam;
                    if (mockZmlProps != null) {
                        callBack.onSuccess(mockZmlProps);
                    } else {
                        callBack.onFail(0, "未查询到数据,数据为空");
                    }
                }
            }
        });
    }

    /**
     * In auto-test mode the index is kept, so course rotation continues across resets.
     */
    public static void reset() {
        if (DorlarioConfig.zmlAutoTest) return;
        mockCoursesIndex = 0;
    }
}
