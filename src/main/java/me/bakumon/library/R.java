package me.bakumon.library;

/**
 * 资源引用
 */
public final class R {
    private R() {
    }

    public static final class anim {
        public static final int bulletin_item_enter = 0x7f010010;
        public static final int bulletin_item_leave = 0x7f010011;

        private anim() {
        }
    }

    public static final class attr {
        public static final int bulletinEnterAnim = 0x7f04005d;
        public static final int bulletinInterval = 0x7f04005e;
        public static final int bulletinLeaveAnim = 0x7f04005f;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int icon_notice = 0x7f08025c;
        public static final int simple_item_shape_bg = 0x7f08032e;

        private drawable() {
        }
    }

    public static final class id {
        public static final int iv_image = 0x7f09020d;
        public static final int tv_content = 0x7f090626;

        private id() {
        }
    }

    public static final class layout {
        public static final int simple_item = 0x7f0c0212;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0f0076;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] BulletinView = {
                0x7f04005d, 0x7f04005e, 0x7f04005f
        };
        public static final int BulletinView_bulletinEnterAnim = 0;
        public static final int BulletinView_bulletinInterval = 1;
        public static final int BulletinView_bulletinLeaveAnim = 2;

        private styleable() {
        }
    }
}
