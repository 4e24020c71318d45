/*
 * Action kinds carried by Event: session changes and an error toast, each described on its
 * constant.
 */
package top.lorrotro.android.event;

public enum ActionEnum
{
    /**
     * 会话未认证
     */
    SESSION__UNAUTHORIZED,
    /**
     * 待办记录数已刷新
     */
    SESSION__USER_TODO_COUNT_REFRESHED,
    /**
     * 当前学校已手动转换
     */
    SESSION__CURRENT_SCHOOL_SWITCHED_MANUALLY,
    /**
     * 错误提示
     */
    ERROR__TOAST
}
