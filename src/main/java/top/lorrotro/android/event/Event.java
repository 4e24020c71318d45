/*
 * Immutable pairing of an ActionEnum action with an untyped Object payload; both fields are set
 * once and only read afterwards.
 */
package top.lorrotro.android.event;

public class Event
{
    private final ActionEnum mAction;

    private final Object mData;

    public Event(ActionEnum action, Object data)
    {
        mAction = action;
        mData = data;
    }

    public ActionEnum getAction()
    {
        return mAction;
    }

    public Object getData()
    {
        return mData;
    }
}
