package com.zallanex.expandablelayout;

public final class R {
    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131362058;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165356;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165357;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165358;
    }

    public static final class string {
        public static final int app_name = 2131755051;
    }

    public static final class attr {
        public static final int expDuration = 2130968743;
        public static final int expExpandScrollTogether = 2130968744;
        public static final int expWithParentScroll = 2130968745;
        public static final int layoutManager = 2130968812;
        public static final int reverseLayout = 2130968921;
        public static final int spanCount = 2130968944;
        public static final int stackFromEnd = 2130968950;
    }

    public static final class styleable {
        public static final int ExpandableLayout_expDuration = 0;
        public static final int ExpandableLayout_expExpandScrollTogether = 1;
        public static final int ExpandableLayout_expWithParentScroll = 2;
        public static final int[] ExpandableLayout = {R.attr.expDuration, R.attr.expExpandScrollTogether, R.attr.expWithParentScroll};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] RecyclerView = {16842948, 16842993, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760,
                R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};
    }
}
