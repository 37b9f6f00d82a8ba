/*
 * Helpers that let GUI tests touch Swing on the event thread, read private fields by reflection,
 * find components inside a window, and poll for a window to appear. `waitForWindow` and
 * `disposeAllWindows` use `onEdt` and `runOnEdt`, so no window list is read off the event thread.
 */
package prirovio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

/**
 * Helpers for the GUI tests: work on the event thread, read private fields, and wait for
 * windows.
 */
final class SwingTestSupport {

    private SwingTestSupport() {
    }

    /**
     * Runs the call on the event thread and waits for it. If the call throws an `Exception`, it is
     * caught there and rethrown to the caller, instead of coming back wrapped by `invokeAndWait`.
     */
    static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    static void runOnEdt(Runnable run) throws Exception {
        SwingUtilities.invokeAndWait(run);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // `getDeclaredField` looks only at the owner's own class, not at its superclasses.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // The cast is unchecked, so a wrong type shows up as a `ClassCastException` where the
        // caller assigns the result.
        return (T) f.get(owner);
    }

    /** Waits up to ten seconds for a showing window that matches. */
    static Window waitForWindow(Predicate<Window> match) throws Exception {
        // Checks 200 times, 50 ms apart, which is about ten seconds. Each check runs on the event
        // thread.
        for (int i = 0; i < 200; i++) {
            Window found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && match.test(w)) {
                        return w;
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no such window showing");
    }

    /**
     * Searches depth first in component order and returns the first match, or null if there is
     * none. A matching container is returned before its children are searched.
     */
    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> match) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && match.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T inner = find((Container) c, type, match);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    static void disposeAllWindows() throws Exception {
        runOnEdt(() -> {
            // `Window.getWindows` also lists hidden windows, so these are disposed of too.
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }
}
