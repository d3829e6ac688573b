/*
 * A named text value: a separator that joins items, and the variants of the EAX and GCM-SIV key
 * parameters.
 */
package unnamed;

import java.util.StringJoiner;

/**
 * The EAX and GCM_SIV constants share texts such as "TINK" but are separate objects, compared by
 * identity.
 */
public final class SeparatorConstant {
    public static final SeparatorConstant EAX_NO_PREFIX = new SeparatorConstant("NO_PREFIX");
    public static final SeparatorConstant EAX_ZERO_PREFIX = new SeparatorConstant("CRUNCHY");
    public static final SeparatorConstant EAX_ONE_PREFIX = new SeparatorConstant("TINK");
    public static final SeparatorConstant GCM_SIV_NO_PREFIX = new SeparatorConstant("NO_PREFIX");
    public static final SeparatorConstant GCM_SIV_ZERO_PREFIX = new SeparatorConstant("CRUNCHY");
    public static final SeparatorConstant GCM_SIV_ONE_PREFIX = new SeparatorConstant("TINK");
    /**
     * Both the separator that join inserts between items and the text toString returns.
     */
    private final String value;

    public SeparatorConstant(String value) {
        this.value = value;
    }

    /**
     * For a separator ", " and items [1, null], this gives "1, null"; an empty iterable gives "".
     */
    public String join(Iterable items) {
        var text = new StringJoiner(value);
        for (var item : items) {
            // String.valueOf turns a null item into "null" rather than throwing.
            text.add(String.valueOf(item));
        }
        return text.toString();
    }

    @Override
    public String toString() {
        return value;
    }
}
