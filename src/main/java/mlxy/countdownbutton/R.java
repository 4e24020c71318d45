package mlxy.countdownbutton;

public final class R {

    public static final class attr {
        public static final int countdown = 2130968723;
        public static final int disableOnCountdown = 2130968734;
        public static final int identifier = 2130968867;
        public static final int interval = 2130969009;
        public static final int keepCountingDownInBackground = 2130969017;
        public static final int prefix = 2130969289;
        public static final int startOnClick = 2130969360;
        public static final int suffix = 2130969373;
        public static final int timeUnit = 2130969423;
    }


    public static final class id {
        public static final int millisecond = 2131296658;
        public static final int second = 2131296775;
    }

    public static final class string {

        public static final int app_name = 2131689506;
    }

    public static final class styleable {
        public static final int CountdownButton_countdown = 0;
        public static final int CountdownButton_disableOnCountdown = 1;
        public static final int CountdownButton_identifier = 2;
        public static final int CountdownButton_interval = 3;
        public static final int CountdownButton_keepCountingDownInBackground = 4;
        public static final int CountdownButton_prefix = 5;
        public static final int CountdownButton_startOnClick = 6;
        public static final int CountdownButton_suffix = 7;
        public static final int CountdownButton_timeUnit = 8;
        public static final int[] CountdownButton = {
                R.attr.countdown, R.attr.disableOnCountdown,
                R.attr.identifier, R.attr.interval,
                R.attr.keepCountingDownInBackground, R.attr.prefix,
                R.attr.startOnClick, R.attr.suffix,
                R.attr.timeUnit
        };
    }
}
