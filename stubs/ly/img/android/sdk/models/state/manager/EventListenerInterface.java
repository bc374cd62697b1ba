// Stand-in for the photo-editor SDK's EventListenerInterface (not served): only the members this app calls.
package ly.img.android.sdk.models.state.manager;

public interface EventListenerInterface<E> {

    void onStateChangeEvent(E event);
}
