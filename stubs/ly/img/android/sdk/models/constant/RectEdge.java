// Stand-in for the photo-editor SDK's RectEdge (not served): only the members this app calls.
package ly.img.android.sdk.models.constant;

public enum RectEdge {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT,
    LEFT,
    RIGHT;

    // The four corners plus the left and right sides, the handles a text box can be dragged by.
    public static final RectEdge[] EDGES_AND_HORIZONTAL_SIDES = {
            TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT, LEFT, RIGHT
    };
}
