// Stand-in for the photo-editor SDK's StateHandler (not served): only the members this app calls.
package ly.img.android.sdk.models.state.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class StateHandler {

    private final Map<Class<?>, Object> stateModels = new HashMap<>();
    private final Set<Object> settingsEventListeners = new CopyOnWriteArraySet<>();

    /**
     * Implemented by the Context (usually the editor Activity) that owns the StateHandler of its
     * views.
     */
    public interface Holder {
        StateHandler getStateHandler();
    }

    public static StateHandler findInViewContext(Context context) throws StateHandlerNotFoundException {
        if (context instanceof Holder) {
            return ((Holder) context).getStateHandler();
        }
        throw new StateHandlerNotFoundException("No StateHandler.Holder in " + context);
    }

    // One model per class, created with its no-argument constructor on first request.
    public <T> T getStateModel(Class<T> modelClass) {
        synchronized (stateModels) {
            Object model = stateModels.get(modelClass);
            if (model == null) {
                try {
                    model = modelClass.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new RuntimeException("Cannot create state model " + modelClass.getName(), e);
                }
                stateModels.put(modelClass, model);
            }
            return modelClass.cast(model);
        }
    }

    public void registerSettingsEventListener(Object listener) {
        settingsEventListeners.add(listener);
    }

    public void unregisterSettingsEventListener(Object listener) {
        settingsEventListeners.remove(listener);
    }

    public static class StateHandlerNotFoundException extends Exception {
        public StateHandlerNotFoundException(String message) {
            super(message);
        }
    }
}
