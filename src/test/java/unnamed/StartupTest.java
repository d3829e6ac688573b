/*
 * Checks that initializers listed in a Bundle are each created once, after their dependencies, and
 * that an unknown class or a dependency cycle fails with StartupFailure. An entry counts only when
 * its value is "androidx.startup", and a flagged class that is not an initializer is passed over
 * without error. Both tests also require every trace section opened during initialization to be
 * closed again, including after a failure.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Static and never cleared, so the exact-list check in the first test holds only while no
     * other test here has appended to it first.
     */
    static final List<String> created = new ArrayList<>();

    public static class A implements ComponentInitializer {
        public List dependencies() {
            return List.of();
        }

        public Object create(Context context) {
            // Records "A true" only when handed the application context itself.
            created.add("A " + (context == RuntimeEnvironment.getApplication()));
            return "a";
        }
    }

    public static class B extends A {
        public List dependencies() {
            return List.of(A.class);
        }

        public Object create(Context context) {
            created.add("B");
            return "b";
        }
    }

    /**
     * Inherits B's dependency on A, but is never created in the first test because its bundle
     * value is "other".
     */
    public static class C extends B {
        public Object create(Context context) {
            created.add("C");
            return "c";
        }
    }

    /**
     * CycleA and CycleB name each other as dependencies and inherit A's create, so a run that
     * reached create would record "A true".
     */
    public static class CycleA extends A {
        public List dependencies() {
            return List.of(CycleB.class);
        }
    }

    public static class CycleB extends A {
        public List dependencies() {
            return List.of(CycleA.class);
        }
    }

    @Test
    public void initializersRunOnceAfterTheirDependencies() {
        var bundle = new Bundle();
        bundle.putString(B.class.getName(), "androidx.startup");
        bundle.putString(C.class.getName(), "other");
        bundle.putString(String.class.getName(), "androidx.startup");
        var startup = CompositeHandler.getInstance(RuntimeEnvironment.getApplication());
        startup.initializeFromBundle(bundle);
        startup.initializeFromBundle(bundle);
        // Exactly two entries across both passes: A, pulled in as B's dependency, before B, and
        // nothing from C or String.
        assertEquals(List.of("A true", "B"), created);
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }

    @Test
    public void unknownClassAndCycleFail() {
        var startup = new CompositeHandler(RuntimeEnvironment.getApplication());
        var bundle = new Bundle();
        bundle.putString("no.such.Initializer", "androidx.startup");
        assertThrows(StartupFailure.class, () -> startup.initializeFromBundle(bundle));
        // Starting from CycleA with an empty set, the path CycleA, CycleB, CycleA must fail
        // instead of recursing.
        assertThrows(StartupFailure.class, () -> startup.initializeComponent(CycleA.class, new HashSet()));
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }
}
