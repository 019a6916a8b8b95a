/*
 * Declares the home page's data operations: loading simulated papers, auxiliary books, operation
 * slots, albums, activity courses and purchase agreements, checking registration and user flags,
 * and saving a grade. Each method returns only an RxJava Disposable that the caller holds to
 * cancel it. An implementation must deliver results some other way, as HomePageRepository does
 * through its view.
 */
package com.norrotia.course.homepage.interactor;

import android.content.Context;

import com.norrotia.course.homepage.bean.BuyAgreementBean;
import com.norrotia.course.homepage.bean.GradeBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface HomePageDataSource {
    Disposable loadSimulatePapers(Context context, String versionId, int typeId);

    Disposable loadAuxiliaryBooks(Context context,int subject);

    Disposable checkRegistered(Context context);

    Disposable checkState(Context context);

    Disposable loadExtraOperations(Context context);

    Disposable checkUserStatus(Context context);

    Disposable loadFreeCourseAttendUser(Context context);

    Disposable loadAlbumData(String codeId);

    Disposable checkUserFlag(Context context);
    Disposable submitBuyAgreements(List<BuyAgreementBean> beanList);

    Disposable loadActivityCourse(Context context,int pushId);

    Disposable loadOperationIfUnregistered(final int promotionId);

    Disposable loadOperations(Context context);

    Disposable loadOperation(int promotionId);

    Disposable loadBuyAgreements();

    /**
     * 保存年级
     */
    Disposable updateGrade(GradeBean grade);
}
