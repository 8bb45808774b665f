// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view).
// StackFrom: the side towards which the cards behind the top card peek out (None = straight behind).
package com.yuyakaido.android.cardstackview;

/** Where the cards under the top one are shifted to. */
public enum StackFrom {
    None,
    Top,
    TopAndLeft,
    TopAndRight,
    Bottom,
    BottomAndLeft,
    BottomAndRight,
    Left,
    Right
}
