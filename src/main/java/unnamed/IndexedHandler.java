/*
 * Handles the messages that Dart sends on flutter/accessibility (kind 3): a map whose "type" is
 * "tap" or "longPress" and whose "nodeId" names the node is forwarded to the engine as that
 * semantics action of the owning type 4 CompositeHandler. Every message is answered with null.
 */
package unnamed;

import java.util.Map;

public final class IndexedHandler implements IncomingHandler {
    private final CompositeHandler owner;

    public IndexedHandler(int kind, CompositeHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(Object message, ReplyCallback reply) {
        var event = (Map) message;
        var type = event.get("type");
        var nodeId = event.get("nodeId");
        var action = "tap".equals(type) ? AccessibilityActionKind.TAP
            : "longPress".equals(type) ? AccessibilityActionKind.LONG_PRESS : null;
        if (action != null && nodeId instanceof Integer) {
            owner.dispatchSemanticsAction((Integer) nodeId, action);
        }
        reply.reply(null);
    }
}
