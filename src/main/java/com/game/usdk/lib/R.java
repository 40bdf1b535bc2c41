package com.game.usdk.lib;

/**
 * 为了方法其他地方使用R文件直接引用usdk下的R文件
 */
public final class R {
    public static final class attr extends com.wcyx1.yxfanquick.R.attr {
    }

    public static final class drawable extends com.wcyx1.yxfanquick.R.drawable {
    }

    public static final class layout extends com.wcyx1.yxfanquick.R.layout {
    }

    public static final class style extends com.wcyx1.yxfanquick.R.style {
    }

    public static final class color extends com.wcyx1.yxfanquick.R.color {
    }

    public static final class string extends com.wcyx1.yxfanquick.R.string {
    }

    public static final class dimen extends com.wcyx1.yxfanquick.R.dimen {
    }

    public static final class anim extends com.wcyx1.yxfanquick.R.anim {
    }

    public static final class id extends com.wcyx1.yxfanquick.R.id {
    }

    public static final class xml extends com.wcyx1.yxfanquick.R.xml {
    }

    public static final class integer extends com.wcyx1.yxfanquick.R.integer {
    }

    public static final class styleable extends com.wcyx1.yxfanquick.R.styleable {
    }
}
