/*
 * Builds the app-wide Dagger object graph from the app, cloud and storage modules, and injects it
 * into the application class, activities and fragments. Dagger generates the implementation at
 * compile time and fails the build if any injected field in these classes lacks a binding in the
 * three modules. Singleton-scoped bindings get one instance per component, so the component must
 * be created once and shared for those objects to stay shared. Each inject method fills the
 * @Inject fields of an instance the framework has already created, so a class is injected only if
 * it is listed here and passes itself to its method.
 */
package top.lorrotro.android.component;

import dagger.Component;

import javax.inject.Singleton;

import top.lorrotro.android.activity.SettingsActivity;
import top.lorrotro.android.activity.WorkbenchActivity;
import top.lorrotro.android.app.AppModule;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.auth.activity.SignInActivity;
import top.lorrotro.android.class_course.activity.ClassTeachTableActivity;
import top.lorrotro.android.class_course.activity.StudentStudiedTableActivity;
import top.lorrotro.android.class_course.activity.TeacherTeachTableActivity;
import top.lorrotro.android.class_student_application.activity.ApplyActivity;
import top.lorrotro.android.class_student_application.activity.MyApplyListActivity;
import top.lorrotro.android.class_student_application.activity.UncheckedListActivity;
import top.lorrotro.android.clazz.ClassChooserClassActivity;
import top.lorrotro.android.clazz.ClassChooserTermGradeEntryActivity;
import top.lorrotro.android.cloud.CloudModule;
import top.lorrotro.android.contacts.activity.ContactsContentActivity;
import top.lorrotro.android.contacts.activity.ContactsEntryActivity;
import top.lorrotro.android.fragment.FileUploaderFragment;
import top.lorrotro.android.fragment.MessageFragment;
import top.lorrotro.android.fragment.MineFragment;
import top.lorrotro.android.fragment.WorkFragment;
import top.lorrotro.android.futask.activity.MyUploadedListActivity;
import top.lorrotro.android.futask.activity.UploadListActivity;
import top.lorrotro.android.group.activity.GroupChooserGroupActivity;
import top.lorrotro.android.group.activity.StaffChooserActivity;
import top.lorrotro.android.guardian.activity.MyChildrenActivity;
import top.lorrotro.android.guardian.activity.MyGuardiansActivity;
import top.lorrotro.android.gxkpi.kpi_answer.activity.AddActivity;
import top.lorrotro.android.gxkpi.kpi_answer.activity.AnswerActivity;
import top.lorrotro.android.gxkpi.kpi_check.activity.CheckActivity;
import top.lorrotro.android.gxkpi.kpi_check.activity.TargetCheckTableActivity;
import top.lorrotro.android.help.activity.KeepaliveGuideActivity;
import top.lorrotro.android.notice.activity.AggregatedStatisticsActivity;
import top.lorrotro.android.notice.activity.GroupChooserReceivedGroupEntryActivity;
import top.lorrotro.android.notice.activity.GroupedStatisticsDetailActivity;
import top.lorrotro.android.notice.activity.MySentListActivity;
import top.lorrotro.android.notice.activity.NewActivity;
import top.lorrotro.android.notice.activity.ReceivedGroupMemberSendConfirmationActivity;
import top.lorrotro.android.notice.activity.SendConfirmationActivity;
import top.lorrotro.android.notice.activity.ViewActivity;
import top.lorrotro.android.notice.fragment.ReceiverFragment;
import top.lorrotro.android.repair_order.activity.MyReportedListActivity;
import top.lorrotro.android.repair_order.activity.PendingActivity;
import top.lorrotro.android.repair_order.activity.ReportActivity;
import top.lorrotro.android.salary_sheet.MySalaryListActivity;
import top.lorrotro.android.school_course.SchoolCourseChooserActivity;
import top.lorrotro.android.storage.StorageModule;
import top.lorrotro.android.user.activity.BasicInfoActivity;
import top.lorrotro.android.user.activity.ChangePasswordActivity;
import top.lorrotro.android.user.activity.DetailInfoActivity;
import top.lorrotro.android.user.activity.RecoverPasswordActivity;
import top.lorrotro.android.user.activity.SignUpActivity;

@Singleton
@Component(modules = {AppModule.class, CloudModule.class, StorageModule.class})
public interface AppComponent {

    // Members injection follows the parameter's static type. A subclass passed here gets only the
    // fields of this class and its supertypes, so each concrete screen needs its own method.
    void inject(SettingsActivity settingsActivity);

    void inject(WorkbenchActivity workbenchActivity);

    // The application instance is injected like the screens. Its injected fields stay null until
    // the app makes this call.
    void inject(LorrotroApp lorrotroApp);

    void inject(SignInActivity signInActivity);

    void inject(ClassTeachTableActivity classTeachTableActivity);

    void inject(StudentStudiedTableActivity studentStudiedTableActivity);

    void inject(TeacherTeachTableActivity teacherTeachTableActivity);

    void inject(ApplyActivity applyActivity);

    void inject(MyApplyListActivity myApplyListActivity);

    void inject(UncheckedListActivity uncheckedListActivity);

    void inject(ClassChooserClassActivity classChooserClassActivity);

    void inject(ClassChooserTermGradeEntryActivity classChooserTermGradeEntryActivity);

    void inject(ContactsContentActivity contactsContentActivity);

    void inject(ContactsEntryActivity contactsEntryActivity);

    // Dagger handles fragments the same way as activities and fills their fields when the fragment
    // passes itself in.
    void inject(FileUploaderFragment fileUploaderFragment);

    void inject(MessageFragment messageFragment);

    void inject(MineFragment mineFragment);

    void inject(WorkFragment workFragment);

    void inject(MyUploadedListActivity myUploadedListActivity);

    void inject(UploadListActivity uploadListActivity);

    void inject(GroupChooserGroupActivity groupChooserGroupActivity);

    void inject(StaffChooserActivity staffChooserActivity);

    void inject(MyChildrenActivity myChildrenActivity);

    void inject(MyGuardiansActivity myGuardiansActivity);

    void inject(AddActivity addActivity);

    void inject(AnswerActivity answerActivity);

    void inject(CheckActivity checkActivity);

    void inject(TargetCheckTableActivity targetCheckTableActivity);

    void inject(KeepaliveGuideActivity keepaliveGuideActivity);

    void inject(AggregatedStatisticsActivity aggregatedStatisticsActivity);

    void inject(GroupChooserReceivedGroupEntryActivity groupChooserReceivedGroupEntryActivity);

    void inject(GroupedStatisticsDetailActivity groupedStatisticsDetailActivity);

    void inject(MySentListActivity mySentListActivity);

    // NewActivity and ViewActivity here are the notice screens imported above. The repair-order
    // ViewActivity below is a different class with the same simple name.
    void inject(NewActivity newActivity);

    void inject(ReceivedGroupMemberSendConfirmationActivity receivedGroupMemberSendConfirmationActivity);

    void inject(SendConfirmationActivity sendConfirmationActivity);

    void inject(ViewActivity viewActivity);

    void inject(ReceiverFragment receiverFragment);

    void inject(MyReportedListActivity myReportedListActivity);

    void inject(PendingActivity pendingActivity);

    void inject(ReportActivity reportActivity);

    // Written fully qualified because another ViewActivity is already imported. The overloads are
    // legal because the parameter types differ, and the compiler picks one by the argument's
    // static type.
    void inject(top.lorrotro.android.repair_order.activity.ViewActivity viewActivity);

    void inject(MySalaryListActivity mySalaryListActivity);

    void inject(SchoolCourseChooserActivity schoolCourseChooserActivity);

    // The school staff application screens share simple names with the imported class student
    // application ones, so they are spelled out in full to keep the overloads distinct.
    void inject(top.lorrotro.android.school_staff_application.activity.ApplyActivity applyActivity);

    void inject(top.lorrotro.android.school_staff_application.activity.MyApplyListActivity myApplyListActivity);

    void inject(top.lorrotro.android.school_staff_application.activity.UncheckedListActivity uncheckedListActivity);

    void inject(BasicInfoActivity basicInfoActivity);

    void inject(ChangePasswordActivity changePasswordActivity);

    void inject(DetailInfoActivity detailInfoActivity);

    void inject(RecoverPasswordActivity recoverPasswordActivity);

    // A new screen with @Inject fields needs its own overload here; without one, no generated
    // injector fills its fields.
    void inject(SignUpActivity signUpActivity);
}
