// Stand-in for the mapper that the data-binding compiler writes for the app: it joins the
// mappers of the app's packages that hold binding classes.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.norrotia.course.DataBinderMapperImpl");
        addMapper("com.pellemex.exercises.DataBinderMapperImpl");
    }
}
