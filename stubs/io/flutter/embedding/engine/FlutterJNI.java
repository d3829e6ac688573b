/*
 * Stand-in for the Flutter engine's native interface, which is not rebuilt here. It keeps the
 * semantics actions it was sent, as [nodeId, action, arguments], so a run can read them.
 */
package io.flutter.embedding.engine;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AccessibilityActionKind;

public class FlutterJNI {
    public final List<List<Object>> semanticsActions = new CopyOnWriteArrayList<>();

    public void dispatchSemanticsAction(int nodeId, AccessibilityActionKind action) {
        dispatchSemanticsAction(nodeId, action, null);
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityActionKind action, Serializable arguments) {
        semanticsActions.add(Arrays.asList(nodeId, action, arguments));
    }
}
