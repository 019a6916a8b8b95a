/*
 * Presenter for the course-change screen. Each public method starts one CourseApi request and
 * sends its result or error message to a matching method on the attached view, and does nothing
 * when no view is attached. The course detail response is flattened by toWholeCourseList into an
 * ordered list of WholeCourseBean entries laid out in pairs: an entry holding selectable courses,
 * then an entry for the original course. submitCourseChange turns such a pair list, or a
 * server-side mapping, into a JSON array of from/to objects and then requests the exchange result
 * in one chained stream. Each method returns the Disposable of its request so the caller can
 * cancel it.
 */
package com.norrotia.course.salesservice;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.widget.customview.CourseInfoConfig;
import com.norrotia.course.apiservice.BaseApiPresenter;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.homepage.bean.request.RequestCourseDetailBean;
import com.norrotia.course.homepage.bean.response.ResponseCourseIntroBean;
import com.norrotia.course.salesservice.bean.ChangeCourseDetailV2Bean;
import com.norrotia.course.salesservice.bean.ChangeCourseRule;
import com.norrotia.course.salesservice.bean.CheckConflictBean;
import com.norrotia.course.salesservice.bean.CourseBean;
import com.norrotia.course.salesservice.bean.ExchangeCourseBean;
import com.norrotia.course.salesservice.bean.MappingCourseBean;
import com.norrotia.course.salesservice.bean.SelectCourse;
import com.norrotia.course.salesservice.bean.SelectGradeSubjectBean;
import com.norrotia.course.salesservice.bean.WholeCourseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 置换课程页
 */

public class ChangeCoursePresenter extends BaseApiPresenter<ChangeCourseContract2.ChangeCourseContractView> implements ChangeCourseContract2.ChangeCourseContractPresenter {
    /**
     * Loads the change detail for one product. A response with data is converted by
     * toWholeCourseList and handed to the view together with the raw bean. Transport errors and
     * response codes caught by hookCodeHandle both end in showCourseListError.
     */
    @Override
    public Disposable loadCourseDetailV2(Context context, String prodId, String prodVersion, int productType) {
        return CourseApi.queryChangeCourseDetail(context, prodId, prodVersion, productType, new ApiObserver<PelleMexBaseResponseBean<ChangeCourseDetailV2Bean>>() {
            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showCourseListError(e.getMessage());
                }
            }

            // Shows the response's own message in the same place as a transport error, then
            // returns true.
            @Override
            public boolean hookCodeHandle(String code, PelleMexBaseResponseBean pelleMexBaseResponseBean) {
                if (getView() != null) {
                    getView().showCourseListError(pelleMexBaseResponseBean.getMessage());
                }
                return true;
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<ChangeCourseDetailV2Bean> changeCourseDetailV2BeanPelleMexBaseResponseBean) {
                // Both the wrapper and its data are null-checked here, so an empty body shows
                // nothing and reports no error.
                if (getView() != null && changeCourseDetailV2BeanPelleMexBaseResponseBean != null) {
                    ChangeCourseDetailV2Bean bean = changeCourseDetailV2BeanPelleMexBaseResponseBean.getData();
                    if (bean != null) {
                        getView().showWholeCourses(toWholeCourseList(bean), bean);
                    }
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Builds the pair list for the view. The first pair is produced only when the detail has a
     * current course. Tag-2 courses still produce pairs when the current course is missing, and a
     * null bean yields an empty list.
     */
    private List<WholeCourseBean> toWholeCourseList(ChangeCourseDetailV2Bean bean) {
        List<WholeCourseBean> list = new ArrayList<>();
        if (bean != null && bean.getCurrentCourse() != null) {
            // selectCourses starts with the current course at index 0, so the subList(0, 1) below
            // always picks the current course.
            ArrayList<SelectCourse> selectCourses = new ArrayList<>();
            CourseBean currCourse = bean.getCurrentCourse();
            selectCourses.add(toSelectCourse(currCourse));
            WholeCourseBean wholeCourseBean = new WholeCourseBean();
            wholeCourseBean.setHideSelectCourseList(selectCourses);
            if (bean.getCourses() != null) {
                // Only the run of tag-1 courses at the head of the list is taken. The loop stops
                // at the first course with another tag, so tags [1, 1, 2, 1] put the first two
                // into the group and leave the last one out. The minimum remaining count is copied
                // here only when at least one such course is found.
                for (CourseBean courseBean : bean.getCourses()) {
                    if (courseBean.getCourseRuleTag() == 1) {
                        wholeCourseBean.setMinRemainNum(bean.getMinRemainNum());
                        wholeCourseBean.getHideSelectCourseList().add(toSelectCourse(courseBean));
                    } else {
                        break;
                    }
                }
            }
            // The show list gets just the current course, while the hide list holds the current
            // course followed by the leading tag-1 courses.
            wholeCourseBean.getShowSelectCourseList().addAll(selectCourses.subList(0, 1));
            list.add(wholeCourseBean);
            // Second entry of the first pair: the current course on its own. It carries the
            // minimum remaining count whether or not any tag-1 course was found.
            WholeCourseBean currCourseBean = toWholeCourse(currCourse);
            currCourseBean.setMinRemainNum(bean.getMinRemainNum());
            list.add(currCourseBean);
        }


        // Runs over the same course list from the start and skips every course whose tag is not 2,
        // so each tag-2 course becomes a pair.
        if (bean != null && bean.getCourses() != null) {
            for (CourseBean courseBean : bean.getCourses()) {
                if (courseBean.getCourseRuleTag() == 2) {
                    // Each tag-2 course gets a one-course group followed by a plain entry for the
                    // same course, matching the two-entry layout of the first pair. No minimum
                    // remaining count is set on these entries.
                    ArrayList<SelectCourse> selectCourses = new ArrayList<>();
                    selectCourses.add(toSelectCourse(courseBean));
                    WholeCourseBean wholeCourseBean = new WholeCourseBean();
                    wholeCourseBean.setHideSelectCourseList(selectCourses);
                    wholeCourseBean.getShowSelectCourseList().addAll(selectCourses.subList(0, 1));
                    list.add(wholeCourseBean);
                    list.add(toWholeCourse(courseBean));
                }
            }
        }

        return list;
    }

    /**
     * Wraps a course as a single shown SelectCourse with only the tag, displayed tag, product id
     * and course bean set. Unlike toSelectCourse, it sets no version, no current flag and no
     * CourseInfoConfig.
     */
    private WholeCourseBean toWholeCourse(CourseBean currCourse) {
        ArrayList<SelectCourse> selectCourses = new ArrayList<>();
        SelectCourse currSelectCourse = new SelectCourse();
        currSelectCourse.setCourseRuleTag(currCourse.getCourseRuleTag());
        currSelectCourse.setShowCourseRuleTag(currCourse.getCourseRuleTag());
        currSelectCourse.setProdId(currCourse.getProdId());
        currSelectCourse.setCourseBean(currCourse);
        selectCourses.add(currSelectCourse);
        WholeCourseBean currCourseBean = new WholeCourseBean();
        currCourseBean.setShowSelectCourseList(selectCourses);
        return currCourseBean;
    }


    /**
     * Maps a course to a selectable item with its display card. Every item built here is flagged
     * as current and as not bought, whatever its tag.
     */
    private SelectCourse toSelectCourse(CourseBean courseBean) {
        SelectCourse selectCourse = new SelectCourse();
        selectCourse.setProdId(courseBean.getProdId());
        selectCourse.setProdVersion(courseBean.getProdVerson());
        selectCourse.setCourseRuleTag(courseBean.getCourseRuleTag());
        selectCourse.setShowCourseRuleTag(courseBean.getCourseRuleTag());
        selectCourse.setCurrentCourse(true);
        selectCourse.setCourseBean(courseBean);
        // The lesson count is the larger of the two counts on the bean, so totalLessonNum 12 and
        // lessonTotal 0 give 12. That number is appended to the course intro after a " · "
        // separator.
        int totalLesson = Math.max(courseBean.getTotalLessonNum(), courseBean.getLessonTotal());
        CourseInfoConfig courseInfo = new CourseInfoConfig();
        courseInfo.setCourseName(courseBean.getCourseTitle())
                .setClassType(courseBean.getClassType())
                .setSubjectName(courseBean.getSubject())
                .setCourseTime(courseBean.getCourseIntro() + " · " + "共" + totalLesson + "讲")
                .setTeacherName(courseBean.getTeacherName())
                .setTutorName(courseBean.getTutorName())
                .setCourseLevel(courseBean.getCourseLevel())
                .setTeacherAvatar(courseBean.getTeacherAvatar())
                .setTutorAvatar(courseBean.getTutorAvatar())
                .setGrindingScenario(courseBean.getGrindingScenario())
                .setCourseMark(String.valueOf(courseBean.getCourseMark()))
                .setEdition(courseBean.getEdition())
                .setBought(false);

        selectCourse.setCourseInfoConfig(courseInfo);
        return selectCourse;
    }

    /**
     * Fetches the intro of one product version on an IO thread and delivers it on the main thread.
     * A null context is passed to getCourseIntro, and failures are reported through
     * showGradeSubjectError.
     */
    @Override
    public Disposable loadExchangeCourses(String prodId, int prodVersion) {
        return CourseApi.getCourseIntro(null, new RequestCourseDetailBean(prodId, prodVersion))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<ResponseCourseIntroBean>() {
                    @Override
                    public void doNext(ResponseCourseIntroBean courseIntroBean) {
                        if (getView() != null) {
                            getView().showCourseIntro(courseIntroBean);
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                        if (null != getView()) {
                            getView().showGradeSubjectError(e.getMessage());
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    /**
     * Requests the selectable grade and subject list for the given status, class type and teacher
     * flag. courseBean and courseIndex are not sent with the request; they are handed back to
     * showGradeSubjects with the data so the view can tell which row the list belongs to.
     */
    @Override
    public Disposable checkCourseConflict(Context context, CourseBean courseBean, int courseStatus, int classType, int courseIndex, boolean queryTeacher) {
        return CourseApi.querySelectGradeSubjects(context, courseStatus, classType, queryTeacher, new ApiObserver<PelleMexBaseResponseBean<List<SelectGradeSubjectBean>>>() {
            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showChangeCourseError(e.getMessage());
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<List<SelectGradeSubjectBean>> listPelleMexBaseResponseBean) {
                if (getView() != null) {
                    getView().showGradeSubjects(listPelleMexBaseResponseBean.getData(), courseBean, courseIndex);
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    /**
     * Builds the from/to array and submits it in one stream. changeType 1 asks the server for the
     * id mapping, and any other value pairs entries of allCourseList locally. In both cases the
     * array goes to queryExchangeCourses with bizNo and changeType. subscribeOn(io) covers the
     * mapping request, the local loop and the exchange call, and results reach the view on the
     * main thread.
     */
    @Override
    public Disposable submitCourseChange(Context context, int changeType, String bizNo, ArrayList<WholeCourseBean> allCourseList) {
        // The emitted integer is ignored. just(changeType) only gives flatMap a starting value,
        // and the branch reads the captured changeType.
        return Observable.just(changeType)
                .flatMap(new Function<Integer, ObservableSource<JsonArray>>() {
                    @Override
                    public ObservableSource<JsonArray> apply(@NonNull Integer integer) throws Exception {
                        if (changeType == 1) {
                            return CourseApi.queryMappingCourse(context, changeType, allCourseList)
                                    .flatMap(new Function<PelleMexBaseResponseBean<MappingCourseBean>, ObservableSource<JsonArray>>() {
                                        @Override
                                        public ObservableSource<JsonArray> apply(@NonNull PelleMexBaseResponseBean<MappingCourseBean> listPelleMexBaseResponseBean) throws Exception {
                                            // The current-course mapping, when present, goes
                                            // first, followed by each relation mapping in the
                                            // order the server returned them. A body with null
                                            // data yields an empty array, which is still
                                            // submitted.
                                            MappingCourseBean mappingCourseBean = listPelleMexBaseResponseBean.getData();
                                            JsonArray source = new JsonArray();
                                            if (mappingCourseBean != null) {
                                                if (mappingCourseBean.getCurrCourseIdMapping() != null) {
                                                    source.add(toJsonObject(mappingCourseBean.getCurrCourseIdMapping()));
                                                }
                                                if (mappingCourseBean.getRelationCourseIdMapping() != null) {
                                                    for (MappingCourseBean.RelationCourseIdMappingBean bean : mappingCourseBean.getRelationCourseIdMapping()) {
                                                        source.add(toJsonObject(bean));
                                                    }
                                                }
                                            }
                                            return Observable.just(source);
                                        }
                                    });
                        } else {
                            // Pairs entries by position. An even index opens a "from" object, and
                            // the next odd index fills its "to" and adds it to the array, each
                            // using the first shown course of its entry. With entries laid out as
                            // toWholeCourseList builds them, the group at index 0 supplies "from"
                            // and the plain entry at index 1 supplies "to".
                            JsonArray jsonArray = new JsonArray();
                            JsonObject oldJsonObject = null;
                            for (int i = 0; i < allCourseList.size(); i++) {
                                JsonObject jsonObject = new JsonObject();
                                // An entry with an empty show list writes nothing but still counts
                                // toward the even/odd position of the entries after it.
                                if (allCourseList.get(i).getShowSelectCourseList().size() != 0) {
                                    jsonObject.addProperty("prodId", allCourseList.get(i).getShowSelectCourseList().get(0).getProdId());
                                    // The key is spelled "prodVerson", the same as in
                                    // toJsonObject, so both branches send objects of the same
                                    // shape.
                                    jsonObject.addProperty("prodVerson", allCourseList.get(i).getShowSelectCourseList().get(0).getProdVersion());
                                    if (i % 2 == 0) {
                                        oldJsonObject = new JsonObject();
                                        oldJsonObject.add("from", jsonObject);
                                    } else {
                                        // An odd entry reached before any even entry has no open
                                        // object and is dropped.
                                        if (oldJsonObject != null) {
                                            oldJsonObject.add("to", jsonObject);
                                            jsonArray.add(oldJsonObject);
                                        }
                                    }
                                }
                            }
                            return Observable.just(jsonArray);
                        }
                    }
                })
                .flatMap(new Function<JsonArray, ObservableSource<PelleMexBaseResponseBean<List<ExchangeCourseBean>>>>() {
                    @Override
                    public ObservableSource<PelleMexBaseResponseBean<List<ExchangeCourseBean>>> apply(@NonNull JsonArray jsonArray) throws Exception {
                        // The exchange request's response is the only one that reaches the
                        // observer below. Failures in the mapping request also surface there as
                        // errors.
                        return CourseApi.queryExchangeCourses(context, jsonArray, bizNo, changeType);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<PelleMexBaseResponseBean<List<ExchangeCourseBean>>>() {
                    @Override
                    public void doError(Throwable e) {
                        if (getView() != null) {
                            getView().showExchangeCourseError(e.getMessage());
                        }
                    }

                    // Response codes intercepted here put the response message into the exchange
                    // error display and return true.
                    @Override
                    public boolean hookCodeHandle(String code, PelleMexBaseResponseBean listPelleMexBaseResponseBean) {
                        if (getView() != null) {
                            getView().showExchangeCourseError(listPelleMexBaseResponseBean.getMessage());
                        }
                        return true;
                    }

                    // The list handed to the view comes straight from the response data and may be
                    // null.
                    @Override
                    public void doNext(PelleMexBaseResponseBean<List<ExchangeCourseBean>> listPelleMexBaseResponseBean) {
                        if (getView() != null) {
                            getView().showExchangeCourses(listPelleMexBaseResponseBean.getData());
                        }
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }


    /**
     * Fetches the change rules and passes their data to showChangeRule; errors go to
     * showCourseError.
     */
    @Override
    public Disposable loadChangeCourseInfo() {
        return CourseApi.getChangeCourseRule(new ApiObserver<PelleMexBaseResponseBean<ChangeCourseRule>>() {
            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showCourseError(e.getMessage());
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<ChangeCourseRule> changeCourseRulePelleMexBaseResponseBean) {
                if (getView() != null) {
                    getView().showChangeRule(changeCourseRulePelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doCompleted() {

            }
        });
    }


    /**
     * Sends the chosen entry and the JSON course list to the conflict check. bean and position are
     * passed back unchanged to showCourseConflict with the result so the view can update that row.
     * Transport errors and intercepted codes both end in showDetailError.
     */
    @Override
    public Disposable exchangeCourse(WholeCourseBean bean, int position, JsonArray coursesList) {

        return CourseApi.checkConflictCourses(bean, coursesList, new ApiObserver<PelleMexBaseResponseBean<CheckConflictBean>>() {
            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showDetailError(e.getMessage());
                }
            }

            @Override
            public boolean hookCodeHandle(String code, PelleMexBaseResponseBean pelleMexBaseResponseBean) {
                if (getView() != null) {
                    getView().showDetailError(pelleMexBaseResponseBean.getMessage());
                }
                return true;
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<CheckConflictBean> changeCourseDetailBeanPelleMexBaseResponseBean) {
                if (getView() != null) {
                    getView().showCourseConflict(changeCourseDetailBeanPelleMexBaseResponseBean.getData(), bean, position);
                }
            }

            @Override
            public void doCompleted() {

            }
        });

    }


    /**
     * Converts one mapping into an object with "from" and "to" members, each holding prodId and
     * prodVerson. getFrom() and getTo() are dereferenced without checks, so both must be non-null.
     */
    private JsonObject toJsonObject(MappingCourseBean.RelationCourseIdMappingBean bean) {
        JsonObject showObj = new JsonObject();
        JsonObject from = new JsonObject();
        from.addProperty("prodId", bean.getFrom().getProdId());
        from.addProperty("prodVerson", bean.getFrom().getProdVerson());
        showObj.add("from", from);
        JsonObject to = new JsonObject();
        to.addProperty("prodId", bean.getTo().getProdId());
        to.addProperty("prodVerson", bean.getTo().getProdVerson());
        showObj.add("to", to);
        return showObj;
    }
}
