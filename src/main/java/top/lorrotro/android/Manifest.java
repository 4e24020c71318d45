package top.lorrotro.android;

public final class Manifest {
    /**
     * Custom permission names. Each one starts with the top.lorrotro.android.prod prefix.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "top.lorrotro.android.prod.permission.C2D_MESSAGE";
        public static final String MESSAGE = "top.lorrotro.android.prod.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "top.lorrotro.android.prod.permission.MIPUSH_RECEIVE";
    }
}
