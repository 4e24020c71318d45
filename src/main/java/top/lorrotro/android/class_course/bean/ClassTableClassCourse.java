/*
 * Immutable value object holding a display text, a course id and name, and a boolean mine flag,
 * all fixed by the constructor. The id is a boxed Integer, so null can be passed.
 */
package top.lorrotro.android.class_course.bean;

/**
 * 班级课表班级课程数据.
 */
public class ClassTableClassCourse {
    private final String mText;
    private final Integer mCourseId;
    private final String mCourseName;
    private final boolean mMine;

    public ClassTableClassCourse(String text, Integer courseId, String courseName, boolean mine) {
        mText = text;
        mCourseId = courseId;
        mCourseName = courseName;
        mMine = mine;
    }

    public String getText() {
        return mText;
    }

    public Integer getCourseId() {
        return mCourseId;
    }

    public String getCourseName() {
        return mCourseName;
    }

    public boolean isMine() {
        return mMine;
    }
}
